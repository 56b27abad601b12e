package com.dalsanex.lightnote.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.dalsanex.lightnote.TestApp;
import com.dalsanex.lightnote.TestSupport;
import com.dalsanex.lightnote.manager.DataSysManager;
import com.dalsanex.lightnote.utils.VipUtils;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;
import java.util.Map;

import cn.leancloud.LCUser;

/** A fresh logged-in user with no local data, and the steps the screen tests share. */
abstract class ScreenTest {
    final Application app = RuntimeEnvironment.getApplication();
    LCUser user;

    @Before
    public void freshUser() {
        user = TestSupport.loginAs("u" + System.nanoTime(), "secret1");
        DataSysManager.getInstance().deleteAllData(app);
    }

    <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(app, type));
    }

    <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        TestSupport.idleUntil(() -> true);
        return activity;
    }

    /** Clicks a view of the activity and returns the intent of the screen it started. */
    static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        TestSupport.idleUntil(() -> true);
        return shadowOf(activity).getNextStartedActivity();
    }

    static String screen(Intent intent) {
        return intent.getComponent().getShortClassName().replaceFirst(".*\\.", "");
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String texts(Activity activity) {
        return String.join("|", TestSupport.texts(activity.getWindow().getDecorView()));
    }

    static String texts(View view) {
        return String.join("|", TestSupport.texts(view));
    }

    /** The first view of a type under a root, depth first. */
    static <V extends View> V find(View root, Class<V> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                V found = find(((android.view.ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Permanent membership set on the stand-in, then the user fetched again. */
    void makeVip() {
        TestApp.server.updateObject("_User", user.getObjectId(), Map.of("vipStartTime", new Date(System.currentTimeMillis() - 60000)));
        refetch();
        TestSupport.idleUntil(VipUtils::isVip);
    }

    void refetch() {
        boolean[] done = {false};
        user.fetchInBackground().subscribe(o -> done[0] = true, e -> done[0] = true);
        TestSupport.idleUntil(() -> done[0]);
    }
}
