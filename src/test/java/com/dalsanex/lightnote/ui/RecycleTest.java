/*
 * Drives the recycle-bin screen through one long test. Notes moved to the bin are listed, then one
 * is restored, one is deleted for good and the rest are cleared. The list also follows refresh
 * events for changes made outside the screen.
 */
package com.dalsanex.lightnote.ui;

import static com.dalsanex.lightnote.TestSupport.*;
import static com.dalsanex.lightnote.ui.OrganiseUi.*;
import static org.junit.Assert.*;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.TestSupport;
import com.dalsanex.lightnote.event.EventManager;
import com.dalsanex.lightnote.event.RefreshNoteDataEvent;
import com.dalsanex.lightnote.manager.NoteManager;
import com.dalsanex.lightnote.manager.TodoManager;
import com.dalsanex.lightnote.model.NoteModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class RecycleTest {

    @Test
    public void restoreDeleteForGoodAndClearAll() {
        freshUser();
        NoteManager notes = NoteManager.getInstance(app());
        NoteModel todo = note(3, "b", "milk", null, new Date(System.currentTimeMillis() - 60000));
        NoteModel a = note(0, "a", 0), c = note(0, "c", 0), d = note(0, "d", 0);
        // d stays out of the bin here and is binned only at the end.
        for (NoteModel n : Arrays.asList(a, todo, c)) notes.deleteNoteToBin(n);
        RecycleNoteActivity bin = Robolectric.buildActivity(RecycleNoteActivity.class).setup().get();
        RecyclerView list = bin.findViewById(R.id.rcv_note);
        assertEquals(Arrays.asList("c", "a", "b"), titles(list));

        list.getChildAt(0).performClick();
        tap("恢复");
        TestSupport.idleUntil(() -> "恢复成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList("a", "b"), titles(list));
        assertFalse(notes.loadById(c.getId()).getIsRecycleBin());

        sheet(list.getChildAt(1), "永久删除");
        TestSupport.idleUntil(() -> "永久删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Collections.singletonList("a"), titles(list));
        // A sysStatus of -1 is what both permanent delete and clear-all leave on the stored note.
        assertEquals(-1, notes.loadById(todo.getId()).getSysStatus());
        assertEquals(Collections.emptyList(), TodoManager.getInstance(app()).loadToDoCards(todo.getId()));

        tap(bin.getWindow().getDecorView(), "清空");
        tap("确认");
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(Collections.emptyList(), titles(list));
        assertEquals(-1, notes.loadById(a.getId()).getSysStatus());

        // Binning d and recovering it outside the screen change the list only once a refresh event
        // is posted.
        notes.deleteNoteToBin(d);
        EventManager.postRefreshNoteEvent(new RefreshNoteDataEvent());
        assertEquals(Collections.singletonList("d"), titles(list));
        notes.recoverNote(d);
        EventManager.postRefreshNoteEvent(new RefreshNoteDataEvent());
        assertEquals("emptied elsewhere: no rows left", Collections.emptyList(), titles(list));
    }
}
