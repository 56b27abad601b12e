// Stand-in for LolliPin's PinCompatActivity: shows the PIN screen on resume when the lock is on and the app comes back after a while away.
package com.github.omadahealth.lollipin.lib;

import android.content.Intent;
import android.os.SystemClock;

import androidx.appcompat.app.AppCompatActivity;

import com.github.omadahealth.lollipin.lib.managers.AppLock;
import com.github.omadahealth.lollipin.lib.managers.AppLockActivity;
import com.github.omadahealth.lollipin.lib.managers.LockManager;

public class PinCompatActivity extends AppCompatActivity {
    /** No screen of the app resumed for this long means the app was in the background: lock again. */
    private static final long TIMEOUT = 10_000;
    private static long pausedAt = -1;
    /** True from process start and after a long enough absence, until the PIN is entered. */
    protected static boolean locked = true;

    @Override
    protected void onResume() {
        super.onResume();
        if (pausedAt >= 0 && SystemClock.elapsedRealtime() - pausedAt >= TIMEOUT) locked = true;
        LockManager<?> manager = LockManager.getInstance();
        manager.restore(this);
        if (locked && !(this instanceof AppLockActivity)) {
            if (manager.isAppLockEnabled()) {
                startActivity(new Intent(this, manager.getAppLock().getActivityClass())
                        .putExtra(AppLock.EXTRA_TYPE, AppLock.UNLOCK_PIN)
                        .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
            } else {
                locked = false;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        pausedAt = SystemClock.elapsedRealtime();
    }
}
