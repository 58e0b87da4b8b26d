/*
 * Carries an email and its verification code; it has setters only, with no getters.
 */
package com.valvavia.android.ui.main.bean;

public class VerifyEmailBean {
    private String email;
    private String verifyCode;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
