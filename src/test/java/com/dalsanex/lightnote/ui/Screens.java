package com.dalsanex.lightnote.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.TestSupport;
import com.dalsanex.lightnote.manager.NoteManager;
import com.dalsanex.lightnote.model.NoteModel;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/** The screens the note tests go through: the editors, the list and the detail. */
class Screens {

    /** A fresh user with no local data, on the main screen. */
    static MainActivity start(String name) {
        TestSupport.freshUser(name);
        return main();
    }

    static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        return main;
    }

    static <T extends Activity> T write(MainActivity main, boolean vipGrid, int position) {
        return TestSupport.open(TestSupport.tapWriteSheet(main, vipGrid, position));
    }

    /** The editor as the app starts it: the write sheet's intent, or with "NOTE" for an edit. */
    static <T extends Activity> T open(Class<T> screen, NoteModel note) {
        Intent intent = new Intent(TestSupport.app(), screen);
        if (note != null) intent.putExtra("NOTE", note);
        return TestSupport.open(screen, intent);
    }

    static EditText field(Activity activity, int id) {
        return activity.findViewById(id);
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle(300);
    }

    /** The class name of the next screen started. */
    static String nextScreen(Activity activity) {
        return TestSupport.next(activity).getComponent().getClassName();
    }

    static List<NoteModel> notes() {
        return NoteManager.getInstance(TestSupport.app()).loadTypeDefaultAll();
    }

    /** The note list of the main screen. */
    static View list() {
        return TestSupport.startMain().findViewById(R.id.rcv_note);
    }

    /** The detail screen of a note as a row tap opens it. */
    static NoteDetailInfoActivity detail(NoteModel note) {
        return TestSupport.open(NoteDetailInfoActivity.class, new Intent(TestSupport.app(), NoteDetailInfoActivity.class).putExtra("noteId", note.getId()));
    }

    /** Taps the list row that shows the text and opens the note's detail. */
    static NoteDetailInfoActivity detail(MainActivity main, String text) {
        TestSupport.idleUntil(() -> TestSupport.texts(main.findViewById(R.id.rcv_note)).contains(text));
        ViewGroup list = main.findViewById(R.id.rcv_note);
        TestSupport.find(list, v -> v.getParent() == list && TestSupport.texts(v).contains(text)).performClick();
        return TestSupport.openNext(main);
    }

    /** The editor the detail's edit item opens. */
    static <T extends Activity> T edit(NoteDetailInfoActivity detail) {
        TestSupport.menu(detail, R.id.menu_edit);
        return TestSupport.openNext(detail);
    }
}
