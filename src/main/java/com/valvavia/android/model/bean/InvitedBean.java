/*
 * Holds an integer id, a nickname and an avatar URL behind plain accessors; it has the same three
 * fields as FamilyBean but no permission object, and it does not implement Serializable.
 */
package com.valvavia.android.model.bean;

public class InvitedBean {

    private int mid;
    private String nickName;
    private String avatarUrl;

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
}
