/*
 * Plain data holder for one family member: an integer id, a display name, an avatar URL and a
 * FamilyPermisson object, each read and written through a getter and setter with no checks. It
 * implements Serializable, and FamilyPermisson does too, so serializing a FamilyBean also writes
 * its permission flags.
 */
package com.valvavia.android.model.bean;

import java.io.Serializable;

public class FamilyBean implements Serializable {

    private int mid;
    private String nickName;
    private String avatarUrl;
    /**
     * Null until set, and getMyHealthInfoPower returns it as is, so callers must handle a missing
     * permission object.
     */
    private FamilyPermisson myHealthInfoPower;

    public int getMid() {
        return mid;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public FamilyPermisson getMyHealthInfoPower() {
        return myHealthInfoPower;
    }

    public void setMyHealthInfoPower(FamilyPermisson myHealthInfoPower) {
        this.myHealthInfoPower = myHealthInfoPower;
    }
}
