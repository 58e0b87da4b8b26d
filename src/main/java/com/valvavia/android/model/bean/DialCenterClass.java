/*
 * Holds an int id and a list of DialDetailB; neither has a setter here.
 */
package com.valvavia.android.model.bean;

import java.util.List;

public class DialCenterClass {
    private int id;
    private List<DialDetailB> dialAs;

    public int getId() {
        return id;
    }

    public List<DialDetailB> getDialAs() {
        return dialAs;
    }
}
