/*
 * Robolectric tests of the main screen. Each test starts from the fresh "main" user, then seeds
 * notes, notebooks or server records through TestSupport and the shared TestApp.server, and starts
 * MainActivity. It drives the screen by clicks and checks the list, the dialogs, the toasts, the
 * started intents, the shared preferences and the server. The static helpers read sticky month
 * headers, build the expected month label, find a showing dialog by its text and open the first
 * row's action sheet. Because idleUntil polls the app's asynchronous work, waits go through it
 * rather than through direct asserts.
 */
package com.dalsanex.lightnote.ui;

import static com.dalsanex.lightnote.TestSupport.app;
import static com.dalsanex.lightnote.TestSupport.clickText;
import static com.dalsanex.lightnote.TestSupport.idleUntil;
import static com.dalsanex.lightnote.TestSupport.makePermanentVip;
import static com.dalsanex.lightnote.TestSupport.onServer;
import static com.dalsanex.lightnote.TestSupport.startMain;
import static com.dalsanex.lightnote.TestSupport.tapWriteSheet;
import static com.dalsanex.lightnote.TestSupport.texts;
import static com.dalsanex.lightnote.TestSupport.toast;
import static com.dalsanex.lightnote.TestSupport.waitOutTapGuard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.TestApp;
import com.dalsanex.lightnote.TestSupport;
import com.dalsanex.lightnote.event.EventManager;
import com.dalsanex.lightnote.event.RefreshNoteDataEvent;
import com.dalsanex.lightnote.manager.NoteManager;
import com.dalsanex.lightnote.model.NoteBookModel;
import com.dalsanex.lightnote.model.NoteModel;
import com.dalsanex.lightnote.ui.fragment.MainFragment;
import com.dalsanex.lightnote.utils.DeviceUtils;
import com.dalsanex.lightnote.utils.SharedPreferencesUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Map;

