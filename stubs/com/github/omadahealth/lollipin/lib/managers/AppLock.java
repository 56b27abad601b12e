// Stand-in for LolliPin's AppLock: the PIN, kept as a SHA-256 hash in the app's SharedPreferences, and the PIN screen's modes.
package com.github.omadahealth.lollipin.lib.managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AppLock {
    public static final String EXTRA_TYPE = "type";
    /** Modes of the PIN screen: set a new PIN, confirm it, unlock. */
    public static final int ENABLE_PINLOCK = 0, CONFIRM_PIN = 1, UNLOCK_PIN = 2;
    static final String PREFS = "app_lock", KEY_CLASS = "lock_activity", KEY_HASH = "pin_hash";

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
        return hash(passcode).equals(prefs.getString(KEY_HASH, null));
    }

    public boolean isPasscodeSet() {
        return prefs.contains(KEY_HASH);
    }

    private static String hash(String passcode) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(passcode.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(d, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
