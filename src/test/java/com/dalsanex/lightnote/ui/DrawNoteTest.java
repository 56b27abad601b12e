/*
 * Works the drawing editor end to end. It refuses to save blank boards, then checks the pen size
 * and colour dialogs, undo, redo and erase, and the nine-board limit. It then checks what is
 * stored: only boards with strokes become draw records, which carry the chosen width and colour
 * and show as images on the detail screen and the list. Reopening the saved note and adding a
 * stroke must update the same records. The stroke helper is also used by DraftTest.
 */
package com.dalsanex.lightnote.ui;

import static com.dalsanex.lightnote.TestSupport.*;
import static com.dalsanex.lightnote.ui.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.color.ColorChooserDialog;
import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.TestSupport;
import com.dalsanex.lightnote.manager.DrawManager;
import com.dalsanex.lightnote.model.DrawModel;
import com.dalsanex.lightnote.model.NoteModel;
import com.dalsanex.lightnote.utils.SharedPreferencesUtils;
import com.rm.freedrawview.FreeDrawView;
import com.xw.repo.BubbleSeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DrawNoteTest {

    @Before
    public void setUp() {
        freshUser();
    }

    /**
     * Sends down, move and up at height y, with each event's x at 10 + action * 20, so down (0) is
     * at 10, up (1) at 30 and move (2) at 50.
     */
    static void stroke(FreeDrawView view, float y) {
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10 + action * 20, y, 0));
        }
    }

    @Test
    public void drawsOnSeveralCanvasesThenEditsTheNote() {
        // A draft of another kind is planted first, to show later that saving a drawing leaves
        // other drafts untouched.
        SharedPreferencesUtils.setParam(app(), "draft_mood", "{\"content\":\"kept\"}");
        ActivityController<AddDrawActivity> controller = Robolectric.buildActivity(AddDrawActivity.class,
                new Intent(app(), AddDrawActivity.class)).setup();
        AddDrawActivity editor = controller.get();
        View root = editor.getWindow().getDecorView();
        FreeDrawView canvas = editor.findViewById(R.id.draw_view);
        save(editor);
        assertEquals("空白画布无法保存", ShadowToast.getTextOfLatestToast());
        click(root, R.id.btn_draw_paint);
        ViewGroup tiles = shadowOf(editor.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.qfl_draw);
        // The last tile of the board popup adds a board, and with two blank boards the refusal
        // message changes.
        tiles.getChildAt(tiles.getChildCount() - 1).performClick();
        save(editor);
        assertEquals("所有画布均空白", ShadowToast.getTextOfLatestToast());

        click(root, R.id.btn_pen_size);
        MaterialDialog size = (MaterialDialog) ShadowDialog.getLatestDialog();
        BubbleSeekBar bar = size.getCustomView().findViewById(R.id.slide_pen_size);
        bar.setProgress(0);
        size.getActionButton(DialogAction.POSITIVE).performClick();
        // A size of 0 is refused with a toast and the dialog stays open.
        assertEquals("画笔大小不能为0", ShadowToast.getTextOfLatestToast());
        assertTrue(size.isShowing());
        bar.setProgress(20);
        size.getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(size.isShowing());

        click(root, R.id.btn_pen_color);
        MaterialDialog colours = (MaterialDialog) ((ColorChooserDialog) editor.getSupportFragmentManager()
                .findFragmentByTag(ColorChooserDialog.TAG_PRIMARY)).getDialog();
        GridView grid = (GridView) find(colours.getWindow().getDecorView(), v -> v instanceof GridView);
        // The colour item is taken from the grid's adapter rather than from the grid's children.
        grid.getAdapter().getView(3, null, grid).performClick();
        colours.getActionButton(DialogAction.POSITIVE).performClick();
        idle(0);

        stroke(canvas, 50);
        stroke(canvas, 80);
        menu(editor, R.id.menu_undo);
        assertEquals(1, canvas.getPathCount(false));
        menu(editor, R.id.menu_redo);
        assertEquals(2, canvas.getPathCount(false));
        click(root, R.id.btn_pen_erase);
        // Erase clears every path on the current board.
        assertEquals(0, canvas.getPathCount(false));
        stroke(canvas, 60);

        for (int i = 0; i < 7; i++) {
            // After the first add there are two boards plus the add tile, three children in all;
            // seven more adds give nine boards and ten children.
            tiles.getChildAt(tiles.getChildCount() - 1).performClick();
        }
        assertEquals(10, tiles.getChildCount());
        tiles.getChildAt(tiles.getChildCount() - 1).performClick();
        // A tenth board is refused and the tile count stays at ten.
        assertEquals("最多可以绘制9张哦", ShadowToast.getTextOfLatestToast());
        assertEquals(10, tiles.getChildCount());
        stroke(canvas, 90);
        // A state save before the note is saved must not leave a drawing draft behind once the
        // note is stored.
        controller.saveInstanceState(new Bundle());
        saveAndWait(editor);
        assertNull(SharedPreferencesUtils.getParam(app(), "draft_note_draw", null));
        assertEquals("{\"content\":\"kept\"}", SharedPreferencesUtils.getParam(app(), "draft_mood", null));

        NoteModel note = notes().get(0);
        assertEquals(1, note.getNoteType());
        List<DrawModel> draws = DrawManager.getInstance(app()).loadDrawCards(note.getId());
        // Of the nine boards, only the two with strokes are stored.
        assertEquals(2, draws.size());
        assertTrue(draws.get(0).getSourceData(), draws.get(0).getSourceData().contains("\"width\":20.0"));
        // 0xff3396ff is a negative int in Java, so the expected text is its signed decimal form.
        assertTrue(draws.get(0).getSourceData(), draws.get(0).getSourceData().contains("\"color\":" + 0xff3396ff));
        for (View screen : new View[]{detail(note).getWindow().getDecorView(), list()}) {
            ViewGroup images = screen.findViewById(R.id.nine_image_layout);
            // The images load after later looper turns, so each screen is waited on until two
            // appear.
            TestSupport.idleUntil(() -> images.getChildCount() == 2);
        }

        AddDrawActivity edit = open(AddDrawActivity.class, note);
        FreeDrawView again = edit.findViewById(R.id.draw_view);
        // Reopening shows one path on the first board.
        assertEquals(1, again.getPathCount(false));
        stroke(again, 120);
        saveAndWait(edit);
        draws = DrawManager.getInstance(app()).loadDrawCards(note.getId());
        // The edit rewrites the existing records rather than adding more: there are still two, and
        // the first now holds the stroke at y 120.
        assertEquals(2, draws.size());
        assertTrue(draws.get(0).getSourceData().contains("120.0"));
        assertEquals(1, notes().get(0).getSysStatus());
    }
}
