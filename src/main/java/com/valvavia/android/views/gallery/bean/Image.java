package com.valvavia.android.views.gallery.bean;

/**
 * A picture of the media store; id 0 stands for the camera cell.
 */
public class Image {
    public long id;
    public String path;
    public boolean selected;

    public Image(long id, String path) {
        this.id = id;
        this.path = path;
    }

    /**
     * The picker treats 0 as the camera cell rather than a stored picture.
     */
    public long getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public boolean isSelected() {
        return selected;
    }
}
