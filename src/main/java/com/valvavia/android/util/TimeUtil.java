/*
 * Converts hour/minute pairs and minute-of-day counts into zero-padded "HH:mm" strings in 12- or
 * 24-hour form, with optional AM/PM labels. It also does small hour conversions and makes date
 * stamps. The minute-of-day formatters split their input through toHourMinuteParts. They wrap
 * values of 1440 or more into the next day and print "00:00" for negatives. The 24-hour choice
 * comes from the system TIME_12_24 setting, read through the application context.
 */
package com.valvavia.android.util;

import android.content.Context;
import android.provider.Settings;

import com.valvavia.android.app.AppApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 统一时间展示的工具方法
 */
public class TimeUtil {
    /**
     * Delegates to is24HourSetting, which reads the setting through the application context rather
     * than the argument.
     */
    public static boolean is24HourFormat(Context context) {
        return is24HourSetting();
    }

    /**
     * In 12-hour mode the label is amPmStrings[0] before hour 12 and amPmStrings[1] from 12 on,
     * appended with no space. Hours 13-23 drop by 12 and 0 becomes 12, so hour 13 minute 5 gives
     * "01:05" plus amPmStrings[1].
     */
    public static String formatHourMinuteAmPm(int hour, int minute, boolean use24hr, String[] amPmStrings) {
        String result;
        if (use24hr) {
            if (hour == 24) {
                hour = 0;
            }
            result = String.format(Locale.ENGLISH, "%1$02d:%2$02d", hour, minute);
        } else {
            String ampm = hour < 12 ? amPmStrings[0] : amPmStrings[1];
            if (hour > 12) {
                hour -= 12;
            }
            if (hour == 0) {
                hour = 12;
            }
            result = String.format(Locale.ENGLISH,
                    "%1$02d:%2$02d", hour, minute) + ampm;
        }
        return result;
    }

    /**
     * Only inputs in 0..1439 take this path, with the hour from toHourMinuteParts (1..12 in
     * 12-hour mode). A label is added only when isSpecial is set, taken from amPmStrings or else
     * "am"/"pm" split at minute 720.
     */
    public static String formatMinuteOfDay(int minuteOfDay, boolean is24hr,
                                           String[] amPmStrings, boolean isSpecial) {
        String timeString = "";
        if (minuteOfDay >= 0 && minuteOfDay < (24 * 60)) {
            int[] hourAndMinute = toHourMinuteParts(minuteOfDay, is24hr);
            int hour = hourAndMinute[0];
            int minute = minuteOfDay % 60;
            if (is24hr) {
                if (hour == 24) {
                    hour = 0;
                }
                timeString = String.format(Locale.ENGLISH,
                        "%1$02d:%2$02d", hour, minute);
            } else {
                String ampm = "";
                if (isSpecial) {
                    if (amPmStrings != null) {
                        ampm = minuteOfDay < 720 ? amPmStrings[0] : amPmStrings[1];
                    } else {
                        ampm = (minuteOfDay >= 720 ? "pm" : "am");
                    }
                }
                //isSpecial为true且为中文是在前边添加
                String special = "上午";
                // The two Chinese labels go before the time and any other label after it, so 810
                // in 12-hour mode gives "下午01:30" with {"上午","下午"} but "01:30PM" with {"AM","PM"}.
                if (ampm.equals("下午") || ampm.equals(special)) {
                    timeString = ampm
                            + String.format(Locale.ENGLISH,
                            "%1$02d:%2$02d", hour == 24 ? 0 : hour, minute);
                } else {
                    timeString = String.format(Locale.ENGLISH,
                            "%1$02d:%2$02d", hour == 24 ? 0 : hour, minute)
                            + ampm;
                }
            }
        } else {
            // 超过最大时间，最多[有时差可以超过]
             if (minuteOfDay >= (24 * 60)) {
                 int hour = 0;
                 int minute = 0;
                 int offset = minuteOfDay - (24 * 60);
                 // An offset of exactly 0 skips the split, so hour stays 0 and 12-hour mode prints
                 // "00:00" rather than "12:00".
                 if (offset > 0) {
                     int[] hourAndMinute = toHourMinuteParts(offset, is24hr);
                      hour = hourAndMinute[0];
                      minute = offset % 60;
                 }
                 if (is24hr) {
                     timeString = String.format(Locale.ENGLISH, "%1$02d:%2$02d", hour == 24 ? 0 : hour, minute);
                 } else {
                     String ampm = "";
                     if (isSpecial) {
                         if (amPmStrings != null) {
                             ampm = offset < 720 ? amPmStrings[0] : amPmStrings[1];
                         } else {
                             ampm =  offset >= 720 ? "pm" : "am";
                         }
                     }
                     timeString = String.format(Locale.ENGLISH,
                             "%1$02d:%2$02d", hour == 24 ? 0 : hour, minute)+ ampm;
                 }
             }else {
                 // Negative minute counts print as midnight with no label.
                 timeString = "00:00";
             }
        }
        return timeString;
    }

