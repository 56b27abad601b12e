package com.dalsanex.lightnote.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.TestApp;
import com.dalsanex.lightnote.TestSupport;
import com.dalsanex.lightnote.manager.DataSysManager;
import com.dalsanex.lightnote.manager.NoteManager;
import com.dalsanex.lightnote.model.NoteModel;
import com.dalsanex.lightnote.utils.SharedPreferencesUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import cn.leancloud.LCUser;

/** What the editor tests share: a fresh user, opening an editor, saving, and the list and detail. */
final class NoteScreens {
    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static void freshUser() {
        TestSupport.loginAs("u" + System.nanoTime(), "secret1");
        DataSysManager.getInstance().deleteAllData(app());
    }

    /** Makes the current user VIP on the stand-in, then fetches the user again. */
    static void makeVip() {
        LCUser user = LCUser.getCurrentUser();
        long now = System.currentTimeMillis();
        TestApp.server.updateObject("_User", user.getObjectId(),
                Map.of("vipStartTime", new Date(now - 86400000L), "vipEndTime", new Date(now + 86400000L)));
        user.fetchInBackground().subscribe();
        TestSupport.idleUntil(() -> user.get("vipEndTime") != null);
    }

    /** The editor as the app starts it: the write sheet's intent, or with "NOTE" for an edit. */
    static <T extends Activity> T open(Class<T> screen, NoteModel note) {
        Intent intent = new Intent(app(), screen);
        if (note != null) intent.putExtra("NOTE", note);
        return open(screen, intent);
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        TestSupport.idleUntil(() -> true);
        return activity;
    }

    private static long lastSave;

    /** Taps save; the save item ignores a tap within 1 s of the last one, so a user waits that long. */
    static void save(Activity editor) {
        try {
            Thread.sleep(Math.max(0, lastSave + 1000 - System.currentTimeMillis()));
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        menu(editor, R.id.menu_save);
        lastSave = System.currentTimeMillis();
    }

    static void menu(Activity editor, int id) {
        ((Toolbar) editor.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        idle(0);
    }

    static void saveAndWait(Activity editor) {
        save(editor);
        TestSupport.idleUntil(editor::isFinishing);
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle(300);
    }

    /** The first view under root, depth first, that the test passes. */
    static View find(View root, Predicate<View> test) {
        if (test.test(root)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), test);
                if (found != null) return found;
            }
        }
        return null;
    }

    static View withText(View root, String text) {
        return find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The class name of the next screen started. */
    static String nextScreen(Activity activity) {
        return next(activity).getComponent().getClassName();
    }

    static List<NoteModel> notes() {
        return NoteManager.getInstance(app()).loadTypeDefaultAll();
    }

    /** The note list of the main screen. */
    static View list() {
        MainActivity main = open(MainActivity.class, (NoteModel) null);
        // Its start-up sync ends by storing the app version.
        TestSupport.idleUntil(() -> SharedPreferencesUtils.getParam(app(), "app_version", 0) != 0);
        return main.findViewById(R.id.rcv_note);
    }

    /** The detail screen of a note as a row tap opens it. */
    static NoteDetailInfoActivity detail(NoteModel note) {
        return open(NoteDetailInfoActivity.class, new Intent(app(), NoteDetailInfoActivity.class).putExtra("noteId", note.getId()));
    }
}
