/*
 * Logs in a uniquely named user and checks the account screen. It covers profile fields from the
 * server, refreshing the VIP end date, unbinding QQ, changing the nickname and avatar, and logging
 * out. Changes made through TestApp.server.updateObject reach the client only after a fetch.
 * stored() reads the user's server record back through AccountsTest.user.
 */
package com.dalsanex.lightnote.ui;

import static com.dalsanex.lightnote.TestSupport.idleUntil;
import static com.dalsanex.lightnote.TestSupport.nextStarted;
import static com.dalsanex.lightnote.TestSupport.toast;
import static com.dalsanex.lightnote.ui.AccountsTest.userCenter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.TestApp;
import com.dalsanex.lightnote.TestSupport;
import com.dalsanex.lightnote.greendao.DataBaseManager;
import com.dalsanex.lightnote.manager.DataSysManager;
import com.dalsanex.lightnote.manager.NoteBookManager;
import com.dalsanex.lightnote.model.NoteBookModel;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import cn.leancloud.LCUser;

@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {
    /**
     * The nanoTime suffix gives each test instance a user name that no earlier test has used.
     */
    String name = "c" + System.nanoTime();
    LCUser me;

    @Before
    public void logIn() {
        me = TestSupport.loginAs(name, "pw1234");
    }

    Map<String, Object> stored() {
        return AccountsTest.user("username", name);
    }

    @Test
    public void profileAndVipState() {
        TestApp.server.updateObject("_User", me.getObjectId(), Map.of("nickName", "阿明", "email", name + "@mail.example", "mobilePhoneNumber", "13912345678"));
        me.fetchInBackground().subscribe();
        // The fetch runs in the background, so this waits until the new email has arrived.
        idleUntil(() -> me.getEmail() != null);
        UserCenterActivity u = userCenter().get();
        assertTrue(TestSupport.texts(u.mLlContent).containsAll(java.util.List.of(name, "阿明", name + "@mail.example", "13912345678", "尚未开通", "未绑定")));
        // 86400000 ms is one day, so end lies 30 days ahead.
        Date end = new Date(System.currentTimeMillis() + 86400000L * 30);
        TestApp.server.updateObject("_User", me.getObjectId(), Map.of("vipStartTime", new Date(), "vipEndTime", end));
        // Clicking the VIP row picks up the new end time from the server. The open screen and a
        // freshly opened one must both show it as yyyy-MM-dd followed by the suffix.
        u.mRlVip.performClick();
        toast("更新会员状态成功");
        String shown = new java.text.SimpleDateFormat("yyyy-MM-dd").format(end) + " 到期";
        assertEquals(shown, u.mTvVip.getText().toString());
        assertEquals(shown, userCenter().get().mTvVip.getText().toString());
    }

    @Test
    public void unboundQqStaysUnboundAfterARefetch() {
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Registers the package with Robolectric's shadow package manager so the app finds it
        // installed.
        shadowOf(TestSupport.app().getPackageManager()).installPackage(qq);
        // An authData entry under "qq" is what makes the row show as bound after the refetch.
        TestApp.server.updateObject("_User", me.getObjectId(), Map.of("email", name + "@mail.example", "authData", Map.of("qq", Map.of("openid", "q1"))));
        TestSupport.refetch();
        UserCenterActivity u = userCenter().get();
        assertEquals("已绑定", u.mTvQqInfo.getText().toString());
        u.mRlQqAccount.performClick();
        ((MaterialDialog) TestSupport.dialog()).getActionButton(DialogAction.POSITIVE).performClick();
        toast("取消绑定成功");
        assertEquals("未绑定", u.mTvQqInfo.getText().toString());
        TestSupport.refetch();
        // Still unbound after a refetch, so the unbind reached the server and is not only local.
        assertEquals("未绑定", userCenter().get().mTvQqInfo.getText().toString());
    }

    @Test
    public void nicknameAndAvatar() throws Exception {
        UserCenterActivity u = userCenter().get();
        u.mRlNickName.performClick();
        MaterialDialog nick = (MaterialDialog) TestSupport.dialog();
        nick.getInputEditText().setText("小明");
        nick.getActionButton(DialogAction.POSITIVE).performClick();
        toast("修改成功");
        assertEquals("小明", u.mTvNickName.getText().toString());
        // Read from the server record, not from the local user.
        assertEquals("小明", stored().get("nickName"));

        u.mRlAvatar.performClick();
        Intent pick = nextStarted(u);
        assertEquals(SystemPhotoPickerActivity.class.getName(), pick.getComponent().getClassName());
        // Writes a real 4x4 PNG to the cache directory for the upload to read.
        File png = new File(u.getCacheDir(), "upload-1.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(png.getAbsolutePath());
        // Path and compressed path point to the same file, and the media is marked compressed.
        media.setCompressPath(png.getAbsolutePath());
        media.setCompressed(true);
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // Hands the picked media back to the screen as the picker's result under the
        // "extra_result_media" key.
        shadowOf(u).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_media", picked));
        toast("修改头像成功");
        String url = (String) stored().get("avatar");
        assertTrue(url.startsWith(TestApp.server.url()));
        // The stored avatar URL must match a _File record on the server.
        assertEquals(url, TestApp.server.findObjects("_File").stream().filter(f -> url.equals(f.get("url"))).findFirst().get().get("url"));
    }

    @Test
    public void logOutSyncsWipesAndOpensWelcome() {
        // Local data is wiped first, so the count at the end reflects only this test.
        DataSysManager.getInstance().deleteAllData(org.robolectric.RuntimeEnvironment.getApplication());
        NoteBookModel book = new NoteBookModel();
        book.setNoteBookName("本子");
        book.setUserId(me.getObjectId());
        book.setCreatedAt(new Date());
        book.setUpdatedAt(new Date());
        UserCenterActivity u = userCenter().get();
        NoteBookManager.getInstance(u).saveNoteBook(book);
        u.findViewById(R.id.btn_logout).performClick();
        Intent welcome = nextStarted(u);
        assertEquals(".ui.WelcomeActivity", welcome.getComponent().getShortClassName());
        // Masks the flags so that only CLEAR_TASK is checked.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, welcome.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        assertNull(LCUser.getCurrentUser());
        // Logging out also deletes the notebook stored locally.
        assertEquals(0, DataBaseManager.getInstance(u).getDaoSession().getNoteBookModelDao().count());
    }
}
