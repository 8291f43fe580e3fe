/*
 * Static helpers used by the adapters. They fill blanks in role data, format timestamps and money,
 * work out ages from birth dates, pick the uid to report, and parse numbers with a fallback. They
 * keep no state of their own. The only outside state they read is the UserInfo held by
 * UserAdapter. Many of them log what they read or produce under the shared adapter tag.
 */
package com.quicksdk.apiadapter.kuaihaiyou;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.util.Date;

public class Utiles {
    private static final String logTag = ActivityAdapter.logTag;
    /**
     * 校验游戏角色信息参数，空值以 emptyValue 填充
     */
    public static GameRoleInfo checkRoleInfo(GameRoleInfo gameRoleInfo, String emptyValue) {
        // Changes the given object in place and returns the same reference. Each field that is
        // null or "" is logged and replaced by emptyValue, so a caller passing "0" gets "0" in
        // every blank field.
        Log.d(logTag, "checkRoleInfo: ");
        if (TextUtils.isEmpty(gameRoleInfo.getServerID())) {
            Log.e(logTag, "checkRoleInfo: getServerID is " + gameRoleInfo.getServerID());
            gameRoleInfo.setServerID(emptyValue);
        }

        if (TextUtils.isEmpty(gameRoleInfo.getServerName())) {
            Log.e(logTag, "checkRoleInfo: getServerName is " + gameRoleInfo.getServerName());
            gameRoleInfo.setServerName(emptyValue);
        }

        if (TextUtils.isEmpty(gameRoleInfo.getGameRoleName())) {
            Log.e(logTag, "checkRoleInfo: getGameRoleName is " + gameRoleInfo.getGameRoleName());
            gameRoleInfo.setGameRoleName(emptyValue);
        }

        if (TextUtils.isEmpty(gameRoleInfo.getGameRoleID())) {
            Log.e(logTag, "checkRoleInfo: getGameRoleID is " + gameRoleInfo.getGameRoleID());
            gameRoleInfo.setGameRoleID(emptyValue);
        }

        if (TextUtils.isEmpty(gameRoleInfo.getGameBalance())) {
            Log.e(logTag, "checkRoleInfo: getGameBalance is " + gameRoleInfo.getGameBalance());
            gameRoleInfo.setGameBalance(emptyValue);
        }

        if (TextUtils.isEmpty(gameRoleInfo.getVipLevel())) {
            Log.e(logTag, "checkRoleInfo: getVipLevel is " + gameRoleInfo.getVipLevel());
            gameRoleInfo.setVipLevel(emptyValue);
        }

        if (TextUtils.isEmpty(gameRoleInfo.getGameRoleLevel())) {
            Log.e(logTag, "checkRoleInfo: getGameRoleLevel is " + gameRoleInfo.getGameRoleLevel());
            gameRoleInfo.setGameUserLevel(emptyValue);
        }

        if (TextUtils.isEmpty(gameRoleInfo.getPartyName())) {
            Log.e(logTag, "checkRoleInfo: getPartyName is " + gameRoleInfo.getPartyName());
            gameRoleInfo.setPartyName(emptyValue);
        }

        if (TextUtils.isEmpty(gameRoleInfo.getRoleCreateTime())) {
            Log.e(logTag, "checkRoleInfo: getRoleCreateTime is " + gameRoleInfo.getRoleCreateTime());
            gameRoleInfo.setRoleCreateTime(emptyValue);
        }

        if (TextUtils.isEmpty(gameRoleInfo.getPartyId())) {
            Log.e(logTag, "checkRoleInfo: getPartyId is " + gameRoleInfo.getPartyId());
            gameRoleInfo.setPartyId(emptyValue);
        }

        if (TextUtils.isEmpty(gameRoleInfo.getGameRoleGender())) {
            Log.e(logTag, "checkRoleInfo: getGameRoleGender is " + gameRoleInfo.getGameRoleGender());
            gameRoleInfo.setGameRoleGender(emptyValue);
        }

        if (TextUtils.isEmpty(gameRoleInfo.getGameRolePower())) {
            Log.e(logTag, "checkRoleInfo: getGameRolePower is " + gameRoleInfo.getGameRolePower());
            gameRoleInfo.setGameRolePower(emptyValue);
        }

        if (TextUtils.isEmpty(gameRoleInfo.getPartyRoleId())) {
            Log.e(logTag, "checkRoleInfo: getPartyRoleId is " + gameRoleInfo.getPartyRoleId());
            gameRoleInfo.setPartyRoleId(emptyValue);
        }

        if (TextUtils.isEmpty(gameRoleInfo.getPartyRoleName())) {
            Log.e(logTag, "checkRoleInfo: getPartyRoleName is " + gameRoleInfo.getPartyRoleName());
            gameRoleInfo.setPartyRoleName(emptyValue);
        }

        if (TextUtils.isEmpty(gameRoleInfo.getProfession())) {
            Log.e(logTag, "checkRoleInfo: getProfession is " + gameRoleInfo.getProfession());
            gameRoleInfo.setProfession(emptyValue);
        }

        if (TextUtils.isEmpty(gameRoleInfo.getProfessionId())) {
            Log.e(logTag, "checkRoleInfo: getProfessionId is " + gameRoleInfo.getProfessionId());
            gameRoleInfo.setProfessionId(emptyValue);
        }
        if (TextUtils.isEmpty(gameRoleInfo.getFriendlist())) {
            Log.e(logTag, "checkRoleInfo: getFriendlist is " + gameRoleInfo.getFriendlist());
            // The friend list is not filled with emptyValue. It becomes "{}", an empty JSON
            // object, whatever emptyValue is.
            gameRoleInfo.setFriendlist("{}");
        }
        return gameRoleInfo;
    }


