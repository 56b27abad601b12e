package com.dalsanex.lightnote.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.dalsanex.lightnote.TestSupport;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import cn.leancloud.LCUser;

/** A fresh logged-in user with no local data, and the steps the screen tests share. */
abstract class ScreenTest {
    final Application app = RuntimeEnvironment.getApplication();
    LCUser user;

    @Before
    public void freshUser() {
        user = TestSupport.freshUser();
    }

    /** Clicks a view of the activity and returns the intent of the screen it started. */
    static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        TestSupport.idleUntil(() -> true);
        return TestSupport.next(activity);
    }

    static String screen(Intent intent) {
        return intent.getComponent().getShortClassName().replaceFirst(".*\\.", "");
    }

    static String texts(Activity activity) {
        return String.join("|", TestSupport.texts(activity.getWindow().getDecorView()));
    }

    static String texts(View view) {
        return String.join("|", TestSupport.texts(view));
    }
}
