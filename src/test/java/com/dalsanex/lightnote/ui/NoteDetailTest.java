/*
 * Drives the note detail screen under Robolectric, reaching it the way a user does: seed notes
 * through TestSupport, start the main screen, tap the first list row and open the activity that
 * tap started. The tests cover what each of the eight note types shows, the toolbar menu from
 * collect to delete, and a collect that must survive a sync and reach the server.
 */
package com.dalsanex.lightnote.ui;

import static com.dalsanex.lightnote.TestSupport.idleUntil;
import static com.dalsanex.lightnote.TestSupport.menu;
import static com.dalsanex.lightnote.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsanex.lightnote.Constants;
import com.dalsanex.lightnote.R;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalsanex.lightnote.TestSupport;
import com.dalsanex.lightnote.manager.NoteManager;
import com.dalsanex.lightnote.model.NoteModel;
import com.dalsanex.lightnote.utils.DateUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import jp.wasabeef.richeditor.RichEditor;

@RunWith(RobolectricTestRunner.class)
public class NoteDetailTest {

    @Before
    public void freshUser() {
        TestSupport.freshUser("detail");
    }

    /** Taps the first row of the main list and starts the screen it asks for. */
    static NoteDetailInfoActivity tapFirstRow(MainActivity main) {
        RecyclerView rv = main.findViewById(R.id.rcv_note);
        // The tap guard is waited out before every click, because rows are tapped one after
        // another in these tests, eight times in eachTypeShowsItsBody.
        TestSupport.waitOutTapGuard();
        // getChildAt returns null when the list has laid out no row, so an empty list fails here
        // with a NullPointerException rather than an assertion.
        rv.getChildAt(0).performClick();
        return TestSupport.openNext(main);
    }

    /**
     * There is one entry per note type, indexed by the type number, listing the texts that must
     * all appear somewhere on that type's detail screen. Order is not checked and extra texts are
     * allowed, since the assertion uses containsAll.
     */
    static final String[][] SHOWN = {{"n0"}, {"n1"}, {"开心", "n2"}, {"n3", "body of n3"}, {"body of n4", "https://example.org/n4"},
            {"工商银行", "6222 0202 0011 2233 445", "body of n5"}, {"body of n6", "me@example.org", "pw123456"}, {"body of n7"}};

    @Test
    public void eachTypeShowsItsBody() {
        for (int t = 0; t < 8; t++) TestSupport.note(t, "n" + t, t);
        MainActivity main = TestSupport.startMain();
        // These are the filter rows of the main screen in type order. rows[t] is clicked before
        // the row tap, and the test relies on the first list row then being the type-t note.
        int[] rows = {R.id.rl_note, R.id.rl_draw, R.id.rl_mood, R.id.rl_todo, R.id.rl_link, R.id.rl_bank_card, R.id.rl_account, R.id.rl_mind};
        for (int t = 0; t < 8; t++) {
            main.findViewById(rows[t]).performClick();
            NoteDetailInfoActivity d = tapFirstRow(main);
            assertTrue(t + ": " + texts(d.getWindow().getDecorView()), texts(d.getWindow().getDecorView()).containsAll(Arrays.asList(SHOWN[t])));
            ViewGroup grid = d.findViewById(R.id.nine_image_layout);
            // Only types 1 and 7 show exactly one grid image. A hidden grid counts as 0 whatever
            // children it holds, so for t = 4 the grid must be hidden or empty.
            assertEquals(t == 1 || t == 7 ? 1 : 0, grid.isShown() ? grid.getChildCount() : 0);
            RichEditor html = d.findViewById(R.id.tv_content);
            // Only types 0 and 2 show the rich-text body, wrapped in a paragraph. Every other type
            // expects null, which the right-hand ternary gives only when the editor is hidden; for
            // example, t = 3 fails if tv_content is visible.
            assertEquals(t == 0 ? "<p>body of n0</p>" : t == 2 ? "<p>body of n2</p>" : null, html.isShown() ? html.getHtml() : null);
            // The type-0 background arrives asynchronously, so the test polls until the image view
            // has a drawable instead of asserting at once.
            if (t == 0) idleUntil(() -> ((ImageView) d.findViewById(R.id.iv_bg)).getDrawable() != null);
            if (t == 2) assertEquals(Constants.moodImage[3], shadowOf(((ImageView) d.findViewById(R.id.iv_mood)).getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void menuCollectsShowsDetailsEditsAndDeletesToTheBin() {
        NoteModel note = TestSupport.note(0, "n0", 0);
        MainActivity main = TestSupport.startMain();
        NoteDetailInfoActivity d = tapFirstRow(main);
        NoteManager notes = NoteManager.getInstance(d);
        Menu bar = ((Toolbar) d.findViewById(R.id.title)).getMenu();

        menu(d, R.id.menu_collect);
        assertEquals(R.mipmap.ic_edit_collect, shadowOf(bar.findItem(R.id.menu_collect).getIcon()).getCreatedFromResId());
        idleUntil(() -> notes.loadById(note.getId()).getIsCollected());

        menu(d, R.id.menu_detail);
        // The update time is read from the reloaded note, so the expected text holds whatever
        // timestamp the collect step stored.
        assertEquals("总字数：12\n创建时间：" + DateUtils.getYYMMDDDate(note.getCreatedAt()) + "\n更新时间：" + DateUtils.getYYMMDDDate(notes.loadById(note.getId()).getUpdatedAt()),
                ((MaterialDialog) MainScreenTest.dialog("笔记详情")).getContentView().getText().toString());

        menu(d, R.id.menu_edit);
        // Edit starts AddNoteActivity with the note serialised under "NOTE" and closes the detail
        // screen, so the delete step has to open a new detail screen from the main list.
        Intent edit = shadowOf(d).getNextStartedActivity();
        assertEquals(".ui.AddNoteActivity", edit.getComponent().getShortClassName());
        assertEquals(note.getId(), ((NoteModel) edit.getSerializableExtra("NOTE")).getId());
        assertTrue(d.isFinishing());

        NoteDetailInfoActivity again = tapFirstRow(main);
        menu(again, R.id.menu_delete);
        TestSupport.clickText(MainScreenTest.dialog("删除提示").getWindow().getDecorView(), "确定");
        TestSupport.toast("删除成功");
        assertTrue(again.isFinishing());
        assertTrue(notes.loadById(note.getId()).getIsRecycleBin());
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.rcv_note)).getAdapter().getItemCount());
    }

    @Test
    public void collectHereSurvivesTheNextSync() {
        NoteModel note = TestSupport.note(0, "n0", 0);
        MainActivity main = TestSupport.startMain();
        menu(tapFirstRow(main), R.id.menu_collect);
        NoteManager notes = NoteManager.getInstance(main);
        idleUntil(() -> notes.loadById(note.getId()).getIsCollected());
        ViewGroup tabs = main.findViewById(R.id.bottom_tab_layout);
        tabs.getChildAt(2).performClick();
        idleUntil(() -> true);
        main.findViewById(R.id.ll_sys_data).performClick();
        idleUntil(() -> ((TextView) main.findViewById(R.id.tv_sys_time)).getText().toString().startsWith("上次同步"));
        assertTrue(notes.loadById(note.getId()).getIsCollected());
        // Only one note exists, so the first server Note record is this note and must carry
        // isCollected true.
        assertEquals(true, TestSupport.onServer("Note").get(0).get("isCollected"));
    }
}
