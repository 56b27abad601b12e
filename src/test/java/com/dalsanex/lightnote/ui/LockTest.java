/*
 * Checks the app PIN lock. Switching it on sets a PIN entered twice, and coming back after ten
 * seconds away starts the unlock screen. A wrong PIN is refused, the right one lets the app in,
 * and switching the lock off stops the prompt. A forgotten PIN can be reset only once a valid
 * email is set through the safe_box row; the new PIN is mailed there and unlocks the app. The
 * helpers tap views by their text, so PIN digits are entered as one-character labels.
 */
package com.dalsanex.lightnote.ui;

import static com.dalsanex.lightnote.TestSupport.makePermanentVip;
import static com.dalsanex.lightnote.TestSupport.open;
import static com.dalsanex.lightnote.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.TestApp;
import com.dalsanex.lightnote.TestSupport;
import com.github.omadahealth.lollipin.lib.managers.AppLock;
import com.github.omadahealth.lollipin.lib.managers.LockManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;

import javax.mail.internet.MimeMessage;

@RunWith(RobolectricTestRunner.class)
public class LockTest extends ScreenTest {

    @After
    public void unlock() {
        // The lock manager is one shared instance, so an enabled lock would carry over into later
        // tests.
        LockManager.getInstance().disableAppLock();
    }

    /**
     * Clicks the first view whose text matches and then runs the looper; if no view matches,
     * get(0) throws.
     */
    private static void tap(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        TestSupport.idleUntil(() -> true);
    }

    /**
     * Each string is one PIN entry, tapped digit by digit.
     */
    private static void enter(Activity pin, String... pins) {
        for (String digits : pins) {
            for (char digit : digits.toCharArray()) {
                tap(pin, String.valueOf(digit));
            }
        }
    }

    /** The app left for 10 s and shown again: the screen it comes back to starts the PIN screen. */
    private CustomPinActivity returnToApp(ActivityController<LockSettingActivity> settings) {
        settings.pause().stop();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        settings.restart().resume();
        // The unlock request is read from the next intent that the resumed settings screen
        // started.
        Intent next = shadowOf(settings.get()).getNextStartedActivity();
        // The default of -1 makes a missing type fail the check.
        assertEquals(AppLock.UNLOCK_PIN, next.getIntExtra(AppLock.EXTRA_TYPE, -1));
        return open(CustomPinActivity.class, next);
    }

    private ActivityController<LockSettingActivity> lockOn() {
        makePermanentVip();
        ActivityController<LockSettingActivity> settings = Robolectric.buildActivity(LockSettingActivity.class).setup();
        Intent set = click(settings.get(), R.id.switch_password);
        CustomPinActivity pin = open(CustomPinActivity.class, set);
        // The new PIN is entered once and then again to confirm it.
        enter(pin, "1234", "1234");
        assertTrue(pin.isFinishing());
        // The switch is checked only after a pause and resume refresh the screen.
        settings.pause().resume();
        assertTrue(((Checkable) settings.get().findViewById(R.id.switch_password)).isChecked());
        return settings;
    }

    @Test
    public void lockOnAsksForThePinOnReturnAndOffStopsAsking() {
        ActivityController<LockSettingActivity> settings = lockOn();
        CustomPinActivity pin = returnToApp(settings);
        enter(pin, "9999");
        assertEquals("密码错误", toast());
        // A wrong PIN keeps the unlock screen open.
        assertFalse(pin.isFinishing());
        enter(pin, "1234");
        assertTrue(pin.isFinishing());

        settings.get().findViewById(R.id.switch_password).performClick();
        assertFalse(LockManager.getInstance().isAppLockEnabled());
        settings.pause().stop();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        settings.restart().resume();
        // With the lock off, returning starts no activity at all.
        assertEquals(null, shadowOf(settings.get()).getNextStartedActivity());
    }

    /**
     * Fills the safe_box dialog with the email, confirms it and returns the label that shows the
     * stored address.
     */
    private static String safeEmail(LockSettingActivity settings, String email) {
        settings.findViewById(R.id.rl_safe_box).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(email);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        TestSupport.idleUntil(() -> true);
        return ((TextView) settings.findViewById(R.id.tv_safe_box)).getText().toString();
    }

    @Test
    public void forgotMailsANewPinToTheSafeEmail() throws Exception {
        ActivityController<LockSettingActivity> settings = lockOn();
        CustomPinActivity pin = returnToApp(settings);
        tap(pin, "忘记密码？");
        assertEquals("检测到您尚未设置安全邮箱，无法进行重置，请联系客服", toast());
        // Without a reset, the known PIN is still needed to leave the unlock screen.
        enter(pin, "1234");

        // An invalid address is refused, and the label keeps its not-set text.
        assertEquals("未设置", safeEmail(settings.get(), "not-a-mail"));
        assertEquals("邮箱格式不正确", toast());
        // The address is built from the test user's name on the test mail domain.
        String email = user.getUsername() + "@mail.example";
        assertEquals(email, safeEmail(settings.get(), email));

        pin = returnToApp(settings);
        tap(pin, "忘记密码？");
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        TestSupport.idleUntil(() -> "重置密码邮件已发送至您的邮箱".equals(toast()));
        // The last mail sent to that address holds the new PIN in its first four characters, which
        // must all be digits.
        MimeMessage[] mails = TestApp.mail.getReceivedMessagesForDomain(email);
        String newPin = mails[mails.length - 1].getContent().toString().substring(0, 4);
        assertTrue(newPin.matches("\\d{4}"));
        enter(pin, newPin);
        // The mailed PIN replaces the old one and unlocks the app.
        assertTrue(pin.isFinishing());
    }
}
