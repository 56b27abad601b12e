package com.dalsanex.lightnote;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import cn.leancloud.LCUser;

/** What the tests share: waiting for the app's background work, a signed-in user, screen texts. */
public class TestSupport {

    /** Runs the main looper until the condition holds, while server calls finish on their threads. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** A user made on the stand-in and logged in through the SDK, as the log-in screen does. */
    public static LCUser loginAs(String username, String password) {
        Map<String, Object> user = new HashMap<>();
        user.put("username", username);
        user.put("password", password);
        TestApp.server.putObject("_User", user);
        LCUser.logOut();
        LCUser.logIn(username, password).subscribe();
        idleUntil(() -> LCUser.getCurrentUser() != null && username.equals(LCUser.getCurrentUser().getUsername()));
        return LCUser.getCurrentUser();
    }

    /** The texts of the visible TextViews (buttons included) under a view. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
