/*
 * Holds a list of SleepTime windows, an int state and a seven-element weekday array that starts
 * all true. toString prints the list and the state but not the weeks.
 */
package com.valvavia.android.model.bean;

import java.util.ArrayList;
import java.util.List;

public class SleepTimeBean {
    public List<SleepTime> sleepTimes=new ArrayList<>();
    public int state; //	功能是否开启//	0=启用
    // 1=不启用
    public boolean[] weeks=new boolean[]{true,true,true,true,true,true,true};//	用数组来保存星期数的启用，0,1,2,3,4,5,6，数组成员为true或者false表示是否启用

    @Override
    public String toString() {
        return "SleepTimeBean{" +
                "sleepTimes=" + sleepTimes +
                ", state=" + state +
                '}';
    }
}
