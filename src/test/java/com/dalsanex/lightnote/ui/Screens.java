package com.dalsanex.lightnote.ui;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.TestSupport;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The screens the note tests go through, as a user reaches them. */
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

    static EditText field(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /** Saves through the menu and waits until the editor closes with its toast. */
    static void save(Activity editor) {
        TestSupport.saveAndWait(editor);
        TestSupport.toast("保存成功");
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