    /**
     * 将分钟数向上取整
     */
    public static String formatMinuteOfDayRounded(int minuteOfDay, boolean is24hr,
                                                  String[] amPmStrings, boolean isSpecial, boolean isCn) {
        // Rounds up to the next whole hour only when isCn is false and the minutes are non-zero;
        // with isCn the minutes are dropped, so 570 prints "09:00" with isCn and "10:00" without.
        // The printed minute is always 00 and any label goes before the time.
        String timeString = "";
        if (minuteOfDay >= 0 && minuteOfDay < (24 * 60)) {
            int[] hourAndMinute = toHourMinuteParts(minuteOfDay, is24hr);
            int hour = hourAndMinute[0];
            int minute = minuteOfDay % 60;
            // In 24-hour mode the bump can reach 24, e.g. 1430 (23:50) becomes 24 and prints as
            // "00:00" below.
            if (!isCn && minute != 0) {
                // In 12-hour mode 13 folds back to 1, for example 12:30 becomes "01:00".
                hour = hour + 1;
                if (!is24hr && hour > 12) {
                    hour -= 12;
                }
            }
            if (is24hr) {
                if (hour == 24) {
                    hour = 0;
                }
                timeString = String.format(Locale.ENGLISH,
                        "%1$02d:%2$02d", hour, 0);
            } else {
                String ampm = "";
                if (isSpecial) {
                    if (amPmStrings != null) {
                        ampm = minuteOfDay < 720 ? amPmStrings[0] : amPmStrings[1];
                    } else {
                        ampm = (minuteOfDay >= 720 ? "pm" : "am");
                    }
                }
                timeString = ampm
                        + String.format(Locale.ENGLISH,
                        "%1$02d:%2$02d", hour == 24 ? 0 : hour, 0);
            }
        } else {
            // 超过最大时间，最多[有时差可以超过]
            if (minuteOfDay >= (24 * 60)) {
                int hour = 0;
                int minute = 0;
                // Same next-day wrap as formatMinuteOfDay, with the offset rounded the same way.
                int offset = minuteOfDay - (24 * 60);
                if (offset > 0) {
                    int[] hourAndMinute = toHourMinuteParts(offset, is24hr);
                    hour = hourAndMinute[0];
                    minute = offset % 60;
                }
                if (!isCn && minute != 0) {
                    hour = hour + 1;
                    if (!is24hr && hour > 12) {
                        hour -= 12;
                    }
                }
                if (is24hr) {
                    timeString = String.format(Locale.ENGLISH, "%1$02d:%2$02d",
                            hour == 24 ? 0 : hour, 0);
                } else {
                    String ampm = "";
                    if (isSpecial) {
                        if (amPmStrings != null) {
                            ampm = offset < 720 ? amPmStrings[0] : amPmStrings[1];
                        } else {
                            ampm = offset >= 720 ? "pm" : "am";
                        }
                    }
                    timeString = ampm + String.format(Locale.ENGLISH,
                            "%1$02d:%2$02d", hour == 24 ? 0 : hour, 0);
                }
            } else {
                timeString = "00:00";
            }
        }
        return timeString;
    }

    /**
     * 时间转换
     *
     * @param minuteOfDay 当前天一共的分钟数
     * @return 小时，分钟
     */
    public static int[] toHourMinuteParts(int minuteOfDay, boolean is24hr) {
        // Integer division floors the hour. In 12-hour mode both 0 and 12 map to 12 and larger
        // hours drop by 12 once, so 45 gives {12, 45} and 810 gives {1, 30}.
        int hour = minuteOfDay / 60;
        if (!is24hr) {
            if (hour % 12 == 0) {
                hour = 12;
            } else if (hour > 12) {
                hour = hour - 12;
            }
        }
        int minute = minuteOfDay % 60;
        return new int[]{hour, minute};
    }

    /**
     * 时间转换
     */
    public static String formatDateTime(long millis) {
        // A new SimpleDateFormat is built per call since instances are not thread-safe; the
        // default time zone applies.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        return format.format(new Date(millis));
    }

    /**
     * 时间转换
     */
    public static String getCurrentDate() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        return format.format(new Date(System.currentTimeMillis()));
    }

    /**
     * 时间格式是否是24小时制
     * @return TRUE:24小时制
     */
    public static boolean is24HourSetting() {
        Context context = AppApplication.getAppContext();
        // True only when the stored value is exactly "24"; a null value or "12" gives false.
        return "24".equals(Settings.System.getString(context.getContentResolver(), Settings.System.TIME_12_24));
    }
    //12/24 小时制小时转换
    // 12小时制-->24 小时制
    public static int convertHourFormat(int hour , boolean is24Format){
        // With the flag true, only 12 changes, to 0. With it false, every hour except 12 gains 12,
        // so 1 becomes 13 and 12 stays 12.
        int formatHour;
        if (is24Format){
            formatHour = hour ;
            if (formatHour == 12){
                formatHour = 0  ;
            }
        }else {
            formatHour = hour ;
            if (formatHour != 12){
                formatHour = 12 + formatHour ;
            }
        }
        return formatHour ;
    }
    //12小时制-上下午区分
    // 是上午返回true
    public static boolean isAm(int hour ){
        return hour < 12 ;
    }
    //显示小时格式转换 12/24小时制
    // 24小时制-->12 小时制
    // return 12h
    public static int toDisplayHour(int hour24){
        int hour12 ;
        // Only an input of exactly 12 yields 12; 0 and 24 both yield 0, and 13 yields 1.
        hour12 = hour24 %12 ;
        if (hour24 == 12){
            hour12 = hour12 == 0 ? 12 : hour12;
        }else {
            hour12 = hour12 == 0 ? 0 : hour12;
        }
        return hour12 ;
    }
}
