/*
 * Checks the favourites list. Only collected notes appear, newest first, and the per-row sheet can
 * uncollect a note, move it to a notebook or delete it. Each action is checked both on the list
 * and in what NoteManager loads back, with a wait wherever the change lands only after a later
 * looper turn.
 */
package com.dalsanex.lightnote.ui;

import static com.dalsanex.lightnote.TestSupport.*;
import static com.dalsanex.lightnote.ui.OrganiseUi.*;
import static org.junit.Assert.*;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.TestSupport;
import com.dalsanex.lightnote.manager.NoteManager;
import com.dalsanex.lightnote.model.NoteBookModel;
import com.dalsanex.lightnote.model.NoteModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CollectTest {

    @Test
    public void uncollectMoveAndDeleteFromTheList() {
        freshUser();
        NoteBookModel work = book("工作");
        NoteManager notes = NoteManager.getInstance(app());
        NoteModel a = note(0, "a", 0), b = note(0, "b", 0);
        // A third note stays uncollected and must not appear in the list.
        note(0, "c", 0);
        for (NoteModel n : Arrays.asList(a, b)) {
            n.setIsCollected(true);
            notes.save(n);
        }
        CollectActivity screen = Robolectric.buildActivity(CollectActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rcv_collect);
        assertEquals(Arrays.asList("b", "a"), titles(list));

        sheet(list.getChildAt(0), "取消收藏");
        // Uncollecting is confirmed by a toast, which is awaited before the list and the stored
        // flag are checked.
        TestSupport.idleUntil(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Collections.singletonList("a"), titles(list));
        assertFalse(notes.loadById(b.getId()).getIsCollected());

        MaterialDialog move = sheet(list.getChildAt(0), "移动到");
        // Index 0 must be the 工作 notebook, as the stored notebook id checked below shows.
        move.setSelectedIndex(0);
        ok(move);
        TestSupport.idleUntil(() -> !move.isShowing());
        assertEquals("移动成功", ShadowToast.getTextOfLatestToast());
        assertEquals(work.getId(), notes.loadById(a.getId()).getNoteBookId());
        // The row text ends with the notebook name after a bar.
        assertTrue(rows(list).get(0).endsWith("|工作"));

        sheet(list.getChildAt(0), "删除");
        // The row leaves the list at once, but the move to the recycle bin shows in storage only
        // after waiting.
        assertEquals(Collections.emptyList(), titles(list));
        TestSupport.idleUntil(() -> notes.loadById(a.getId()).getIsRecycleBin());
    }
}
