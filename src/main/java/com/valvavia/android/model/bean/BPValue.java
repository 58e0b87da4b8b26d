/*
 * Two blood-pressure values as public ints, each starting at 80.
 */
package com.valvavia.android.model.bean;

public class BPValue {
    public int value1 = 80;// 高压
    public int value2 = 80;// 低压
}
