/*
 * Holds one url string that can be read but is not set by this class.
 */
package com.valvavia.android.model.bean;

public class UploadFileBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
