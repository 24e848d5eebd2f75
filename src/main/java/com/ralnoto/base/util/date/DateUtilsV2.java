/*
 * Turns yyyy-MM-dd HH:mm:ss strings into readable text, either through Android's relative-time
 * span or through its own relative labels. getRelData chooses among an absolute date, an "ago"
 * form built by formatTime, and a "Yesterday" form. One of the four flag constants sets the
 * precision, the label words come from LanguageDaoUtils, and the absolute form switches layout on
 * the app language. These are instance methods but keep no fields.
 */
package com.ralnoto.base.util.date;

import android.text.TextUtils;

import com.ralnoto.base.app.ABLEBaseApplication;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtilsV2 {
    public static final String MINUTE_FLAG = "MINUTE_IN_UTILS"; // 相對時間之 ｈｈ：ｍｍ 格式時間
    public static final String HOUR_FLAG = "HOUR_IN_UTILS";  // 相對時間之 ｈｈ 格式时间
    public static final String DAY_FLAG = "DAY_IN_UTILS";  // 相對時間之 ｄｄ 格式時間
    public static final String SECOND_FLAG = "SECOND_IN_UTILS";  // 相對時間之 ｈｈ：ｍｍ：ｓｓ 格式時間

    /**
     * Indexed directly by Calendar.MONTH, which is 0-based, so index 0 gives January.
     */
    public static final String[] mothStrArray = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};

    public String formatDateToString() {
        return formatDateToString(new Date());
    }

    public String formatDateToString(Date data) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(data);
    }

    /**
     * Unparseable input is returned unchanged. Otherwise Android describes the gap to now at
     * one-second resolution, for example "5 minutes ago".
     */
    public String getRelativeDate(String time) {
        String dateString = time;
        DateFormat dformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();

        try {
            Date date = dformat.parse(dateString);
            calendar.setTime(date);
        } catch (Exception e) {
            return time;
        }

        return android.text.format.DateUtils.getRelativeTimeSpanString(calendar.getTimeInMillis(), new Date().getTime(), android.text.format.DateUtils.SECOND_IN_MILLIS).toString();
    }

    /**
     * Day precision: older dates show as a date only, yesterday as the Yesterday label, and
     * same-day times reach formatTime, which for DAY_FLAG returns the Today label.
     */
    public String getRelativeDate2(String time){
        return getRelData(time, DAY_FLAG);
    }

    /**
     * Compares the parsed time with now and with the same moment one day earlier, then picks the
     * form. Cases that match no branch, and parse errors, return the input string unchanged.
     */
    private String getRelData(String time, String type) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());             // 设置为当前系统时间

        // 昨天
        Calendar target = Calendar.getInstance();
        target.setTime(new Date());
        target.add(Calendar.DATE, -1);

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar given = Calendar.getInstance();
            given.setTime(sdf.parse(time));
            // Milliseconds between now and the given time. The value is negative when the time
            // lies in the future.
            long s = calendar.getTimeInMillis() - given.getTimeInMillis();
            long aDay = android.text.format.DateUtils.DAY_IN_MILLIS;    // 一天的毫秒数

            // More than two days back (over 172,800,000 ms) or any future time gives an absolute
            // date. A time 47 hours back whose day-of-month is neither today's nor yesterday's
            // matches no branch and returns the raw string.
            if (s > 2 * aDay || s < 0) {
                switch (type){
                    case DAY_FLAG:
                    // The default shares the DAY_FLAG body, so an unknown flag gets a date-only
                    // result. Every language branch returns, so control never falls into
                    // MINUTE_FLAG.
                    default: {
                        String language = ABLEStaticUtils.getLanguage(ABLEBaseApplication.instance);
                        switch (language) {
                            // tw and cn build year, 年, 1-based month, 月, day, 日. Other languages
                            // get the English month name, the day, a comma and the year.
                            case "tw":
                            case "cn": {
                                int month = given.get(Calendar.MONTH) + 1;
                                return given.get(Calendar.YEAR) + "年" + month + "月" + given.get(Calendar.DAY_OF_MONTH) + "日";
                            }
                            default: {
                                return mothStrArray[given.get(Calendar.MONTH)] + " " + given.get(Calendar.DAY_OF_MONTH) + ", " + given.get(Calendar.YEAR);
                            }
                        }
                    }
                    case MINUTE_FLAG: {
                        String language = ABLEStaticUtils.getLanguage(ABLEBaseApplication.instance);
                        switch (language) {
                            case "tw":
                            case "cn": {
                                int month = given.get(Calendar.MONTH) + 1;
                                return given.get(Calendar.YEAR) + "年" + month + "月" + given.get(Calendar.DAY_OF_MONTH) + "日" + " " + given.get(Calendar.HOUR_OF_DAY) + ":" + given.get(Calendar.MINUTE);
                            }
                            default: {
                                return mothStrArray[given.get(Calendar.MONTH)] + " " + given.get(Calendar.DAY_OF_MONTH) + ", " + given.get(Calendar.YEAR) + " " + given.get(Calendar.HOUR_OF_DAY) + ":" + given.get(Calendar.MINUTE);
                            }
                        }
                    }
                    case HOUR_FLAG: {
                        String language = ABLEStaticUtils.getLanguage(ABLEBaseApplication.instance);
                        switch (language) {
                            case "tw":
                            case "cn": {
                                int month = given.get(Calendar.MONTH) + 1;
                                return given.get(Calendar.YEAR) + "年" + month + "月" + given.get(Calendar.DAY_OF_MONTH) + "日" + " " + given.get(Calendar.HOUR_OF_DAY);
                            }
                            default: {
                                return mothStrArray[given.get(Calendar.MONTH)] + " " + given.get(Calendar.DAY_OF_MONTH) + ", " + given.get(Calendar.YEAR) + " " + given.get(Calendar.HOUR_OF_DAY);
                            }
                        }
                    }
                    case SECOND_FLAG: {
                        String language = ABLEStaticUtils.getLanguage(ABLEBaseApplication.instance);
                        switch (language) {
                            case "tw":
                            case "cn": {
                                int month = given.get(Calendar.MONTH) + 1;
                                return given.get(Calendar.YEAR) + "年" + month + "月" + given.get(Calendar.DAY_OF_MONTH) + "日" + " " + given.get(Calendar.HOUR_OF_DAY) + ":" + given.get(Calendar.MINUTE) + ":" + given.get(Calendar.SECOND);
                            }
                            default: {
                                return mothStrArray[given.get(Calendar.MONTH)] + " " + given.get(Calendar.DAY_OF_MONTH) + ", " + given.get(Calendar.YEAR) + " " + given.get(Calendar.HOUR_OF_DAY) + ":" + given.get(Calendar.MINUTE) + ":" + given.get(Calendar.SECOND);
                            }
                        }
                    }
                }
            } else if (calendar.get(Calendar.DAY_OF_MONTH) == given.get(Calendar.DAY_OF_MONTH)) {
                return formatTime(s, type);
            } else if (target.get(Calendar.DAY_OF_MONTH) == given.get(Calendar.DAY_OF_MONTH)) {
                switch (type) {
                    case DAY_FLAG:
                        return LanguageDaoUtils.getStrByFlag(ABLEBaseApplication.instance, "Yesterday");
                    case HOUR_FLAG: {
                        String timeOfDay = "";
                        // Cuts the time of day by offsets from the end, assuming the string ends
                        // in HH:mm:ss: length-8 to length-6 is HH, to length-3 is HH:mm, and to
                        // the end is HH:mm:ss. Strings of 8 characters or fewer leave the time
                        // empty.
                        if (!TextUtils.isEmpty(time) && time.length() > 8) {
                            timeOfDay = time.substring(time.length() - 8, time.length() - 6);
                        }

                        return LanguageDaoUtils.getStrByFlag(ABLEBaseApplication.instance, "Yesterday") + " " + timeOfDay;
                    }
                    case MINUTE_FLAG: {
                        String timeOfDay = "";
                        if (!TextUtils.isEmpty(time) && time.length() > 8) {
                            timeOfDay = time.substring(time.length() - 8, time.length() - 3);
                        }

                        return LanguageDaoUtils.getStrByFlag(ABLEBaseApplication.instance, "Yesterday") + " " + timeOfDay;
                    }
                    case SECOND_FLAG: {
                        String timeOfDay = "";
                        if (!TextUtils.isEmpty(time) && time.length() > 8) {
                            timeOfDay = time.substring(time.length() - 8, time.length());
                        }

                        return LanguageDaoUtils.getStrByFlag(ABLEBaseApplication.instance, "Yesterday") + " " + timeOfDay;
                    }
                }
            }
        } catch (Exception e) {
            // Parse failures are only logged, and the method then returns the original string.
            System.err.println("時間格式不正確");
        }
        return time;
    }

    /**
     * Splits the millisecond gap into days, hours and minutes. It is only reached for same-day
     * times, so day is 0 in practice. For example, 5,400,000 ms gives hour 1 and minute 30, shown
     * as "1" plus the hourAgo label.
     */
    private String formatTime(long ms, String type) {
        long ss = 1000;
        long mi = ss * 60;
        long hh = mi * 60;
        long dd = hh * 24;

        long day = ms / dd;
        long hour = (ms - day * dd) / hh;
        long minute = (ms - day * dd - hour * hh) / mi;

        switch (type) {
            case HOUR_FLAG: {
                // With HOUR_FLAG, anything under an hour counts as just now, since minutes are
                // ignored.
                if (hour > 0) {
                    return hour + LanguageDaoUtils.getStrByFlag(ABLEBaseApplication.instance, "hourAgo");
                } else {
                    return LanguageDaoUtils.getStrByFlag(ABLEBaseApplication.instance, "Just");
                }
            }
            case MINUTE_FLAG:
            case SECOND_FLAG: {
                if (hour > 0) {
                    return hour + LanguageDaoUtils.getStrByFlag(ABLEBaseApplication.instance, "hourAgo");
                } else if (minute > 0) {
                    return minute + LanguageDaoUtils.getStrByFlag(ABLEBaseApplication.instance, "MinutesAgo");
                } else {
                    return LanguageDaoUtils.getStrByFlag(ABLEBaseApplication.instance, "Just");
                }
            }
        }

        // DAY_FLAG and any other flag skip the switch and get the Today label whatever the gap.
        return LanguageDaoUtils.getStrByFlag(ABLEBaseApplication.instance, "Today");
    }

}
