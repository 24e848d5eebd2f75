/*
 * Converts between date strings, Date objects and epoch times using fixed SimpleDateFormat
 * patterns, and does small calendar arithmetic. Each method builds its own formatter, so calls
 * share no formatter state. Parse helpers return null or the current time on bad input rather than
 * throwing. getTime formats an epoch-seconds value and prefixes it with the day label from
 * getDate.
 */
package com.ralnoto.base.util.date;

import com.ralnoto.base.util.ABLEDateUtils;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {

    /**
     * yyyy-MM-dd
     */
    public static String formatLongTime(long longTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(longTime);
    }

    /**
     * yyyy-MM-dd HH:mm:ss
     */
    public static String formatLongTime1(long longTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(longTime);
    }

    public static String formatDateToString(Date data) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(data);
    }

    /**
     * 某月总共有多少天
     */
    public static int getEndDateOfMonth(int year, int monthOfYear) {
        // Months are 1-based. Any value in neither list, including out-of-range numbers such as 0
        // or 13, reaches the February branch and gets 28 or 29.
        if (monthOfYear == 1 || monthOfYear == 3 || monthOfYear == 5 || monthOfYear == 7 || monthOfYear == 8 || monthOfYear == 10 || monthOfYear == 12) {
            return 31;
        } else if (monthOfYear == 4 || monthOfYear == 6 || monthOfYear == 9 || monthOfYear == 11) {
            return 30;
        } else {
            if (isLeapYear(year)) {
                return 29;
            } else {
                return 28;
            }
        }
    }

    public static boolean isLeapYear(int year) {
        // Gregorian rule: 2000 is divisible by 400 and is a leap year, 1900 is divisible by 4 and
        // 100 but not 400 and is not, and 1996 is divisible by 4 only and is.
        if (year % 400 == 0) {
            return true;
        } else if (year % 4 == 0) {
            if (year % 100 != 0) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public static String getNextDay(String dateNow, int i) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // dateNow must match strToDate's yyyy-MM-dd HH:mm pattern. A date-only string parses
            // to null, the dereference throws, and the catch returns an empty string.
            Date date = strToDate(dateNow);
            // Works in whole seconds and adds 86,400 per day, so i = -2 subtracts 172,800 seconds.
            // The result is then formatted as a date only.
            long time = (date.getTime() / 1000) + i * 24 * 60 * 60;
            date.setTime(time * 1000);
            return sdf.format(date);
        }catch (Exception e){
            return "";
        }
    }

    /**
     * Returns null when the string does not match yyyy-MM-dd HH:mm, so callers must check for
     * null.
     */
    public static Date strToDate(String str) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date d = null;
        try {
            d = format.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d;
    }

    public static Date strToDate2(String str) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d = null;
        try {
            d = format.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d;
    }

    public static long stringToLong(String strTime) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = formatter.parse(strTime);
        } catch (ParseException e) {
            e.printStackTrace();
            // A parse failure yields the current time, so the caller cannot tell bad input apart
            // from now.
            return System.currentTimeMillis();
        }
        return date.getTime();
    }

    public static long stringToLong2(String strTime) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = formatter.parse(strTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return System.currentTimeMillis();
        }
        return date.getTime();
    }

    /**
     * time is in epoch seconds and is shown in the device's time zone. The result is a day
     * label from getDate followed by HH:mm.
     */
    public static String getTime(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        sdf.setTimeZone(TimeZone.getDefault());
        String reStr = null;
        try {
            Date currDate = new Date();
            long minutes = ((currDate.getTime() / 1000) - time) / 60;

            System.out.println(currDate.getTime());
            System.out.println(minutes);

            Timestamp now = new Timestamp(System.currentTimeMillis());// 获取系统当前时间
            System.out.println("now-->" + now);

            // time is in seconds and Timestamp needs milliseconds.
            String times = sdf.format(new Timestamp(secondsToMillis(time)));
            // Fixed offsets into yyyy-MM-dd HH:mm:ss: characters 11 to 16 are HH:mm, 5 to 7 the
            // month and 8 to 10 the day.
            String hour = times.substring(11, 16);

            String month = times.substring(5, 7);
            String day = times.substring(8, 10);

            System.out.println(times);
            System.out.println(hour);
            System.out.println(getDate(month, day));

            // The label ends in its separator, so the hour follows it directly. If anything above
            // throws, reStr stays null and null is returned.
            reStr = getDate(month, day) + hour;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return reStr;
    }

    /**
     * The day label of ABLEDateUtils.getDate: today, yesterday, the day before, or month and day,
     * each followed by U+FE63.
     */
    public static String getDate(String month, String day) {
        return ABLEDateUtils.getDate(month, day);
    }

    /**
     * For example, 1,500 seconds become 1,500,000 milliseconds.
     */
    public static long secondsToMillis(long time) {
        return time * 1000;
    }
}
