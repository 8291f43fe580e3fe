/*
 * Works out an age from a birthday given as a seconds timestamp, an eight-digit string or a
 * dash-separated string. The first two forms are rewritten to "yyyy-MM-dd" and passed to
 * getAgeFromBirthTimeWithSplit, which compares the parts with today's calendar date. A future
 * birth year gives 0. Otherwise the result is the year difference, less one before this year's
 * birthday.
 */
package com.quicksdk.apiadapter.kuaihaiyou;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 算年龄辅助类
 */

public class AgeUtils {

    /**
     * 通过用户的生日来计算年龄
     * @param birthTime 生日时间戳（秒）
     */
    @SuppressLint("SimpleDateFormat")
    public static int getAgeFromBirthTime(long birthTime) {
        // 先把时间戳格式化为年-月-日字符串
        Date date = new Date(birthTime * 1000);
        // The seconds are multiplied by 1000 to get milliseconds, and the date is formatted in the
        // device's default time zone.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        String dateStr = sf.format(date);
        return getAgeFromBirthTimeWithSplit(dateStr);
    }

    /**
     * 通过用户的生日来计算年龄
     * @param birthTime "19900620"
     */
    public static int getAgeFromBirthTime(String birthTime) {
        // Assumes at least six leading digits: four for the year and two for the month, with
        // everything after that taken as the day.
        String year = birthTime.substring(0, 4);
        String month = birthTime.substring(4, 6);
        String day = birthTime.substring(6, birthTime.length());
        String dateStr = year + "-" + month + "-" + day;
        return getAgeFromBirthTimeWithSplit(dateStr);
    }

    /**
     * 通过生日字符串计算年龄
     * @param birthTimeWithSplit 格式为：1990-06-20
     */
    public static int getAgeFromBirthTimeWithSplit(String birthTimeWithSplit) {
        // 拆分出生日的年、月、日
        String[] dateArr = birthTimeWithSplit.trim().split("-");
        // Fewer than three dash-separated parts, or a non-numeric part, throws instead of
        // returning an age.
        int year = Integer.parseInt(dateArr[0]);
        int month = Integer.parseInt(dateArr[1]);
        int day = Integer.parseInt(dateArr[2]);
        // 得到当前时间的年、月、日
        Calendar cal = Calendar.getInstance();
        int yearNow = cal.get(Calendar.YEAR);
        // Calendar months start at 0, so 1 is added to match the 1-based month in the birthday
        // string.
        int monthNow = cal.get(Calendar.MONTH) + 1;
        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);
        // 用当前年月日减去生日年月日
        int yearMinus = yearNow - year;
        int monthMinus = monthNow - month;
        int dayOfMonthMinus = dayOfMonthNow - day;
        // The birth year is in the future, so 0 is returned.
        if (yearMinus < 0) {
            return 0;
        }
        // Same year: 0, both before the birthday and from it on.
        if (yearMinus == 0) {
            if (monthMinus < 0) {
                return 0;
            }
            if (monthMinus == 0) {
                if (dayOfMonthMinus < 0) {
                    return 0;
                }
                if (dayOfMonthMinus >= 0) {
                    return 0;
                }
            } else if (monthMinus > 0) {
                return 0;
            }
        } else if (yearMinus > 0) {
            // Example: the years differ by 30. A month difference of -1 returns 29, and a
            // difference of +1 returns 30.
            if (monthMinus < 0) {
                return yearMinus - 1;
            }
            if (monthMinus == 0) {
                if (dayOfMonthMinus < 0) {
                    return yearMinus - 1;
                }
                if (dayOfMonthMinus >= 0) {
                    return yearMinus;
                }
            } else if (monthMinus > 0) {
                return yearMinus;
            }
        }
        // Only reached if none of the branches above returned.
        return yearMinus;
    }
}
