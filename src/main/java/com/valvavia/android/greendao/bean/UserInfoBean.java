/*
 * Read-only user profile: email and its verified flag, country code, login type, register time and
 * SOS contacts.
 */
package com.valvavia.android.greendao.bean;

import java.util.List;

public class UserInfoBean {
    /**
     * There are no setters or constructor arguments, so values arrive only by writing the private
     * fields directly, as reflection-based parsers do.
     */
    private String email;
    private boolean emailVerified;
    private String countryCode;
    private int loginType;
    private String registerTime;
    private List<SosInfo> contacts;

    public String getEmail() {
        return email;
    }

    public boolean isEmailVerified() {
        return emailVerified;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public int getLoginType() {
        return loginType;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public List<SosInfo> getContacts() {
        return contacts;
    }

    public static class SosInfo extends com.valvavia.android.model.bean.SosInfo {
    }

    public static class Sos {
    }
}
