/*
 * Reads this app's version code and name, and checks whether another package is installed, all
 * through PackageManager. Every method goes through getPackageInfo, which turns a package that is
 * not found into null.
 */
package com.dalsanex.lightnote.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class DeviceUtils {

    /**
     * An int, because it is stored as pref "app_version" with setParam(.., int).
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context, context.getPackageName());
        // 0 when the app's own package cannot be found.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context, context.getPackageName());
        // An empty string rather than null when the package is not found.
        return info == null ? "" : info.versionName;
    }

    /**
     * 是否安装了手机QQ
     */
    public static boolean checkMobileQQ(Context context) {
        // Installed means PackageManager knows the package name.
        return getPackageInfo(context, "com.tencent.mobileqq") != null;
    }

    private static PackageInfo getPackageInfo(Context context, String pkg) {
        try {
            // Flags 0 request only the basic fields, which include the version code and name.
            return context.getPackageManager().getPackageInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
