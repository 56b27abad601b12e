/*
 * Decides whether the current LeanCloud user's membership window covers the present moment. Both
 * ends are read from the user object. Each may be stored as a Date, as epoch milliseconds in a
 * Long or a digit string, or as a date string that DateUtils parses; any other type counts as
 * absent.
 */
package com.dalsanex.lightnote.utils;

import cn.leancloud.LCUser;
import cn.leancloud.utils.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class VipUtils {
    public static boolean isVip() {
        LCUser user = LCUser.getCurrentUser();
        if (user == null) {
            return false;
        } else {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            df.setTimeZone(TimeZone.getTimeZone("GMT+08"));
            // The current time is formatted and parsed back with the same format, which only drops
            // the milliseconds.
            String now = df.format(new Date());
            try {
                Date vipStartTime = null;
                Date vipEndTime = null;
                if (user.get("vipStartTime") != null) {
                    Object vipStartTimeObj = user.get("vipStartTime");
                    if (vipStartTimeObj instanceof Date) {
                        vipStartTime = (Date) user.get("vipStartTime");
                    } else if (vipStartTimeObj instanceof Long) {
                        vipStartTime =  new Date((Long) user.get("vipStartTime"));
                    } else if (vipStartTimeObj instanceof String) {
                        if (StringUtil.isDigitString(vipStartTimeObj.toString())) {
                            vipStartTime = new Date(Long.parseLong(vipStartTimeObj.toString()));
                        } else {
                            vipStartTime = DateUtils.leancloudDateFromString(vipStartTimeObj.toString());
                        }
                    }
                }

                if (user.get("vipEndTime") != null) {
                    Object vipEndTimeObj = user.get("vipEndTime");
                    if (vipEndTimeObj instanceof Date) {
                        vipEndTime = (Date) user.get("vipEndTime");
                    } else if (vipEndTimeObj instanceof Long) {
                        vipEndTime =  new Date((Long) user.get("vipEndTime"));
                    } else if (vipEndTimeObj instanceof String) {
                        if (StringUtil.isDigitString(vipEndTimeObj.toString())) {
                            vipEndTime = new Date(Long.parseLong(vipEndTimeObj.toString()));
                        } else {
                            vipEndTime = DateUtils.leancloudDateFromString(vipEndTimeObj.toString());
                        }
                    }
                }
                Date nowDate = df.parse(now);
                // With neither end set the result is false. A start with no end means open-ended
                // membership, and an end with no start also gives false.
                if (vipStartTime == null && vipEndTime == null) {
                    return false;
                } else if (vipStartTime != null &&
                        nowDate.getTime() - (vipStartTime.getTime() - 30 * 1000) > 0) {
                    if (vipEndTime == null) {
                        return true;
                    } else if (vipEndTime.getTime() - nowDate.getTime() > 0) {
                        return true;
                    }
                }
                return false;
            } catch (ParseException e) {
                e.printStackTrace();
                return false;
            }
        }
    }
}
