/*
 * Exposes two strings, avatar and coverImage, through getters only; this class never assigns them.
 */
package com.valvavia.android.model.bean;

public class ImageResult {
    private String avatar;
    private String coverImage;

    public String getAvatar() {
        return avatar;
    }

    public String getCoverImage() {
        return coverImage;
    }
}
