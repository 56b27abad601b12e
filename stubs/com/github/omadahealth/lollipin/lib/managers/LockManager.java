// Stand-in for LolliPin's LockManager: turns the app lock on and off and hands out the AppLock.
package com.github.omadahealth.lollipin.lib.managers;

import android.content.Context;
import android.content.SharedPreferences;

public class LockManager<T extends AppLockActivity> {
    private static final LockManager<?> INSTANCE = new LockManager<>();
    private AppLock appLock;

    @SuppressWarnings("unchecked")
    public static <T extends AppLockActivity> LockManager<T> getInstance() {
        return (LockManager<T>) INSTANCE;
    }

    /** Sets the PIN screen; the lock is on once a PIN is set. Remembered across runs. */
    public void enableAppLock(Context context, Class<T> activityClass) {
        appLock = new AppLock(context, activityClass);
        prefs(context).edit().putString(AppLock.KEY_CLASS, activityClass.getName()).apply();
    }

    /** Turns the lock off and forgets the PIN. */
    public void disableAppLock() {
        if (appLock != null) appLock.setPasscode(null);
    }

    public boolean isAppLockEnabled() {
        return appLock != null && appLock.isPasscodeSet();
    }

    /** Null until enableAppLock or restore sets it. */
    public AppLock getAppLock() {
        return appLock;
    }

    /** Brings back the lock a former run enabled. */
    public void restore(Context context) {
        String name = prefs(context).getString(AppLock.KEY_CLASS, null);
        if (appLock == null && name != null) {
            try {
                appLock = new AppLock(context, Class.forName(name));
            } catch (ClassNotFoundException ignored) {
            }
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(AppLock.PREFS, Context.MODE_PRIVATE);
    }
}
