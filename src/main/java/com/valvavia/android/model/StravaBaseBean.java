package com.valvavia.android.model;

/**
 * Strava's answer to the token exchange; field names match its keys.
 */
public class StravaBaseBean {
    private String access_token;

    /**
     * There is no setter; the value stays null until the object is filled from outside.
     */
    public String getAccess_token() {
        return access_token;
    }
}
