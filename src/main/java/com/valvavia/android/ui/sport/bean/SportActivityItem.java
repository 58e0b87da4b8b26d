/*
 * Holds what one row of ActivityItemAdapter shows: an image resource id, a content text and a
 * description text, all set by the constructor and replaceable through setters.
 */
package com.valvavia.android.ui.sport.bean;

public class SportActivityItem {
    /**
     * Passed straight to ImageView.setImageResource, so it must be a valid image resource id.
     */
    private int imgResource;

    private String content;
    private String des;

    public SportActivityItem(int imgResource, String content, String des) {
        this.imgResource = imgResource;
        this.content = content;
        this.des = des;
    }

    public String getContent() {
        return content;
    }

    public String getDes() {
        return des;
    }

    public int getImgResource() {
        return imgResource;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setImgResource(int imgResource) {
        this.imgResource = imgResource;
    }
}