import cn.leancloud.LCUser;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Runs before each test, so every test begins from TestSupport's fresh-user state under the
     * "main" key.
     */
    @Before
    public void freshUser() {
        TestSupport.freshUser("main");
    }

    /**
     * Asks the list's first item decoration, taken to be the sticky-header one, to build the
     * header view for a position and returns that header's first text. That text is compared with
     * a label from month.
     */
    static String header(RecyclerView rv, int position) {
        return texts(((StickyRecyclerHeadersDecoration) rv.getItemDecorationAt(0)).getHeaderView(rv, position)).get(0);
    }

    /**
     * Builds the header label expected for a time daysAgo days back: year, "年", month, "月".
     * Calendar months count from 0, hence the +1, so a time in March gives "3月".
     */
    static String month(int daysAgo) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis() - daysAgo * TestSupport.DAY);
        return c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月";
    }

    @Test
    public void listNewestFirstDrawerFiltersAndButtonsOpenTheirScreens() {
        // Seeds one note of each type 0 to 7, with note t dated t*20 days back. The oldest, type
        // 7, is 140 days old, which is why position 7's header is compared with month(140).
        for (int t = 0; t < 8; t++) TestSupport.note(t, "n" + t, t * 20);
        MainActivity main = startMain();
        RecyclerView rv = main.findViewById(R.id.rcv_note);
        QMUITopBarLayout top = main.findViewById(R.id.qmuitop);
        // The list is newest first: the note from 0 days back (type 0) is at position 0 and the
        // oldest (type 7) is at position 7, so each view type equals its position.
        for (int t = 0; t < 8; t++) assertEquals(t, rv.getAdapter().getItemViewType(t));
        assertEquals(month(0), header(rv, 0));
        assertEquals(month(140), header(rv, 7));
        // All eight seeded notes must reach the server's "Note" class after the screen starts.
        assertEquals("server holds the synced notes", 8, onServer("Note").size());

        // rows and names are parallel arrays, and each drawer row must set the top bar title found
        // at the same index.
        int[] rows = {R.id.rl_note, R.id.rl_draw, R.id.rl_mood, R.id.rl_todo, R.id.rl_link, R.id.rl_bank_card, R.id.rl_account, R.id.rl_mind, R.id.rl_all};
        String[] names = {"笔记", "绘画", "心情", "清单", "链接", "银行卡", "账户", "思维导图", "所有记事"};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            assertEquals(names[i], top.getTopBar().getTitle().toString());
            // Each of the first eight rows filters to one note type, leaving a single row whose
            // view type equals the index. The ninth row, all notes, brings back all eight.
            assertEquals(i == 8 ? 8 : 1, rv.getAdapter().getItemCount());
            if (i < 8) assertEquals(i, rv.getAdapter().getItemViewType(0));
        }

        main.findViewById(R.id.id_search_btn).performClick();
        // getNextStartedActivity takes the queued intent, so each check reads the activity started
        // by the click just before it.
        assertEquals(".ui.SearchActivity", shadowOf(main).getNextStartedActivity().getComponent().getShortClassName());
        main.findViewById(R.id.id_calender_btn).performClick();
        assertEquals(".ui.CalendarActivity", shadowOf(main).getNextStartedActivity().getComponent().getShortClassName());

        // Tab 2 shows a screen holding tv_number_of_note, which exists only after the tab switch
        // has run, hence the wait. It counts 8 notes and hides the top bar, and tab 0 shows the
        // bar and the list again.
        ViewGroup tabs = main.findViewById(R.id.bottom_tab_layout);
        tabs.getChildAt(2).performClick();
        idleUntil(() -> main.findViewById(R.id.tv_number_of_note) != null);
        assertEquals("8", ((TextView) main.findViewById(R.id.tv_number_of_note)).getText().toString());
        assertEquals(View.GONE, top.getVisibility());
        tabs.getChildAt(0).performClick();
        idleUntil(() -> true);
        assertEquals(View.VISIBLE, top.getVisibility());
        assertTrue(rv.isShown());

        // Detaching and reattaching MainFragment with commitNow tears down its view and builds a
        // new one. The list is looked up again afterwards, and the ninth note, announced by a
        // refresh event, must appear in the new list.
        Fragment home = main.getSupportFragmentManager().findFragmentByTag(MainFragment.class.getName());
        main.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(home).commitNow();
        TestSupport.note(0, "later", 0);
        EventManager.postRefreshNoteEvent(new RefreshNoteDataEvent());
        assertEquals("a remade view still follows refreshes", 9, ((RecyclerView) main.findViewById(R.id.rcv_note)).getAdapter().getItemCount());
    }

    /**
     * Taps one cell of the write sheet and returns the short class name of the activity it starts.
     * The VIP grid is used when grid is R.id.vip_list, and the base grid otherwise.
     */
    static String writeSheetOpens(MainActivity main, int grid, int position) {
        return tapWriteSheet(main, grid == R.id.vip_list, position).getComponent().getShortClassName();
    }

    @Test
    public void writeSheetOpensEachEditorAndTheMindMapOnlyForVip() {
        MainActivity main = startMain();
        // Positions 0 to 6 of the base grid open these editors in this order. Position 0 of the
        // VIP grid opens VipActivity until makePermanentVip makes the user a member, and
        // AddMindActivity after that.
        String[] editors = {".ui.AddNoteActivity", ".ui.AddDrawActivity", ".ui.ChooseMoodActivity", ".ui.AddToDoActivity",
                ".ui.AddLinkActivity", ".ui.AddBankCardActivity", ".ui.AddAccountActivity"};
        for (int i = 0; i < editors.length; i++) assertEquals(editors[i], writeSheetOpens(main, R.id.base_list, i));
        assertEquals(".ui.VipActivity", writeSheetOpens(main, R.id.vip_list, 0));
        makePermanentVip();
        assertEquals(".ui.AddMindActivity", writeSheetOpens(main, R.id.vip_list, 0));
    }

    /**
     * Returns the first dialog that is still showing and whose view tree contains this exact text.
     * It returns null when none matches, which tests use to assert that a dialog did not appear.
     */
    static Dialog dialog(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && texts(d.getWindow().getDecorView()).contains(text)) return d;
        }
        return null;
    }

    @Test
    public void newUserOfferOnlyForAnAccountUnderADayOld() {
        String id = LCUser.getCurrentUser().getObjectId();
        // Moves the account's createdAt far back on the test server, refetches the current user
        // and waits until the local copy is over a day old. The newcomer offer dialog must then
        // stay hidden.
        TestApp.server.updateObject("_User", id, Map.of("createdAt", "2020-01-01T00:00:00.000Z"));
        LCUser.getCurrentUser().fetchInBackground().subscribe();
        idleUntil(() -> LCUser.getCurrentUser().getCreatedAt().getTime() < System.currentTimeMillis() - TestSupport.DAY);
        startMain();
        assertNull(dialog("新人特惠"));

        // A newly made login, kept unique by nanoTime, is under a day old, so the offer shows. Its
        // button opens VipActivity and sets the new_people_buy preference to true.
        TestSupport.loginAs("new" + System.nanoTime(), "secret1");
        MainActivity main = startMain();
        clickText(dialog("新人特惠").getWindow().getDecorView(), "去看看");
        assertEquals(".ui.VipActivity", shadowOf(main).getNextStartedActivity().getComponent().getShortClassName());
        assertTrue(SharedPreferencesUtils.getParam(main, "new_people_buy", false));
    }

    @Test
    public void rateDialogOnceNotesSpanMoreThanTenDays() {
        // Notes dated 0 to 9 days back bring no rate dialog, while one more dated 10 days back
        // makes it appear on the next start.
        for (int d = 0; d < 10; d++) TestSupport.note(0, "d" + d, d);
        startMain();
        assertNull(dialog("用的如何？"));
        TestSupport.note(0, "d10", 10);
        MainActivity main = startMain();
        clickText(dialog("用的如何？").getWindow().getDecorView(), "给个5星");
        // The five-star button opens the app's store page, and a later start shows no rate dialog.
        assertEquals("market://details?id=com.dalsanex.lightnote", shadowOf(main).getNextStartedActivity().getDataString());
        startMain();
        assertNull(dialog("用的如何？"));
    }

    @Test
    public void expiredSessionAtStartLogsOutToWelcome() {
        // Changing the session token on the server makes the local token stale. Starting
        // MainActivity then clears the current user, opens WelcomeActivity and toasts the
        // expired-login message.
        TestApp.server.updateObject("_User", LCUser.getCurrentUser().getObjectId(), Map.of("sessionToken", "gone"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> LCUser.getCurrentUser() == null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(".ui.WelcomeActivity", next.getComponent().getShortClassName());
        assertEquals("登录状态已过期，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void laterStartsSyncOnlyForVip() {
        SharedPreferencesUtils.setParam(app(), "app_version", DeviceUtils.getVersionCode(app()));
        TestSupport.note(0, "local", 0);
        Robolectric.buildActivity(MainActivity.class).setup();
        // This per-user key becomes nonzero once the start-up session check has run. Waiting on it
        // marks the point after which a non-member's local note must still be missing from the
        // server.
        String checked = "last_session_check_time_" + LCUser.getCurrentUser().getObjectId();
        idleUntil(() -> (long) SharedPreferencesUtils.getParam(app(), checked, 0L) != 0);
        assertTrue(onServer("Note").isEmpty());
        // Once the user is a member, a second start uploads the local note.
        makePermanentVip();
        Robolectric.buildActivity(MainActivity.class).setup();
        idleUntil(() -> onServer("Note").stream().anyMatch(n -> "local".equals(n.get("title"))));
    }

    /** Opens the first row's sheet; the menu button takes one click a second. */
    static View rowSheet(RecyclerView rv) {
        waitOutTapGuard();
        // Always clicks the action icon of the first visible child, so every sheet acts on the top
        // row, which here is the only note.
        rv.getChildAt(0).findViewById(R.id.iv_action).performClick();
        return TestSupport.dialog().getWindow().getDecorView();
    }

    @Test
    public void rowSheetEditsCollectsMovesAndDeletesToTheBin() {
        NoteModel note = TestSupport.note(4, "link", 0);
        MainActivity main = startMain();
        ViewGroup tabs = main.findViewById(R.id.bottom_tab_layout);
        // Visiting tab 2 first creates tv_number_of_note, which the final delete check reads, and
        // tab 0 brings the list back.
        tabs.getChildAt(2).performClick();
        tabs.getChildAt(0).performClick();
        idleUntil(() -> true);
        RecyclerView rv = main.findViewById(R.id.rcv_note);
        NoteManager notes = NoteManager.getInstance(main);

        // Edit opens AddLinkActivity for a type-4 note and passes that same note under the "NOTE"
        // extra.
        clickText(rowSheet(rv), "编辑");
        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals(".ui.AddLinkActivity", edit.getComponent().getShortClassName());
        assertEquals(note.getId(), ((NoteModel) edit.getSerializableExtra("NOTE")).getId());

        // The sheet's label switches between 收藏 and 取消收藏 as the collected flag toggles, and each
        // switch is checked against the stored note.
        clickText(rowSheet(rv), "收藏");
        toast("收藏成功");
        assertTrue(notes.loadById(note.getId()).getIsCollected());
        clickText(rowSheet(rv), "取消收藏");
        toast("取消收藏成功");
        assertFalse(notes.loadById(note.getId()).getIsCollected());

        // With no notebook, the move action only toasts. Once one exists, the move dialog lists
        // it, and confirming stores its id on the note and shows its name in the row.
        clickText(rowSheet(rv), "移动到");
        toast("没有可以移动到的记事本");
        NoteBookModel book = TestSupport.book("work");
        clickText(rowSheet(rv), "移动到");
        View move = dialog("移动到").getWindow().getDecorView();
        clickText(move, "work");
        clickText(move, "确定");
        toast("移动成功");
        idleUntil(() -> texts(rv).contains("work"));
        assertEquals(book.getId(), notes.loadById(note.getId()).getNoteBookId());

        // Delete asks for confirmation and then sends the note to the bin: the list empties,
        // isRecycleBin is set and the count on the tab-2 screen reads 0.
        clickText(rowSheet(rv), "删除");
        clickText(dialog("删除提示").getWindow().getDecorView(), "确定");
        toast("删除成功");
        assertEquals(0, rv.getAdapter().getItemCount());
        assertTrue(notes.loadById(note.getId()).getIsRecycleBin());
        assertEquals("0", ((TextView) main.findViewById(R.id.tv_number_of_note)).getText().toString());
    }
}
