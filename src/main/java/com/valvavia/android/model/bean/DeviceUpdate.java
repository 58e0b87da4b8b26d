/*
 * Carries the details of one upgrade package for a device model, namely name, model, target
 * version, description, file size, download URL and two flags, through plain getters and setters
 * with no checks.
 */
package com.valvavia.android.model.bean;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so Java derives one from the class structure and
 * changing the fields changes it.
 */
public class DeviceUpdate implements Serializable {
    private String name;//升级文件名字
    private String modle;//升级设备型号
    private String version;//要升级的版本号
    private boolean update;
    private String description;//描述
    /**
     * Stored as a long, 0 until setFileSzie is called.
     */
    private long fileSzie;
    private String fileUrl;
    /**
     * Independent of update; nothing here makes forceUpdate imply update or the reverse.
     */
    private boolean forceUpdate;

    public String getDescription() {
        return description;
    }

    public long getFileSzie() {
        return fileSzie;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getModle() {
        return modle;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFileSzie(long fileSzie) {
        this.fileSzie = fileSzie;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setModle(String modle) {
        this.modle = modle;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
