/*
 * Caches the display metrics in static fields and converts between dp, sp and pixels with them.
 * initConfig must run first: until it has, metrics is null and every conversion and screen-size
 * getter throws.
 */
package com.dalsanex.lightnote.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public class ScreenUtils {
    public static DisplayMetrics metrics;
    public static int screenWidth;
    public static int screenHeight;

    public static void initConfig(Context context) {
        metrics = context.getResources().getDisplayMetrics();
        getScreenHight();
        getScreenWidth();
    }

    public static int getScreenHight() {
        screenHeight = metrics.heightPixels;
        return screenHeight;
    }

    public static int getScreenWidth() {
        screenWidth = metrics.widthPixels;
        return screenWidth;
    }

    /**
     * Adding 0.5 before the int cast rounds positive results to the nearest pixel: at density
     * 2.75, 10dp gives 27.5 + 0.5, cast to 28.
     */
    public static int dip2px(float dpValue) {
        return (int) (dpValue * metrics.density + 0.5f);
    }

    public static int px2dip(float pxValue) {
        return (int) (pxValue / metrics.density + 0.5f);
    }

    public static int sp2px(float spValue) {
        return (int) (spValue * metrics.density + 0.5f);
    }

    /**
     * Reads fresh metrics instead of the cached ones and treats a non-positive density as 1. The
     * 0.5 is added but not truncated, so 1080px at density 2.75 returns about 393.2.
     */
    public static float getScreenWidthDp(Context context) {

        float density = context.getResources().getDisplayMetrics().density;
        if (density <= 0) {
            density = 1;
        }
        float screenWidthPx = context.getResources().getDisplayMetrics().widthPixels / density;
        return screenWidthPx + 0.5f;
    }

    /**
     * 将View从父布局中移出。
     *
     */
    public static void removeFromParent(View view) {
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                final ViewGroup parentGroup = (ViewGroup) parent;
                parentGroup.removeView(view);
            }
        }
    }
}