    /**
     * 将时间戳转为时间
     */
    public static String timestampToDate(String time) {
        // Stays "" when time is null or not a number, or when formatting fails. The catch logs the
        // exception instead of throwing it.
        String timeDate = "";
        try {
            //这里是秒 要乘1000
            long times = Long.parseLong(time) * 1000;
            // The input is taken as seconds, so "1700000000" becomes 1700000000000 ms before the
            // Date is built. The result is formatted in the device's default time zone.
            Date date = new Date(times);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            timeDate = format.format(date);
            Log.d(logTag, "timestampToDate: time == " + timeDate);
        } catch (Exception exception) {
            Log.e(logTag, "timestampToDate: " + exception.toString());
        }
        return timeDate;
    }

    /**
     * 处理金钱单位
     */
    public static String dealMoney(double amount) {
        // BigDecimal.valueOf uses the double's shortest decimal string, so 1.1 stays 1.1 rather
        // than its binary expansion. The "0.00" pattern then pads or rounds to two places, so 5
        // gives "5.00" and 1.256 gives "1.26".
        BigDecimal moneyDig = BigDecimal.valueOf(amount);
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String money = decimalFormat.format(moneyDig);
        Log.d(logTag, "pay: orderInfo.getAmount() == " + amount);
        Log.d(logTag, "pay: money == " + money);
        return money;
    }
    /**
     * 元转分
     */
    public static String dealMoneyToFen(double amount) {
        BigDecimal moneyDig = BigDecimal.valueOf(amount);
        // The multiplication by 100 is done in BigDecimal, so 0.1 gives exactly 10.0, formatted as
        // "10.00". The result is in fen but still carries two decimal places.
        BigDecimal bigDecimal = moneyDig.multiply(new BigDecimal(100));
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String money = decimalFormat.format(bigDecimal);
        Log.d(logTag, "pay: orderInfo.getAmount() == " + amount);
        Log.d(logTag, "pay: money == " + money);
        return money;
    }

    /**
     * 元转分，返回int
     */
    public static int dealMoneyToFenWithInteger(double amount) {
        BigDecimal moneyDig = BigDecimal.valueOf(amount);
        BigDecimal bigDecimal = moneyDig.multiply(new BigDecimal(100));
        // intValue drops any fraction, and on overflow it keeps only the low 32 bits. So 12.345
        // gives 1234.
        int money = bigDecimal.intValue();
        Log.d(logTag, "pay: orderInfo.getAmount() == " + amount);
        Log.d(logTag, "pay: money == " + money);
        return money;
    }

