/*
 * Launches SplashActivity from the package's launch intent, as a fresh process would, and checks
 * the start path. On first run a consent dialog appears: agreeing stores the flag and opens the
 * welcome screen, while declining closes the app. A logged-in user who has already agreed goes
 * straight to the main screen.
 */
package com.dalsanex.lightnote.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.TestSupport;
import com.dalsanex.lightnote.manager.GMAdManagerHolder;
import com.dalsanex.lightnote.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.leancloud.LCUser;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void newProcess() throws Exception {
        // Each test starts logged out, so only the last test, which logs in itself, has a current
        // user.
        LCUser.logOut();
        // The ad SDK is set up once per process; each launch here stands for a new process.
        java.lang.reflect.Field init = GMAdManagerHolder.class.getDeclaredField("sInit");
        init.setAccessible(true);
        init.set(null, false);
    }

    private SplashActivity launch() {
        // The package's launch intent gives the splash screen the same intent a launcher tap
        // would.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
    }

    @Test
    public void firstRunAsksConsentAndAgreeingLeadsToWelcome() {
        SplashActivity splash = launch();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("用户须知", dialog.getTitleView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // Agreeing stores is_privacy_show as true, and the last test relies on that flag to skip
        // the dialog.
        assertEquals(true, SharedPreferencesUtils.getParam(splash, "is_privacy_show", false));
        assertEquals(WelcomeActivity.class.getName(), TestSupport.nextStarted(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void disagreeingClosesTheAppAndAsksAgainNextTime() {
        SplashActivity splash = launch();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        assertTrue(splash.isFinishing());
        // Declining leaves the flag false and starts no screen, so the dialog shows again on the
        // next launch.
        assertEquals(false, SharedPreferencesUtils.getParam(splash, "is_privacy_show", false));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void aLoggedInUserGoesToTheMainScreenWithItsNotes() {
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "is_privacy_show", true);
        TestSupport.loginAs("starter", "pw123456");
        Intent main = TestSupport.nextStarted(launch());
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        RecyclerView list = activity.findViewById(R.id.rcv_note);
        // The list fills asynchronously after login, so the test waits for at least one row before
        // reading texts.
        TestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertTrue(TestSupport.texts(list).toString().contains("欢迎来到全新的轻记事本"));
    }
}
