/*
 * Stores a name and a phone number whose accessor names differ from the field names: getPhoneNum
 * and setPhoneNum use phone, while getPhonePerson and setPhonePerson use userName.
 */
package com.valvavia.android.model.bean;

public class SosInfo {
    private String userName;
    private String phone;

    public String getPhoneNum() {
        return this.phone;
    }

    public String getPhonePerson() {
        return this.userName;
    }

    public void setPhoneNum(String newPhoneNum) {
        this.phone = newPhoneNum;
    }

    public void setPhonePerson(String newPhonePerson) {
        this.userName = newPhonePerson;
    }
}
