package com.dalsanex.lightnote.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.TestApp;
import com.dalsanex.lightnote.TestSupport;
import com.dalsanex.lightnote.manager.DataSysManager;
import com.dalsanex.lightnote.utils.VipUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

import cn.leancloud.LCUser;

/** The screens the note tests go through, as a user reaches them. */
class Screens {
    private static long lastMenuClick;

    /** A fresh user with no local data, on the main screen. */
    static MainActivity start(String name) {
        TestSupport.loginAs(name + System.nanoTime(), "secret1");
        DataSysManager.getInstance().deleteAllData(RuntimeEnvironment.getApplication());
        return main();
    }

    static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        return main;
    }

    /** Makes the current user a member through the stand-in's data, then fetches the user. */
    static void makeVip() {
        Map<String, Object> vip = new HashMap<>();
        vip.put("vipStartTime", new Date(System.currentTimeMillis() - 86400000L));
        vip.put("vipEndTime", new Date(System.currentTimeMillis() + 86400000L));
        TestApp.server.updateObject("_User", LCUser.getCurrentUser().getObjectId(), vip);
        LCUser.getCurrentUser().fetchInBackground().subscribe();
        TestSupport.idleUntil(VipUtils::isVip);
    }

    /** Taps the write tab, then the sheet's item; the intent of the screen it starts. */
    static Intent pick(MainActivity main, boolean vipGrid, int position) {
        ((ViewGroup) main.findViewById(R.id.bottom_tab_layout)).getChildAt(1).performClick();
        GridView grid = ShadowDialog.getLatestDialog().findViewById(vipGrid ? R.id.vip_list : R.id.base_list);
        grid.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return shadowOf(main).getNextStartedActivity();
    }

    static <T extends Activity> T write(MainActivity main, boolean vipGrid, int position) {
        return open(pick(main, vipGrid, position));
    }

    static <T extends Activity> T next(Activity from) {
        return open(shadowOf(from).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T next = Robolectric.buildActivity(type, intent).setup().get();
            TestSupport.idleUntil(() -> true);
            return next;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps a toolbar menu item; taps come at least a second apart, as the save item wants. */
    static void menu(Activity activity, int id) {
        long wait = lastMenuClick + 1100 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        lastMenuClick = System.currentTimeMillis();
        ((Toolbar) find(activity.getWindow().getDecorView(), v -> v instanceof Toolbar)).getMenu().performIdentifierAction(id, 0);
        TestSupport.idleUntil(() -> true);
    }

    static EditText field(Activity activity, int id) {
        return activity.findViewById(id);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Saves through the menu and waits until the editor closes with its toast. */
    static void save(Activity editor) {
        menu(editor, R.id.menu_save);
        TestSupport.idleUntil(editor::isFinishing);
        TestSupport.idleUntil(() -> "保存成功".equals(toast()));
    }

    /** Taps the list row that shows the text and opens the note's detail. */
    static NoteDetailInfoActivity detail(MainActivity main, String text) {
        TestSupport.idleUntil(() -> TestSupport.texts(main.findViewById(R.id.rcv_note)).contains(text));
        ViewGroup list = main.findViewById(R.id.rcv_note);
        find(list, v -> v.getParent() == list && TestSupport.texts(v).contains(text)).performClick();
        return next(main);
    }

    /** The editor the detail's edit item opens. */
    static <T extends Activity> T edit(NoteDetailInfoActivity detail) {
        menu(detail, R.id.menu_edit);
        return next(detail);
    }

    /** Taps the view showing the text, or its nearest clickable parent. */
    static void click(View root, String text) {
        View view = find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        TestSupport.idleUntil(() -> true);
    }

    /** The first view under view, itself included, that matches. */
    static View find(View view, Predicate<View> match) {
        if (match.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }
}
