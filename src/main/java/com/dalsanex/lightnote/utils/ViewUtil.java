/*
 * Sets a view's pivot as fractions of its size.
 */
package com.dalsanex.lightnote.utils;

import android.view.View;

public class ViewUtil {

    /**
     * 设置view的pivotX,pivotY,使用百分比值
     * @param pivotXRatio
     * @param pivotYRatio
     */
    public static void setViewPivotRatio(final View v, final float pivotXRatio, final float pivotYRatio) {
        if (v == null) {
            return;
        }
        // Posting runs the update later on the UI thread, by which time a newly added view has
        // usually been measured. Ratios of 0.5 and 0.5 put the pivot at the centre.
        v.post(new Runnable() {
            @Override
            public void run() {
                v.setPivotX(v.getWidth() * pivotXRatio);
                v.setPivotY(v.getHeight() * pivotYRatio);
            }
        });

    }


}
