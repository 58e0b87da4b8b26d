/*
 * Holds a version number and an upgrade type: upgradeType 0 means the update is not forced, and
 * any other value means it is forced.
 */
package com.valvavia.android.model.bean;

public class VersionBean {

    private int version;
    private int upgradeType;//0 - 不需要强制更新，其他 - 强制更新。

    public int getUpgradeType() {
        return upgradeType;
    }

    public int getVersion() {
        return version;
    }

    public void setUpgradeType(int upgradeType) {
        this.upgradeType = upgradeType;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