    /**
     * 元转分，返回long
     */
    public static long dealMoneyToFenWithLong(double amount) {
        BigDecimal moneyDig = BigDecimal.valueOf(amount);
        BigDecimal bigDecimal = moneyDig.multiply(new BigDecimal(100));
        // longValue also truncates toward zero, so 0.999 gives 99.
        long money = bigDecimal.longValue();
        Log.d(logTag, "pay: orderInfo.getAmount() == " + amount);
        Log.d(logTag, "pay: money == " + money);
        return money;
    }

    /**
     * 金额转为float
     */
    public static float dealMoneyWithFloat(double amount) {
        // new BigDecimal(double) keeps the exact binary value, and floatValue then narrows it to
        // the nearest float.
        BigDecimal moneyDig = new BigDecimal(amount);
        float money = moneyDig.floatValue();
        Log.d(logTag, "pay: orderInfo.getAmount() == " + amount);
        Log.d(logTag, "pay: money == " + money);
        return money;
    }

    /**
     * 年龄转换
     */
    public static int getAge(String birthDate) {

        // LocalDate.parse expects yyyy-MM-dd and throws DateTimeParseException on other text,
        // which is not caught here. Period.between counts whole years, so a birthday still to come
        // this year is not counted yet.
        LocalDate birth = LocalDate.parse(birthDate);
        LocalDate current = LocalDate.now();
        Period period = Period.between(birth, current);
        int age = period.getYears();
        return age;
    }


    /**
     * 根据yyyyMMdd格式日期获取年龄
     *
     * @param time 生日格式为 “yyyyMMdd”
     */
    public static int getAgeByBirthday(String time) {

        // The yyyyMMdd text is parsed and then re-formatted as yyyy-MM-dd so LocalDate.parse can
        // read it. Only ParseException is caught, which leaves age at 0 for text SimpleDateFormat
        // cannot parse.
        SimpleDateFormat infoFormat = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat toFormat = new SimpleDateFormat("yyyy-MM-dd");

        int age = 0;

        try {
            // 解析出日期类
            String todayBirth = toFormat.format(infoFormat.parse(time));
            LocalDate birth = LocalDate.parse(todayBirth);
            // 获取当前日期
            LocalDate current = LocalDate.now();
            Period period = Period.between(birth, current);
            age = period.getYears();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Log.d(logTag, "getAgeByBirthday: age == " + age);
        return age;
    }

    /**
     * 调用户信息接口获取平台uid
     */
    public static String getUid(Activity activity) {
        // 平台uid为空时返回uid
        UserInfo userInfo = UserAdapter.getInstance().getUserInfo(activity);
        // Reads the UserInfo kept by UserAdapter since the last login or account switch, which is
        // the object handed to Connect's login.
        String platformUid = userInfo.getPlatformUid();
        String uid = userInfo.getUID();

        Log.d(logTag, "getUid: platformUid == " + platformUid);
        Log.d(logTag, "getUid: uid == " + uid);

        if (TextUtils.isEmpty(platformUid)) {
            return uid;
        }
        return platformUid;
    }


    /**
     * 将字符串转为int
     */
    public static int stringToInt(String param, int defValue) {
        // Any failure, such as null, "", "12.5" or a value beyond the int range, leaves defValue.
        // A leading sign is accepted, so "-7" gives -7.
        int result = defValue;
        try {
            result = Integer.valueOf(param);
        } catch (Exception exception) {
            Log.d(logTag, "stringToInt: " + exception.toString());
        }
        return result;
    }
    /**
     * 将字符串转为float
     */
    public static float stringToFloat(String param, int defValue) {
        // The int default is widened to float. Float.valueOf trims surrounding whitespace and
        // accepts forms like "1e3", so " 2.5 " gives 2.5.
        float result = defValue;
        try {
            result = Float.valueOf(param);
        } catch (Exception exception) {
            Log.d(logTag, "stringToFloat: " + exception.toString());
        }
        return result;
    }

    /**
     * 将字符串转为long
     */
    public static long stringToLong(String param, long defValue) {
        // Same fallback rule as stringToInt but over the long range, so "3000000000" parses here,
        // where stringToInt would return its default.
        long result = defValue;
        try {
            result = Long.valueOf(param);
        } catch (Exception exception) {
            Log.d(logTag, "stringToLong: " + exception.toString());
        }
        return result;
    }


}
