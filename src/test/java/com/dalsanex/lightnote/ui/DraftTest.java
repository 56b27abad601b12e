/*
 * Checks drafts in the note editors. Leaving an editor with unsaved input offers to save, keep a
 * draft or discard. A kept draft fills the next new editor of that kind, and discarding clears it.
 * Editing an existing note shows that note's own content and offers no draft, and a state save
 * while editing an existing note writes none. For drawings, the kept draft restores the strokes on
 * one board.
 */
package com.dalsanex.lightnote.ui;

import static com.dalsanex.lightnote.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.TestSupport;
import com.dalsanex.lightnote.utils.SharedPreferencesUtils;
import com.rm.freedrawview.FreeDrawView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DraftTest {

    /**
     * The back press only queues the sheet, so the looper is run before the latest dialog's view
     * is taken.
     */
    private static View leave(Activity editor) {
        editor.onBackPressed();
        TestSupport.idleUntil(() -> true);
        return TestSupport.dialog().getWindow().getDecorView();
    }

    @Test
    public void leavingOffersDraftThatComesBackUntilDiscarded() {
        MainActivity main = Screens.start("draft");
        AddAccountActivity editor = Screens.write(main, false, 6);
        Screens.field(editor, R.id.et_name).setText("Mail");
        View sheet = leave(editor);
        // The sheet shows a notice of unsaved content along with the three choices.
        assertTrue(texts(sheet).containsAll(List.of("你有内容尚未保存", "保存", "存草稿", "放弃保存")));
        TestSupport.clickText(sheet, "存草稿");
        // Keeping a draft closes the editor.
        assertTrue(editor.isFinishing());

        editor = Screens.write(main, false, 6);
        // A new account editor (type 6) starts from the kept draft.
        assertEquals("Mail", Screens.field(editor, R.id.et_name).getText().toString());
        TestSupport.clickText(leave(editor), "放弃保存");
        assertTrue(editor.isFinishing());

        editor = Screens.write(main, false, 6);
        // The discarded draft does not come back, so the fresh editor is empty.
        assertEquals("", Screens.field(editor, R.id.et_name).getText().toString());
        Screens.field(editor, R.id.et_name).setText("Mail");
        Screens.field(editor, R.id.et_account).setText("me@example.org");
        TestSupport.clickText(leave(editor), "保存");
        // Once saved through the sheet, the note can be opened by its account text.
        Screens.detail(main, "me@example.org");
    }

    @Test
    public void existingNoteOpensWithItsOwnContentWhileADraftWaits() {
        MainActivity main = Screens.start("draft");
        AddToDoActivity todo = Screens.write(main, false, 3);
        Screens.field(todo, R.id.et_content).setText("milk");
        TestSupport.saveAndWait(todo);
        todo = Screens.write(main, false, 3);
        Screens.field(todo, R.id.et_name).setText("Weekend");
        Screens.field(todo, R.id.et_content).setText("bread");
        // A draft for a new to-do now waits while the saved note is opened.
        TestSupport.clickText(leave(todo), "存草稿");

        todo = Screens.edit(Screens.detail(main, "milk"));
        // The draft's name and content are not mixed into the existing note.
        assertEquals("", Screens.field(todo, R.id.et_name).getText().toString());
        assertEquals("milk", Screens.field(todo, R.id.et_content).getText().toString());
        Screens.field(todo, R.id.et_name).setText("Shopping");
        List<String> sheet = texts(leave(todo));
        // Leaving an existing note's editor offers to discard but never to keep a draft.
        assertTrue(sheet.contains("放弃保存") && !sheet.contains("存草稿"));
    }

    @Test
    public void aStateSaveWhileEditingANoteWritesNoDraft() {
        MainActivity main = Screens.start("draft");
        // The to-do draft is cleared first, so an empty editor below can only mean no draft was
        // written.
        SharedPreferencesUtils.setParam(TestSupport.app(), "draft_todo", null);
        Intent edit = new Intent(TestSupport.app(), AddToDoActivity.class)
                .putExtra("NOTE", TestSupport.note(3, "", "milk", null, new Date()));
        // Only the state save is run here; the activity is never left through the sheet.
        Robolectric.buildActivity(AddToDoActivity.class, edit).setup().saveInstanceState(new Bundle());

        AddToDoActivity todo = Screens.write(main, false, 3);
        assertEquals("", Screens.field(todo, R.id.et_content).getText().toString());
    }

    @Test
    public void drawingDraftComesBackOnTheFirstBoard() {
        MainActivity main = Screens.start("draft");
        AddDrawActivity editor = Screens.write(main, false, 1);
        DrawNoteTest.stroke(editor.findViewById(R.id.draw_view), 50);
        DrawNoteTest.stroke(editor.findViewById(R.id.draw_view), 80);
        TestSupport.clickText(leave(editor), "存草稿");
        // The draft reaches preferences after a later looper turn, so the test waits for the key.
        TestSupport.idleUntil(() -> SharedPreferencesUtils.getParam(TestSupport.app(), "draft_note_draw", null) != null);

        editor = Screens.write(main, false, 1);
        // Both strokes come back on the first board.
        assertEquals(2, ((FreeDrawView) editor.findViewById(R.id.draw_view)).getPathCount(false));
        Screens.click(editor.getWindow().getDecorView(), R.id.btn_draw_paint);
        ViewGroup boards = shadowOf(editor.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.qfl_draw);
        assertEquals("one board and the add tile", 2, boards.getChildCount());
    }
}
