package com.dalsanex.lightnote.utils;

import android.view.MenuItem;

/**
 * Menu version of NoDoubleClickListener: a tap within 1 s of the last one handled is ignored.
 */
public abstract class NoMenuDoubleClickListener implements MenuItem.OnMenuItemClickListener {
    private static final long MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime;

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onNoDoubleClick(item);
        }
        return true;
    }

    protected abstract void onNoDoubleClick(MenuItem item);
}
