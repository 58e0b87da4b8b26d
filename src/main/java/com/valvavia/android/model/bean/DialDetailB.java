/*
 * Serializable record of a single dial: ids, file, picture and background URLs, a name, an order,
 * a custom id and a type, filled either by the nine-argument constructor or field by field through
 * setters.
 */
package com.valvavia.android.model.bean;

import java.io.Serializable;

public class DialDetailB implements Serializable {

    /**
     * Fixed at 1L, so the serialized form keeps the same identity when the class changes, as long
     * as the fields stay compatible.
     */
    public static final long serialVersionUID = 1L;
    private int id;

    /**
     * Leaves every int at 0 and every String null, for callers that fill the object through
     * setters.
     */
    public DialDetailB() {
    }

    /**
     * Assigns all nine fields straight from the arguments; id, adapterId, order, customId and type
     * are all ints, so passing two of them in swapped positions still compiles and stores them in
     * the wrong fields.
     */
    public DialDetailB(int id, int adapterId, String fileUrl, String name, String picUrl, int order, int customId, int type, String bgUrl) {
        this.id = id;
        this.adapterId = adapterId;
        this.fileUrl = fileUrl;
        this.name = name;
        this.picUrl = picUrl;
        this.order = order;
        this.customId = customId;
        this.type = type;
        this.bgUrl = bgUrl;
    }

    private int adapterId;
    private String fileUrl;
    private String name;
    private String picUrl;
    private int order;
    private int customId;
    private int type;
    private String bgUrl;

    public int getId() {
        return id;
    }

    public int getAdapterId() {
        return adapterId;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getName() {
        return name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getOrder() {
        return order;
    }

    public int getCustomId() {
        return customId;
    }

    public int getType() {
        return type;
    }

    public String getBgUrl() {
        return bgUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setAdapterId(int adapterId) {
        this.adapterId = adapterId;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setCustomId(int customId) {
        this.customId = customId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setBgUrl(String bgUrl) {
        this.bgUrl = bgUrl;
    }
}
