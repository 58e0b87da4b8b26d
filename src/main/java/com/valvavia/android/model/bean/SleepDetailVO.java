/*
 * Public-field container for sleep detail: lists of HealthSleep records and items, date labels, a
 * MainVO and a list of WeekSleep groups, where each WeekSleep holds DaySleep rows of preformatted
 * strings. Every list, including each WeekSleep's daySleeps, starts as an empty ArrayList so
 * callers can add without null checks, but date and mainVO start null.
 */
package com.valvavia.android.model.bean;

import com.valvavia.android.greendao.bean.HealthSleep;
import com.valvavia.android.greendao.bean.HealthSleepItem;
import com.valvavia.android.views.MainVO;

import java.util.ArrayList;
import java.util.List;

public class SleepDetailVO {

    public String date;
    public List<HealthSleep> sleepList=new ArrayList<>();
    public List<HealthSleep> allList=new ArrayList<>();//所有睡眠数据
    public List<HealthSleepItem> sleepItemList=new ArrayList<>();
    public List<String> dates=new ArrayList<>();
    public MainVO mainVO;
    public List<WeekSleep> weekSleeps=new ArrayList<>();

    /**
     * Groups a label, an average-time string and an isShow flag with its DaySleep rows; toString
     * prints the rows through each DaySleep's own toString.
     */
    public static class WeekSleep{
        public String label;
        public String avgTime;
        public boolean isShow;
        public List<DaySleep> daySleeps=new ArrayList<>();

        @Override
        public String toString() {
            return "WeekSleep{" +
                    "label='" + label + '\'' +
                    ", avgTime='" + avgTime + '\'' +
                    ", isShow=" + isShow +
                    ", daySleeps=" + daySleeps +
                    '}';
        }
    }

    /**
     * date is a long, while day, time and totalTime are display strings, and toString leaves date
     * out.
     */
    public static class DaySleep{
        public long date;
        public String day;
        public String time;
        public String totalTime;

        @Override
        public String toString() {
            return "DaySleep{" +
                    "day='" + day + '\'' +
                    ", time='" + time + '\'' +
                    ", totalTime='" + totalTime + '\'' +
                    '}';
        }
    }




}
