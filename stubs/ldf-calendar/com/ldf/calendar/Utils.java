// Stand-in for the ldf calendar's Utils: the day marks ("y-m-d" to flag) the day views read.
package com.ldf.calendar;

import java.util.HashMap;

public class Utils {
    private static HashMap<String, String> markData = new HashMap<>();

    public static HashMap<String, String> loadMarkData() {
        return markData;
    }
}
