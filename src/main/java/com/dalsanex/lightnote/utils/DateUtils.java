/*
 * Static date helpers. They format Dates through SimpleDateFormat patterns, parse server date
 * strings with a fallback parser, pick a greeting by hour of day, fetch the server's clock over
 * HTTP and test whether a date falls on today. Several formatters are static instances shared by
 * every caller. SimpleDateFormat keeps mutable state, so concurrent callers of those shared
 * instances must synchronize.
 */
package com.dalsanex.lightnote.utils;

import cn.leancloud.utils.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import org.ocpsoft.prettytime.PrettyTime;

/**
 * @description :  时间相关的工具类
 */
public class DateUtils {
    /**
     * Millisecond counts for common units, e.g. DAY = 24 × 3600000 = 86400000.
     */
    public final static int MSEC = 1;
    public final static int SEC = 1000;
    public final static int MIN = 60000;
    public final static int HOUR = 3600000;
    public final static int DAY = 86400000;
    /**
     * Shared formatter using the default locale and time zone, read by formatYearAndMonth.
     */
    private static SimpleDateFormat yearAndMonthFormat = new SimpleDateFormat("yyyy年MM月");

    public static String getStrDate(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(date);
    }

    public static String getMMDDDate(Date date) {
        // HH is the 24-hour field, so 13:05 prints as 13:05.
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");
        return formatter.format(date);
    }

    public static String getYYMMDDDate(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(date);
    }

    public static String formatYearAndMonth(Date date) {
        return yearAndMonthFormat.format(date);
    }

    /**
     * time is epoch milliseconds, and the output follows whatever pattern and zone the caller's
     * formatter carries.
     */
    public static String getTime(long time, SimpleDateFormat format) {
        return format.format(new Date(time));
    }

    /**
     * Produces a phrase relative to the current moment in the default locale, so the same input
     * gives different text as time passes.
     */
    public static String getPrettyTime(long time) {
        return new PrettyTime().format(new Date(time));
    }

    public final static SimpleDateFormat DEFAULT_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public final static SimpleDateFormat YYYYMMDDHHMMSS_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    // 番茄定制日期
    public final static SimpleDateFormat DATE_POMODORO = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    // 日期格式yyyy-MM-dd
    public final static SimpleDateFormat DATE_FORMAT_DATE = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * 对应的format为：2016.07.05
     */
    public final static SimpleDateFormat DATE_FORMAT_DATE_LIST = new SimpleDateFormat("yyyy.MM.dd");
    // 更新日期格式：2015.07.05 13:30
    public final static SimpleDateFormat DATE_FORMAT_BOARD_UPDATE = new SimpleDateFormat("yyyy.MM.dd HH:mm");
    // 日期格式yyyy-MM-dd-HH-mm-ss
    public final static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
    // 完整日期格式yyyy-MM-dd
    public final static SimpleDateFormat DATE = new SimpleDateFormat("yyyy-MM-dd");
    // 时分：HH:mm
    public final static SimpleDateFormat HOUR_MINUTE = new SimpleDateFormat("HH:mm");
    // 2016
    public final static SimpleDateFormat DATE_WITH_CHINESE = new SimpleDateFormat("yyyy");
    // 07
    public final static SimpleDateFormat DAY_WITH_CHINESE = new SimpleDateFormat("MM");
    /**
     * 格式为：mm:ss
     */
    public final static SimpleDateFormat POMODORO_COUNT_DOWN = new SimpleDateFormat("mm:ss");

    /**
     * 解析 "MMM dd, yyyy HH:mm:ss" 格式的时间，失败时交给 StringUtil 解析
     */
    public static Date leancloudDateFromString(String dateString) {
        // Locale.US makes English month abbreviations such as "Jan" parse whatever the device
        // locale is. The fixed GMT+08 zone fixes which instant the wall-clock text means.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM dd, yyyy HH:mm:ss", Locale.US);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        try {
            return simpleDateFormat.parse(dateString);
        } catch (Exception e) {
            // Any parse failure, including a null or differently shaped string, is handed to the
            // library parser instead of being thrown.
            return StringUtil.dateFromString(dateString);
        }
    }

    public static String formatDate(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.US);
        // The fixed zone means the printed day can differ from the device's local day near
        // midnight.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        return simpleDateFormat.format(date);
    }

    /**
     * 格式化为精确到秒的时间字符串（yyyy-MM-dd HH:mm:ss）
     */
    public static String date2String(Date date) {
        // Goes through the shared default-locale formatter, so the result is "yyyy-MM-dd HH:mm:ss"
        // in the device's zone.
        return date2String(date, YYYYMMDDHHMMSS_FORMAT);
    }

    public static String date2String(Date date, SimpleDateFormat simpleDateFormat) {
        return simpleDateFormat.format(date);
    }

    /**
     * Maps the hour in the default time zone to a greeting. Hours 23, 0, 1 and 2 fall through to
     * the final else.
     */
    public static String getGrettingTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        if(hourOfDay >= 3 && hourOfDay < 6) {
            return "凌晨好";
        } else if (hourOfDay >= 6 && hourOfDay < 8) {
            return "早晨好";
        } else if (hourOfDay >= 8 && hourOfDay < 11) {
            return "上午好";
        } else if (hourOfDay >= 11 && hourOfDay < 13) {
            return "中午好";
        } else if (hourOfDay >= 12 && hourOfDay < 17) {
            return "下午好";
        } else if (hourOfDay >= 17 && hourOfDay < 19) {
            return "傍晚好";
        } else if (hourOfDay >= 19 && hourOfDay < 23) {
            return "晚上好";
        } else {
            return "深夜好";
        }
    }

    /**
     * Makes a blocking HTTP call on the calling thread. On Android, calling it from the main
     * thread raises an exception, which the catch turns into null.
     */
    public static Date getServerDate() {
        OkHttpClient okHttpClient = new OkHttpClient();
        String url = "https://api.leancloud.cn/1.1/date";
        final Request request = new Request.Builder().url(url).build();
        Call call = okHttpClient.newCall(request);
        Response response;
        try {
            response = call.execute();
            String body = response.body().string();
            if (body != null) {
                JSONObject jsonObject = new JSONObject(body);
                // getString throws JSONException when "iso" is missing, and the catch below turns
                // that into null as well.
                if (jsonObject.getString("iso") != null) {
                    String date = jsonObject.getString("iso");
                    // 'Z' is quoted as a literal, so the string is parsed as GMT+08 time; the eight
                    // hours added below bring it back to the UTC instant.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                    format.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                    Date parse = format.parse(date);
                    //手动再增加八个小时 leancloud的时间是GMT时区的时间
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(parse);
                    // HOUR is the 12-hour field, but the lenient Calendar carries overflow, so
                    // this adds eight hours. For example, "…T02:00:00.000Z" is first read as 02:00
                    // GMT+08 (18:00 UTC the day before), and adding eight hours yields 02:00 UTC.
                    calendar.set(Calendar.HOUR, calendar.get(Calendar.HOUR) + 8);
                    parse = calendar.getTime();
                    return parse;
                }
            }
        } catch (Exception e) {
            // Network, JSON and parse errors all collapse to null, so callers must handle a null
            // date.
            return null;
        }
        return null;
    }

    /**
     * Compares the yyyy-MM-dd strings in the default time zone, so any two instants on the same
     * local calendar day count as today.
     */
    public static boolean isToday(Date date) {
        Date now = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String nowDateStr = sdf.format(now);
        String dateStr = sdf.format(date);
        return dateStr.equals(nowDateStr);
    }
}
