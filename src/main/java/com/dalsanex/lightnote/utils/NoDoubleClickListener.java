package com.dalsanex.lightnote.utils;

import android.view.View;

/**
 * Ignores a click that comes within 1 s of the last one handled.
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {
    private static final long MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View v);
}
