// Stand-in for LolliPin's AppLock: the PIN, kept as a salted SHA-256 hash in the app's SharedPreferences, and the PIN screen's modes.
package com.github.omadahealth.lollipin.lib.managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.SecureRandom;

public class AppLock {
    public static final String EXTRA_TYPE = "type";
    /** Modes of the PIN screen: set a new PIN, confirm it, turn the lock off, change the PIN, unlock. */
    public static final int ENABLE_PINLOCK = 0, CONFIRM_PIN = 1, DISABLE_PINLOCK = 2, CHANGE_PIN = 3, UNLOCK_PIN = 4;
    static final String PREFS = "app_lock", KEY_CLASS = "lock_activity", KEY_HASH = "pin_hash", KEY_SALT = "pin_salt";

    private final SharedPreferences prefs;
    private final Class<?> activityClass;

    AppLock(Context context, Class<?> activityClass) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        this.activityClass = activityClass;
    }

    /** The PIN screen this lock shows. */
    public Class<?> getActivityClass() { return activityClass; }

    /** Stores the PIN's hash; null removes the PIN. */
    public void setPasscode(String passcode) {
        prefs.edit().putString(KEY_HASH, passcode == null ? null : hash(passcode)).apply();
    }

    public boolean checkPasscode(String passcode) {
        String stored = prefs.getString(KEY_HASH, null);
        return stored != null && passcode != null && stored.equals(hash(passcode));
    }

    public boolean isPasscodeSet() {
        return prefs.contains(KEY_HASH);
    }

    private String hash(String passcode) {
        String salt = prefs.getString(KEY_SALT, null);
        if (salt == null) {
            byte[] b = new byte[16];
            new SecureRandom().nextBytes(b);
            salt = Base64.encodeToString(b, Base64.NO_WRAP);
            prefs.edit().putString(KEY_SALT, salt).apply();
        }
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest((salt + passcode).getBytes("UTF-8"));
            return Base64.encodeToString(d, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
