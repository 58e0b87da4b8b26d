/*
 * Holds two lists of UserBean, guardians and wards; each is null until set and is stored by
 * reference.
 */
package com.valvavia.android.model.bean;

import java.util.List;

public class MemberList {

    private List<UserBean> guardians;
    private List<UserBean> wards;

    public List<UserBean> getGuardians() {
        return guardians;
    }

    public void setGuardians(List<UserBean> guardians) {
        this.guardians = guardians;
    }

    public List<UserBean> getWards() {
        return wards;
    }

    public void setWards(List<UserBean> wards) {
        this.wards = wards;
    }

}
