/*
 * Carries email, password, verify code and country code for an email binding request; it has
 * setters only, so Java code can fill it but never read it back.
 */
package com.valvavia.android.ui.main.bean;

public class BingdingEmailBean {
    private String email;
    private String password;
    private String verifyCode;
    private String countryCode;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
}
