/*
 * Tests account flows against `TestApp.server`: welcome, register, login, three ways to reset a
 * password, phone binding and account deletion. `phone()` hands out distinct numbers. `smsCode`
 * passes the captcha dialog through its JavaScript bridge and returns the code the server
 * recorded. `user()` looks up a `_User` row by one field. Each test starts logged out. The tests
 * check each screen's validation toasts and the server row that results.
 */
package com.dalsanex.lightnote.ui;

import static com.dalsanex.lightnote.TestSupport.idleUntil;
import static com.dalsanex.lightnote.TestSupport.nextStarted;
import static com.dalsanex.lightnote.TestSupport.openNext;
import static com.dalsanex.lightnote.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.TestApp;
import com.dalsanex.lightnote.TestSupport;
import com.dalsanex.lightnote.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import cn.leancloud.LCUser;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    /**
     * Seeded from the clock so numbers vary between runs. `++n` keeps them distinct within a run.
     */
    static int n = (int) (System.nanoTime() % 10000000);

    static String phone() {
        // For example, n = 42 becomes 43 and yields "13900000043", 11 digits. Values below 10^8
        // always fill the eight-digit pad.
        return "139" + String.format("%08d", ++n);
    }

    @Before
    public void logOut() {
        LCUser.logOut();
    }

    /** Sends the SMS code as the captcha page would: its bridge gets a proof. */
    static String smsCode(View send, String phone) throws Exception {
        send.performClick();
        // The send tap shows the captcha dialog, possibly after a delay, so this waits until it is
        // visible.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Gets the object the dialog's `WebView` exposes to its page under the name
        // "CaptchaBridge".
        Object bridge = shadowOf(TestSupport.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class)).getJavascriptInterface("CaptchaBridge");
        java.lang.reflect.Method ok = bridge.getClass().getMethod("onSuccess", String.class);
        // Reflection with `setAccessible` reaches `onSuccess` even when the bridge class is not
        // public. Calling it with a proof stands in for a solved captcha.
        ok.setAccessible(true);
        ok.invoke(bridge, "proof");
        toast("短信验证码已发送");
        // The code the server recorded for this number, which is what the user would type.
        return TestApp.server.lastCode(phone);
    }

    static Map<String, Object> user(String field, Object value) {
        // Returns the first `_User` row whose field equals `value`, or null if there is none.
        // `value` must not be null.
        return TestApp.server.findObjects("_User").stream().filter(u -> value.equals(u.get(field))).findFirst().orElse(null);
    }

    @Test
    public void welcomeOpensLoginAndRegister() {
        WelcomeActivity w = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        w.mBtnLogin.performClick();
        assertEquals(".ui.LoginActivity", nextStarted(w).getComponent().getShortClassName());
        w.mBtnRegister.performClick();
        assertEquals(".ui.RegisterActivity", nextStarted(w).getComponent().getShortClassName());
    }

    @Test
    public void registerByPhone() throws Exception {
        // `taken` is registered up front to trigger the duplicate-number check. `phone` stays
        // free.
        String taken = phone(), phone = phone();
        TestApp.server.putObject("_User", Map.of("username", "t" + taken, "password", "x", "mobilePhoneNumber", taken));
        RegisterActivity r = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The login logo is hidden on this screen.
        assertEquals(View.GONE, r.mRlLoginLogo.getVisibility());
        // Ten digits are refused before any code is sent.
        r.etMobile.setText("1234567890");
        r.btnVerify.performClick();
        toast("请输入正确的手机号码");
        r.etMobile.setText(taken);
        r.btnVerify.performClick();
        toast("该手机已注册");
        r.etMobile.setText(phone);
        String code = smsCode(r.btnVerify, phone);
        // Chooses a code guaranteed to differ from the real one: if the real code is "000000",
        // "111111" is used instead.
        r.etVerifyCode.setText(code.equals("000000") ? "111111" : "000000");
        r.etPsd.setText("16-chars-secret!");
        r.btnRegister.performClick();
        // A valid password and code are still refused until the agreement box is ticked.
        toast("请阅读服务条款,并勾选以表示同意");
        r.mAgreement.setChecked(true);
        // Lengths 5 and 17 are refused: only 6 to 16 characters pass.
        for (String bad : new String[]{"12345", "17-chars-secret!!"}) {
            r.etPsd.setText(bad);
            r.btnRegister.performClick();
            toast("请输入6-16位的密码");
            // Clears the recorded toasts so the next pass checks a fresh one.
            ShadowToast.reset();
        }
        r.etPsd.setText("16-chars-secret!");
        r.btnRegister.performClick();
        toast("验证码错误或已经过时");
        r.etVerifyCode.setText(code);
        long before = System.currentTimeMillis();
        r.btnRegister.performClick();
        assertEquals(".ui.MainActivity", nextStarted(r).getComponent().getShortClassName());
        assertEquals("16-chars-secret!", user("mobilePhoneNumber", phone).get("password"));
        // Registration stores a last sync time no earlier than the tap.
        assertTrue((Long) SharedPreferencesUtils.getParam(r, "last_sys_time", 0L) >= before);
    }

    static LoginActivity login(String id, String password) {
        LoginActivity l = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Ticks the agreement first so only the credentials decide the outcome.
        l.mAgreement.setChecked(true);
        l.etMobileEmail.setText(id);
        l.etPsd.setText(password);
        l.btnLogin.performClick();
        return l;
    }

    @Test
    public void logInWithUsernameEmailOrPhone() {
        String phone = phone(), name = "u" + phone, mail = name + "@mail.example";
        TestApp.server.putObject("_User", Map.of("username", name, "password", "pw1234", "email", mail, "mobilePhoneNumber", phone));
        // The same account must log in by its name, email or phone, and always as the same
        // username.
        for (String id : new String[]{name, mail, phone}) {
            LCUser.logOut();
            assertEquals(".ui.MainActivity", nextStarted(login(id, "pw1234")).getComponent().getShortClassName());
            assertEquals(name, LCUser.getCurrentUser().getUsername());
        }
        LoginActivity l = login(name, "wrong1");
        toast("密码错误");
        // The QQ and WeChat login buttons and the logo are hidden.
        assertEquals(View.GONE, l.icQqLogin.getVisibility());
        assertEquals(View.GONE, l.icWechatLogin.getVisibility());
        assertEquals(View.GONE, l.mRlLoginLogo.getVisibility());
        login("nobody" + phone, "pw1234");
        toast("用户不存在");
    }

    static ChooseFindActivity forgot() {
        LoginActivity l = Robolectric.buildActivity(LoginActivity.class).setup().get();
        l.tvForgetPsd.performClick();
        return openNext(l);
    }

    @Test
    public void resetPasswordByEmail() throws Exception {
        String mail = "m" + phone() + "@mail.example";
        TestApp.server.putObject("_User", Map.of("username", mail, "password", "pw1234", "email", mail));
        ChooseFindActivity c = forgot();
        // Reached while logged out, the chooser hides the old-password option.
        assertEquals(View.GONE, c.mBtnFindByOldPsw.getVisibility());
        c.mBtnFindByEmail.performClick();
        ResetPasswordByEmailActivity r = openNext(c);
        r.mEtEmail.setText("x" + mail);
        r.mBtnResetPsd.performClick();
        toast("无法找到该邮箱注册用户");
        r.mEtEmail.setText(mail);
        r.mBtnResetPsd.performClick();
        toast("已发送重置密码邮件至您邮箱");
        String text = TestApp.server.lastMail(mail);
        // The reset link is everything in the mail from its first "http" on.
        URL link = new URL(text.substring(text.indexOf("http")));
        HttpURLConnection form = (HttpURLConnection) link.openConnection();
        // A GET of the link returns a form with a password field. The POST below then sets the new
        // password.
        assertTrue(new String(form.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("name=\"password\""));
        HttpURLConnection post = (HttpURLConnection) link.openConnection();
        post.setDoOutput(true);
        post.getOutputStream().write("password=newpw99".getBytes(StandardCharsets.UTF_8));
        assertEquals(200, post.getResponseCode());
        assertEquals(".ui.MainActivity", nextStarted(login(mail, "newpw99")).getComponent().getShortClassName());
    }

    @Test
    public void resetPasswordByPhone() throws Exception {
        String phone = phone();
        TestApp.server.putObject("_User", Map.of("username", "p" + phone, "password", "pw1234", "mobilePhoneNumber", phone));
        ChooseFindActivity c = forgot();
        c.mBtnFindByMoblie.performClick();
        ResetPasswordByPhoneActivity r = openNext(c);
        r.mEtPhone.setText(phone);
        r.mEtVerifyCode.setText(smsCode(r.mTvGetVerify, phone));
        r.mEtPassword.setText("newpw99");
        r.mEtConfirmPassword.setText("newpw99");
        r.mBtnReset.performClick();
        toast("重置密码成功");
        assertEquals(".ui.MainActivity", nextStarted(login(phone, "newpw99")).getComponent().getShortClassName());
    }

    static ActivityController<UserCenterActivity> userCenter() {
        // Built with an explicit intent for `UserCenterActivity` before setup.
        return Robolectric.buildActivity(UserCenterActivity.class, new Intent(RuntimeEnvironment.getApplication(), UserCenterActivity.class)).setup();
    }

    @Test
    public void resetPasswordByOldPassword() {
        String name = "o" + phone();
        TestSupport.loginAs(name, "old123");
        UserCenterActivity u = userCenter().get();
        u.mRlChangePassword.performClick();
        ChooseFindActivity c = openNext(u);
        c.mBtnFindByOldPsw.performClick();
        ResetPasswordByOldPasswordActivity r = openNext(c);
        r.mEtOldPassword.setText("bad123");
        r.mEtNewPassword.setText("new123");
        r.mEtConfirmPassword.setText("new123");
        r.mBtnRegister.performClick();
        toast("旧密码错误");
        r.mEtOldPassword.setText("old123");
        r.mBtnRegister.performClick();
        toast("重置密码成功");
        // The server row now holds the new password.
        assertEquals("new123", user("username", name).get("password"));
    }

    @Test
    public void bindPhone() throws Exception {
        String taken = phone(), phone = phone();
        TestApp.server.putObject("_User", Map.of("username", "t" + taken, "password", "x", "mobilePhoneNumber", taken));
        String name = "b" + phone;
        TestSupport.loginAs(name, "pw1234");
        UserCenterActivity u = userCenter().get();
        u.mRlPhone.performClick();
        Intent i = nextStarted(u);
        // Kept as `i` so the same intent can be handed back to the user center below.
        BindPhoneActivity b = TestSupport.open(i);
        b.mEtMobile.setText(taken);
        b.mBtnVerify.performClick();
        toast("该手机已绑定其他账号");
        b.mEtMobile.setText(phone);
        b.mEtVerifyCode.setText(smsCode(b.mBtnVerify, phone));
        b.mBtnReset.performClick();
        toast("绑定成功");
        assertEquals(Activity.RESULT_OK, shadowOf(b).getResultCode());
        assertEquals(phone, user("username", name).get("mobilePhoneNumber"));
        // Delivering the OK result to the user center updates the phone it shows.
        shadowOf(u).receiveResult(i, Activity.RESULT_OK, null);
        assertEquals(phone, u.mTvPhone.getText().toString());
    }

    @Test
    public void deleteAccountOnlyWithItsOwnPhoneEmailOrName() {
        // One wrong identifier per pass, with the expected toast. Pass k uses the phone, the email
        // or the name in turn.
        String[][] tries = {{"13000000000", "该手机号码与当前账户绑定的手机号码不一致"},
                {"no@mail.example", "该邮箱号与当前账户绑定的邮箱号不一致"}, {"nobody", "该账户ID与当前账户ID不一致"}};
        for (int k = 0; k < 3; k++) {
            String phone = phone(), name = "d" + phone, mail = name + "@mail.example";
            TestSupport.loginAs(name, "pw1234");
            // The email and phone are set on the server, so the local user is refetched until it
            // sees them.
            TestApp.server.updateObject("_User", LCUser.getCurrentUser().getObjectId(), Map.of("email", mail, "mobilePhoneNumber", phone));
            LCUser.getCurrentUser().fetchInBackground().subscribe();
            idleUntil(() -> phone.equals(LCUser.getCurrentUser().getMobilePhoneNumber()));
            ActivityController<UserCenterActivity> uc = userCenter();
            uc.get().findViewById(R.id.btn_delete_account).performClick();
            DeleteAccountActivity d = openNext(uc.get());
            d.mBtnConfirm.performClick();
            ((MaterialDialog) TestSupport.dialog()).getActionButton(DialogAction.NEGATIVE).performClick();
            MaterialDialog input = (MaterialDialog) TestSupport.dialog();
            input.getInputEditText().setText(tries[k][0]);
            input.getActionButton(DialogAction.POSITIVE).performClick();
            toast(tries[k][1]);
            // The correct identifier for this pass, in the same order as the wrong ones.
            input.getInputEditText().setText(new String[]{phone, mail, name}[k]);
            input.getActionButton(DialogAction.POSITIVE).performClick();
            toast("注销成功");
            assertTrue(d.isFinishing());
            // The server row is gone and the session has ended.
            assertNull(user("username", name));
            assertNull(LCUser.getCurrentUser());
            // Resuming the user center after deletion sends it to the login screen.
            uc.pause().resume();
            assertEquals(".ui.LoginActivity", nextStarted(uc.get()).getComponent().getShortClassName());
        }
    }
}
