/*
 * Serializable description of a dial set: adapter id, a numeric shape, a size string and two
 * DicalDetail lists, one of details and one of templates.
 */
package com.valvavia.android.model.bean;

import java.io.Serializable;
import java.util.List;

public class DicalDataBean implements Serializable {

    private int adapterId;
    private int shape;
    private String dialSizeString;
    /**
     * Both lists are stored and returned by reference and stay null until set; serializing the
     * bean also writes them, which works only if the List implementation is serializable,
     * DicalDetail itself being so.
     */
    private List<DicalDetail> details;
    private List<DicalDetail> templates;

    public int getAdapterId() {
        return adapterId;
    }

    public int getShape() {
        return shape;
    }

    public String getDialSizeString() {
        return dialSizeString;
    }


    public void setAdapterId(int adapterId) {
        this.adapterId = adapterId;
    }

    public void setShape(int shape) {
        this.shape = shape;
    }

    public void setDialSizeString(String dialSizeString) {
        this.dialSizeString = dialSizeString;
    }

    public List<DicalDetail> getDetails() {
        return details;
    }

    public void setDetails(List<DicalDetail> details) {
        this.details = details;
    }

    public List<DicalDetail> getTemplates() {
        return templates;
    }

    public void setTemplates(List<DicalDetail> templates) {
        this.templates = templates;
    }
}
