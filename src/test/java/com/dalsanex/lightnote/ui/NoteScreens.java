package com.dalsanex.lightnote.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.TestSupport;
import com.dalsanex.lightnote.manager.NoteManager;
import com.dalsanex.lightnote.model.NoteModel;

import java.time.Duration;
import java.util.List;

/** What the editor tests share: opening an editor, and the list and detail. */
final class NoteScreens {

    /** The editor as the app starts it: the write sheet's intent, or with "NOTE" for an edit. */
    static <T extends Activity> T open(Class<T> screen, NoteModel note) {
        Intent intent = new Intent(TestSupport.app(), screen);
        if (note != null) intent.putExtra("NOTE", note);
        return TestSupport.open(screen, intent);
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
}
