package com.dalsanex.lightnote.ui;

import static com.dalsanex.lightnote.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dalsanex.lightnote.TestApp;
import com.dalsanex.lightnote.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import cn.leancloud.LCUser;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    static int n = (int) (System.nanoTime() % 10000000);

    static String phone() {
        return "139" + String.format("%08d", ++n);
    }

    @Before
    public void logOut() {
        LCUser.logOut();
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(type, i).setup().get();
    }

    static void toast(String text) {
        idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static WebView web(View v) {
        if (v instanceof WebView) return (WebView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = web(((ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }

    /** Sends the SMS code as the captcha page would: its bridge gets a proof. */
    static String smsCode(View send, String phone) throws Exception {
        send.performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Object bridge = shadowOf(web(ShadowDialog.getLatestDialog().getWindow().getDecorView())).getJavascriptInterface("CaptchaBridge");
        java.lang.reflect.Method ok = bridge.getClass().getMethod("onSuccess", String.class);
        ok.setAccessible(true);
        ok.invoke(bridge, "proof");
        toast("短信验证码已发送");
        return TestApp.server.lastCode(phone);
    }

    static Map<String, Object> user(String field, Object value) {
        return TestApp.server.findObjects("_User").stream().filter(u -> value.equals(u.get(field))).findFirst().orElse(null);
    }

    @Test
    public void welcomeOpensLoginAndRegister() {
        WelcomeActivity w = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        w.mBtnLogin.performClick();
        next(w, LoginActivity.class);
        w.mBtnRegister.performClick();
        next(w, RegisterActivity.class);
    }

    @Test
    public void registerByPhone() throws Exception {
        String taken = phone(), phone = phone();
        TestApp.server.putObject("_User", Map.of("username", "t" + taken, "password", "x", "mobilePhoneNumber", taken));
        RegisterActivity r = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        r.etMobile.setText(taken);
        r.btnVerify.performClick();
        toast("该手机已注册");
        r.etMobile.setText(phone);
        String code = smsCode(r.btnVerify, phone);
        r.etPsd.setText("secret1");
        r.mAgreement.setChecked(true);
        r.etVerifyCode.setText(code.equals("000000") ? "111111" : "000000");
        r.btnRegister.performClick();
        toast("验证码错误或已经过时");
        r.etVerifyCode.setText(code);
        long before = System.currentTimeMillis();
        r.btnRegister.performClick();
        idleUntil(() -> shadowOf(r).peekNextStartedActivity() != null);
        next(r, MainActivity.class);
        assertEquals("secret1", user("mobilePhoneNumber", phone).get("password"));
        assertTrue((Long) SharedPreferencesUtils.getParam(r, "last_sys_time", 0L) >= before);
    }
}
