/*
 * Holds a bucket name and a mutable list of its pictures. The cover is the first picture's path,
 * or null when the list is empty. getImages returns the live list that callers add to.
 */
package com.valvavia.android.views.gallery.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A media store bucket and its pictures, newest first.
 */
public class Folder {
    public String name;
    public List<Image> images = new ArrayList<>();

    public Folder(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<Image> getImages() {
        return images;
    }

    public String getCoverPath() {
        return images.isEmpty() ? null : images.get(0).getPath();
    }
}
