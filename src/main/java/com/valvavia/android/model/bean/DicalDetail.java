/*
 * One serializable dial entry with an int code, an int type, an image URL and a template URL; it
 * is the element type of both DicalDataBean lists.
 */
package com.valvavia.android.model.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure.
 */
public class DicalDetail implements Serializable {

    private int code;
    private String imageUrl;
    private int type;
    private String templateUrl;


    public int getCode() {
        return code;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getType() {
        return type;
    }

    public String getTemplateUrl() {
        return templateUrl;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTemplateUrl(String templateUrl) {
        this.templateUrl = templateUrl;
    }
}
