package com.dalsanex.lightnote.captcha;

import static com.dalsanex.lightnote.TestSupport.await;
import static com.dalsanex.lightnote.TestSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import com.dalsanex.lightnote.TestApp;
import com.dalsanex.lightnote.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.leancloud.LCException;
import cn.leancloud.LCUser;

/** The account calls the log-in, register and reset screens make, at SDK level. */
@RunWith(RobolectricTestRunner.class)
public class AccountSdkTest {

    @After
    public void logOut() {
        LCUser.logOut();
    }

    private static int code(Object error) {
        return ((LCException) error).getCode();
    }

    private static LCUser signUp(String name) {
        LCUser.logOut();
        LCUser user = new LCUser();
        user.setUsername(name);
        user.setPassword("secret1");
        user.setEmail(name + "@mail.example");
        assertTrue(await(user.signUpInBackground()) instanceof LCUser);
        return user;
    }

    @Test
    public void signUpThenLogInByUsernameOrEmail() {
        String name = "u" + System.nanoTime();
        String id = signUp(name).getObjectId();
        LCUser.logOut();
        assertEquals(id, ((LCUser) await(LCUser.logIn(name, "secret1"))).getObjectId());
        LCUser.logOut();
        assertEquals(id, ((LCUser) await(LCUser.loginByEmail(name + "@mail.example", "secret1"))).getObjectId());
        assertEquals(id, LCUser.getCurrentUser().getObjectId());
        assertEquals(210, code(await(LCUser.logIn(name, "wrong1"))));
        assertEquals(211, code(await(LCUser.logIn(name + "x", "secret1"))));
    }

    @Test
    public void captchaSmsCodeSignsUpByPhoneThenLogsInByPhone() {
        LCUser.logOut();
        String phone = String.format("139%08d", System.nanoTime() % 100000000);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText input = new EditText(activity);
        input.setText(phone);
        boolean[] sent = {false};
        new CaptchaSmsController(activity).start(input, new Button(activity), CaptchaSmsController.Purpose.REGISTER, () -> sent[0] = true);
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        WebView web = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class);
        ((AliyunCaptchaDialog.Bridge) shadowOf(web).getJavascriptInterface("CaptchaBridge")).onSuccess("proof");
        TestSupport.idleUntil(() -> sent[0]);
        String code = TestApp.server.lastCode(phone);
        assertNotNull(code);

        assertEquals(603, code(await(LCUser.signUpOrLoginByMobilePhoneInBackground(phone, code.equals("000000") ? "111111" : "000000"))));
        LCUser user = (LCUser) await(LCUser.signUpOrLoginByMobilePhoneInBackground(phone, code));
        user.setPassword("secret1");
        user.setFetchWhenSave(true);
        await(user.saveInBackground());
        LCUser.logOut();
        assertEquals(user.getObjectId(), ((LCUser) await(LCUser.loginByMobilePhoneNumber(phone, "secret1"))).getObjectId());
    }

    @Test
    public void passwordResetMailsAKnownAddressAndRefusesAnUnknownOne() {
        String name = "r" + System.nanoTime();
        signUp(name);
        assertTrue(await(LCUser.requestPasswordResetInBackground(name + "@mail.example")) != null);
        assertNotNull(TestApp.server.lastMail(name + "@mail.example"));
        assertEquals(205, code(await(LCUser.requestPasswordResetInBackground(name + "x@mail.example"))));
    }
}
