/*
 * Provides static helpers that format epoch millis and Date values as strings, parse date strings
 * back to Date or millis, give month lengths and leap years, and turn times into Chinese relative
 * labels. Every method builds its own SimpleDateFormat in the default locale and time zone, so no
 * formatter is shared between calls. Parse failures are handled differently per method: a null
 * Date, an empty string, the current time, a null label or the unchanged input.
 */
package com.ralnoto.base.util;

import android.text.TextUtils;
import android.text.format.DateUtils;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期工具类
 */
public class ABLEDateUtils {

    /**
     * 格式化时间 yyyy-MM-dd
     *
     * @param millis：毫秒数
     * @return 格式化时间
     */
    public static String formatLongTime(long millis) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(millis);
    }

    /**
     * 格式化时间 yyyy-MM-dd HH:mm:ss
     */
    public static String formatLongTime1(long millis) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(millis);
    }

    /**
     * 把日期转换为字符串
     */
    public static String formatDateToString(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFormat.format(date);
    }

    /**
     * 获取当前时间 HH:mm
     */
    public static String getTime1() {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(new Date());
    }

    /**
     * 返回月总天数
     */
    public static int getEndDateOfMonth(int year, int month) {
        // month is 1-based. Any value not listed, including 2 and out-of-range numbers, falls to
        // default and gets February's length, so month 13 of 2024 returns 29.
        int endDate = 0;
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                endDate = 31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                endDate = 30;
                break;
            default:
                if (isLeapYear(year)) {
                    endDate = 29;
                } else {
                    endDate = 28;
                }
        }
        return endDate;
    }

    public static boolean isLeapYear(int year) {
        // Applies the Gregorian rule: 2000 is a leap year (divisible by 400), 1900 is not
        // (divisible by 100 but not 400), and 2024 is.
        return ((year % 400) == 0 || ((year % 4) == 0) && ((year % 100) != 0));
    }

    public static String getNextDay(String dateStr, int addDate) {
        try {
            SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd");
            // dateStr must include hours and minutes, because strToDate parses "yyyy-MM-dd HH:mm".
            // Otherwise the resulting exception is caught and an empty string comes back.
            Date date = strToDate(dateStr);
            // Adds whole days in seconds, then converts back to milliseconds, dropping any
            // sub-second part. "2024-03-01 10:00" with addDate 1 gives "2024-03-02".
            date.setTime((date.getTime() / 1000 + addDate * 24 * 60 * 60) * (long) 1000);
            return dateFormater.format(date);
        } catch (Exception e) {
            return "";
        }
    }

    public static Date strToDate(String strDate) {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date strtodate = null;
        try {
            strtodate = format.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return strtodate;
    }

    public static long stringToLong(String strTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            return sdf.parse(strTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Unparseable input yields the current time, not an error.
        return System.currentTimeMillis();
    }

    public static long stringToLong2(String strTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            return sdf.parse(strTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return System.currentTimeMillis();
    }


    /*将秒级时间戳转为 今天/昨天/前天 或 月日 加 时分*/
    public static String getTime(long upDateTime) {

        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        sdr.setTimeZone(TimeZone.getDefault());

        String time = null;
        try {
            Date date = new Date();
            // Minutes elapsed since upDateTime, which is in seconds. The value is only printed.
            long round = (date.getTime() / 1000 - (upDateTime)) / 60;
            System.out.println(date.getTime());
            System.out.println(round);

            Timestamp now = new Timestamp(System.currentTimeMillis());
            System.out.println("now-->" + now);

            // upDateTime is in seconds and is scaled to milliseconds before formatting.
            Date date1 = new Timestamp(secondsToMillis(upDateTime));
            String formatted = sdr.format(date1);

            // Cuts fixed positions out of "yyyy-MM-dd HH:mm:ss". For "2024-03-05 14:07:09", time
            // is "14:07", Month is "03" and Day is "05".
            time = formatted.substring(11, 16);
            String Month = formatted.substring(5, 7);
            String Day = formatted.substring(8, 10);

            System.out.println(formatted);
            System.out.println(time);
            System.out.println(getDate(Month, Day));

            // The label is prepended to the clock time, e.g. "今天14:07".
            time = getDate(Month, Day) + time;


        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    //秒转毫秒
    public static long secondsToMillis(long i) {
        return i * 1000;
    }

    //今天, 昨天, 前天
    public static String getDate(String Month, String Day) {
        String dates;
        // Month and day are compared with today, yesterday and the day before; any other date
        // gives r = -1 and the month/day form is shown.
        int m = Integer.parseInt(Month), d = Integer.parseInt(Day);
        Calendar cal = Calendar.getInstance();
        int r = -1;
        // Pass 0 tests today, then the calendar steps back one day per pass, up to two days back.
        // The loop stops at the first match, and the year is never compared.
        for (int i = 0; i <= 2 && r < 0; i++) {
            if (cal.get(Calendar.MONTH) + 1 == m && cal.get(Calendar.DAY_OF_MONTH) == d) r = i;
            cal.add(Calendar.DATE, -1);
        }
        switch (r){
            case 0:
                dates = "今天";
                break;

            case 1:
                dates = "昨天";
                break;
            case 2:
                dates = "前天";
                break;
            default:
                // Parsing drops leading zeros, so "03" and "05" become 3 and 5, each followed by
                // the separator character.
                dates =  (Integer.parseInt(Month))+"\ufe63"+(Integer.parseInt(Day))+"\ufe63";
                break;
        }
        return dates;
    }

    /*将时间字符串转为相对时间*/
    public static String getDataForNews2(String strtime) {
        // Today's date as "yyyy-MM-dd" is used below as a substring test for whether strtime falls
        // on today.
        String sj = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

        DateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Calendar c = Calendar.getInstance();
        try {
            // If parsing fails, c keeps the current time, so the relative span is computed from
            // now.
            c.setTime(fmt.parse(strtime));
        } catch (Exception e) {
            System.err.println("時間格式不正確");
        }

        if (!TextUtils.isEmpty(strtime) && strtime.contains(sj)) {
            // Same-day times get a minute-resolution relative string from Android's DateUtils.
            return "" + DateUtils.getRelativeTimeSpanString(c.getTimeInMillis(), new Date().getTime(),DateUtils.MINUTE_IN_MILLIS);
        } else {
            CharSequence dateDifferenceInDays = DateUtils.getRelativeTimeSpanString(c.getTimeInMillis(), new Date().getTime(),DateUtils.DAY_IN_MILLIS);
            // The last five characters are the HH:mm part of a "yyyy-MM-dd HH:mm" input.
            String time =(!TextUtils.isEmpty(strtime) && strtime.length() > 5) ?
                    strtime.substring(strtime.length() - 5, strtime.length()) : "";

            return dateDifferenceInDays.toString() + " " + time;
        }
    }


    /*将时间字符串转为相对时间，今天显示多久前，昨天显示 昨天 时分，其余原样返回*/
    public static String getDataForNews(String strtime) {
        String newStr = strtime;
        Calendar nowDate = Calendar.getInstance();
        nowDate.setTime(new Date());
        Calendar yesterday = Calendar.getInstance();
        yesterday.setTime(new Date());
        yesterday.add(Calendar.DATE, -1);

        try {
            DateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Calendar c = Calendar.getInstance();
            c.setTime(fmt.parse(strtime));
            // Milliseconds elapsed from the parsed time to now.
            long s = nowDate.getTimeInMillis() - c.getTimeInMillis();
            // Only times from the last 48 hours are made relative. Future times (s < 0) and older
            // times come back unchanged.
            if (s <= 2 * DateUtils.DAY_IN_MILLIS && s >= 0) {
                // Comparing only day-of-month works here because the 48-hour window spans at most
                // three consecutive days, whose day numbers always differ (e.g. 31, 1, 2).
                if (nowDate.get(Calendar.DATE) == (c.get(Calendar.DATE))) {
                    newStr = formatTime(s);
                } else if (yesterday.get(Calendar.DATE) == (c.get(Calendar.DATE))) {

                    String time = (!TextUtils.isEmpty(strtime) && strtime.length() > 5) ?
                            strtime.substring(strtime.length() - 5, strtime.length()) : "";
                    newStr = "昨天 " + time;
                } else {
                    // A time within 48 hours that is neither today nor yesterday is returned
                    // unchanged.
                    newStr = strtime;
                }
            } else {
                return strtime;
            }
        } catch (Exception e) {
            System.err.println("時間格式不正確");
        }
        return newStr;
    }

    public static String formatTime(long time) {
        // Splits the duration into whole units. For 5,400,000 ms (90 minutes), day is 0, hour is 1
        // and min is 30, so the result is "1小時前". The largest non-zero unit wins.
        long day = time / DateUtils.DAY_IN_MILLIS;
        long hour = (time / DateUtils.HOUR_IN_MILLIS - day * 24);
        long min = ((time / DateUtils.MINUTE_IN_MILLIS) - day * 24 * 60 - hour * 60);
        long s = (time / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
        if (day > 0) {
            return day + "天前";
        }
        if (hour > 0) {
            return hour + "小時前";
        }
        if (min > 0) {
            return min + "分鐘前";
        }
        // Used for anything under one full minute.
        return "剛剛";
    }


}
