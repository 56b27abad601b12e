/*
 * Opens the main screen, switches to the third bottom tab, and checks the user centre's counts and
 * its sync label after a sync succeeds and after one fails. It also checks which screen each row
 * starts. Every test must call openCentre first, because text and opens both read the main field
 * it sets.
 */
package com.dalsanex.lightnote.ui;

import static com.dalsanex.lightnote.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.TestApp;
import com.dalsanex.lightnote.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import cn.leancloud.LCUser;

@RunWith(RobolectricTestRunner.class)
public class UserCenterFragmentTest {
    MainActivity main;

    @Before
    public void freshUser() {
        TestSupport.freshUser("centre");
    }

    void openCentre() {
        main = TestSupport.startMain();
        ((ViewGroup) main.findViewById(R.id.bottom_tab_layout)).getChildAt(2).performClick();
        // The fragment's views only exist once the tab's content is attached, so this waits for
        // the sync label.
        idleUntil(() -> main.findViewById(R.id.tv_sys_time) != null);
    }

    String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    String opens(int id) {
        main.findViewById(id).performClick();
        // Returns the class name relative to the app package of the intent that the click started.
        return shadowOf(main).getNextStartedActivity().getComponent().getShortClassName();
    }

    @Test
    public void countsAndSyncMyData() {
        TestSupport.note(0, "ab", 0);
        TestSupport.note(0, "cd", 1);
        openCentre();
        assertEquals("2", text(R.id.tv_number_of_note));
        assertEquals("2", text(R.id.tv_days_of_note));
        assertEquals("24", text(R.id.tv_count_of_notes));
        // This note is added after the centre is shown, so only the sync below can bring it to the
        // server.
        TestSupport.note(0, "later", 0);
        main.findViewById(R.id.ll_sys_data).performClick();
        assertEquals("正在同步...", text(R.id.tv_sys_time));
        idleUntil(() -> text(R.id.tv_sys_time).startsWith("上次同步:"));
        assertTrue(TestSupport.onServer("Note").stream().anyMatch(n -> "later".equals(n.get("title"))));
    }

    @Test
    public void syncFailureIsToldAndTheLabelGoesBack() {
        openCentre();
        // Overwriting the session token on the server makes the next sync fail.
        TestApp.server.updateObject("_User", LCUser.getCurrentUser().getObjectId(), Map.of("sessionToken", "gone"));
        main.findViewById(R.id.ll_sys_data).performClick();
        TestSupport.toast("同步失败，请检查网络或稍后重试");
        // After the failure toast, the label is back in its last-sync form.
        assertTrue(text(R.id.tv_sys_time).startsWith("上次同步:"));
    }

    @Test
    public void eachRowOpensItsScreen() {
        openCentre();
        // rows and screens are parallel arrays, so rows[i] must open screens[i]. Export opens
        // VipActivity here and ExportActivity only once the user is a permanent member.
        int[] rows = {R.id.rl_note_book, R.id.rl_collect, R.id.rl_export, R.id.rl_bin, R.id.rl_setting, R.id.rl_about_us,
                R.id.rl_other_work, R.id.btn_system_message, R.id.btn_open_vip, R.id.ll_vip, R.id.iv_user_head, R.id.ll_points};
        String[] screens = {".ui.NoteBookActivity", ".ui.CollectActivity", ".ui.VipActivity", ".ui.RecycleNoteActivity", ".ui.SettingActivity",
                ".ui.AboutActivity", ".ui.OurworkActivity", ".ui.MessageActivity", ".ui.VipActivity", ".ui.VipActivity", ".ui.UserCenterActivity",
                ".ui.PointsDetailActivity"};
        for (int i = 0; i < rows.length; i++) assertEquals(screens[i], opens(rows[i]));
        TestSupport.makePermanentVip();
        assertEquals(".ui.ExportActivity", opens(R.id.rl_export));
    }
}
