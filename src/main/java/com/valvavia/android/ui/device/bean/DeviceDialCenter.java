/*
 * Holds an image address, a background address and an int background id, with plain getters and
 * setters and no checks; the strings stay null and the id 0 until set.
 */
package com.valvavia.android.ui.device.bean;

public class DeviceDialCenter {

    private String imageUrl;
    private String backgroundUrl;
    private int backgroundId;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public int getBackgroundId() {
        return backgroundId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public void setBackgroundId(int backgroundId) {
        this.backgroundId = backgroundId;
    }

}
