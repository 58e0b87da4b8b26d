/*
 * Serializable base for data beans whose toString renders the object's fields as JSON through
 * Gson.
 */
package com.valvavia.android.base;

import com.google.gson.Gson;

import java.io.Serializable;

public class BaseBean implements Serializable {

    @Override
    public String toString() {

        Gson gson = new Gson();

        String json = gson.toJson(this);

        return json;
    }

}
