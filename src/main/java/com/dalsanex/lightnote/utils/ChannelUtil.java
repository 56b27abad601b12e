package com.dalsanex.lightnote.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.Arrays;
import java.util.List;

/**
 * The channel is the manifest meta-data "UMENG_CHANNEL"; "official" when it is missing.
 */
public class ChannelUtil {
    /**
     * Markets where no ad may show in the first 10 minutes after consent.
     */
    private static final List<String> FORBIDDEN_AD_CHANNELS = Arrays.asList("huawei", "rongyao");

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.getString("UMENG_CHANNEL") != null) {
                return info.metaData.getString("UMENG_CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "official";
    }

    public static boolean isForbiddenAd(Context context) {
        return FORBIDDEN_AD_CHANNELS.contains(getChannel(context));
    }
}
