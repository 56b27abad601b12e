/*
 * Registration screen for the app, with two ways in: a phone number with password and SMS code, or
 * a QQ or WeChat login. The phone path first asks a cloud function whether the number is taken,
 * then signs up with the SMS code, then saves the nickname and password on the new user. Each
 * third-party path trades the platform's tokens for a cloud user, fills in any missing nickname
 * and avatar, and joins the same end step. That end step, sysData, syncs data on a worker thread,
 * closes the open activities and opens MainActivity. The three entry buttons share the agreement
 * checkbox as a gate, and QQ results reach the listener only while the isQQLogin flag is set.
 */
package com.dalsanex.lightnote.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import cn.leancloud.LCCloud;
import cn.leancloud.LCException;
import cn.leancloud.LCUser;
import cn.leancloud.callback.LogInCallback;
import cn.leancloud.callback.SaveCallback;
import cn.leancloud.convertor.ObserverBuilder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.captcha.CaptchaSmsController;
import com.dalsanex.lightnote.databinding.ActivityRegisterBinding;
import com.dalsanex.lightnote.event.WeChatLoginEvent;
import com.dalsanex.lightnote.manager.DataSysManager;
import com.dalsanex.lightnote.utils.AppManager;
import com.dalsanex.lightnote.utils.DeviceUtils;
import com.dalsanex.lightnote.utils.RegexUtils;
import com.dalsanex.lightnote.utils.SharedPreferencesUtils;
import com.dalsanex.lightnote.utils.StringUtils;
import com.dalsanex.lightnote.utils.UniqueIDUtils;
import com.dalsanex.lightnote.widget.TimerButton;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the bound views as fields so the many nested callbacks below can reach the inputs and
 * buttons.
 */
public class RegisterActivity extends BaseActivity {
    ImageView icQqLogin;

    ImageView icWechatLogin;

    RelativeLayout mRlLoginLogo;

    RelativeLayout mRlThirdLoginTips;

    Button btnRegister;

    EditText etMobile;

    EditText etPsd;

    CheckBox mAgreement;

    TimerButton btnVerify;

    EditText etVerifyCode;

    Toolbar mToolbar;

    TextView mTvAgreement;

    /**
     * Created in onCreate. Every view field below is copied from it, so none of them is usable
     * before setContentView runs.
     */
    private ActivityRegisterBinding binding;

    /**
     * Created and registered in onCreate. It is used both to decide whether the WeChat icon is
     * shown and to send the auth request in wechatLogin.
     */
    private IWXAPI mWxApi;

    // QQ第三方登录
    private Tencent mTencent = null;
    /**
     * A single listener instance shared by mTencent.login and Tencent.onActivityResultData, so
     * both the direct callback and the forwarded activity result land in the same handler.
     */
    private QQLoginListener mQQLoginListener;
    /**
     * Set to true only in qqLogin and cleared after every activity result. This way
     * onActivityResult forwards to the QQ SDK only the result of a QQ login that this screen
     * started.
     */
    private boolean isQQLogin = false;

    /**
     * Drives the SMS code request for the verify button. It is released in onDestroy.
     */
    private CaptchaSmsController captchaSms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated and set before any binding field is read, because every view
        // reference below comes from this binding.
        binding = ActivityRegisterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        etVerifyCode = binding.etVerifyCode;
        btnRegister = binding.btnRegister;
        etMobile = binding.etMobile;
        etPsd = binding.etPsd;
        btnVerify = binding.btnVerify;
        mToolbar = binding.title.toolbar;
        icQqLogin = binding.icQqLogin;
        icWechatLogin = binding.icWechatLogin;
        mRlLoginLogo = binding.rlLoginLogo;
        mRlThirdLoginTips = binding.rlThridLoginTips;
        mAgreement = binding.cbAgreement;
        mTvAgreement = binding.tvAgreement;

        // The toolbar has to be installed as the action bar before setTitle, or the title would
        // not show in it. The back arrow simply finishes this screen.
        setSupportActionBar(mToolbar);
        setTitle("注册");
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_them_color_24dp);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //微信登录
        mWxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // Registers the app with the WeChat SDK on the same instance that later sends the SendAuth
        // request.
        mWxApi.registerApp("YOUR_WECHAT_APP_ID");

        //QQ登录
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this, "com.dalsanex.lightnote.fileProvider");
        // Tells the QQ SDK that permission has been granted before any login call. The Tencent
        // instance above is what qqLogin, onActivityResult and the profile fetch all use.
        Tencent.setIsPermissionGranted(true);
        mQQLoginListener = new QQLoginListener();
        // When QQ is not installed, its icon is hidden and the WeChat icon gets a
        // CENTER_HORIZONTAL rule, so the one remaining icon sits in the middle instead of off to
        // one side.
        if (!DeviceUtils.checkMobileQQ(this)) {
            icQqLogin.setVisibility(View.GONE);
            //添加规则使微信按钮居中显示
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) icWechatLogin.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            icWechatLogin.setLayoutParams(params);
        } else {
            icQqLogin.setVisibility(View.VISIBLE);
        }
        // The same as the QQ check, but the other way round. Without WeChat, its icon goes and the
        // QQ icon is centred.
        if (!mWxApi.isWXAppInstalled()) {
            icWechatLogin.setVisibility(View.GONE);
            //添加规则使QQ按钮居中显示
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) icQqLogin.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            icQqLogin.setLayoutParams(params);
        } else {
            icWechatLogin.setVisibility(View.VISIBLE);
        }
        // With neither app installed, both icons are already hidden, so the whole logo row and its
        // tips line are hidden too, leaving no empty third-party section.
        if (!DeviceUtils.checkMobileQQ(this) && !mWxApi.isWXAppInstalled()) {
            mRlLoginLogo.setVisibility(View.GONE);
            mRlThirdLoginTips.setVisibility(View.GONE);
        }
        // One controller for the screen. It is given the activity so it can show its captcha flow
        // over this screen.
        captchaSms = new CaptchaSmsController(this);

        // Span offsets below are character indexes into this fixed text: 用户协议 spans 12 to 16 and
        // 隐私协议 spans 17 to 21, with the end index exclusive. If the text changes, all four offset
        // pairs must be changed with it, or the links will cover the wrong words.
        SpannableStringBuilder style = new SpannableStringBuilder("登录注册表示已阅读并同意用户协议和隐私协议");
        // The clickable span over 12 to 16 opens the WebViewActivity with extra "from" set to 101.
        // updateDrawState keeps the default link styling but turns off the underline.
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // "用户协议" 被点击了
                Intent intent = new Intent(RegisterActivity.this, WebViewActivity.class);
                intent.putExtra("from", 101);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                //去除连接下划线
                ds.setUnderlineText(false);
            }
        }, 12, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The second clickable span covers 17 to 21 and opens the same WebViewActivity with "from"
        // set to 100. Character 16 (和) lies between the two ranges and stays plain text.
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // "隐私协议" 被点击了
                Intent intent = new Intent(RegisterActivity.this, WebViewActivity.class);
                intent.putExtra("from", 100);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                //去除连接下划线
                ds.setUnderlineText(false);
            }
        }, 17, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置文字的前景色
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.link_color)), 12, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Colour spans over exactly the same ranges as the clickable spans. Without them, only the
        // underline removal would apply and the links would be drawn in the span's default colour.
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.link_color)), 17, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mTvAgreement.setText(style);
        // A ClickableSpan gets no taps unless the TextView has LinkMovementMethod, so without this
        // line the two agreement links would not respond.
        mTvAgreement.setMovementMethod(LinkMovementMethod.getInstance());

        // Both third-party icons check the agreement box themselves inside qqLogin and
        // wechatLogin.
        binding.icQqLogin.setOnClickListener(v -> qqLogin());

        binding.icWechatLogin.setOnClickListener(v -> wechatLogin());

        btnRegister.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Checks run in a fixed order and stop at the first failure, each with its own
                // toast: agreement, phone empty, phone format, password empty, password length,
                // code empty. No network call is made until all of them pass.
                if (!mAgreement.isChecked()) {
                    toast("请阅读服务条款,并勾选以表示同意");
                    return;
                }
                // Unlike the verify button, the phone is not trimmed here. A number with stray
                // spaces is passed to RegexUtils.checkPhone as it is.
                final String phone = etMobile.getText().toString();
                final String password = etPsd.getText().toString();
                final String verifyCode = etVerifyCode.getText().toString();
                if (StringUtils.isEmpty(phone)) {
                    toast("请输入手机号码");
                    return;
                }
                if (!RegexUtils.checkPhone(phone)) {
                    toast("请输入正确的手机号码");
                    return;
                }
                if (StringUtils.isEmpty(password)) {
                    toast("请输入密码");
                    return;
                }
                // Length is counted in chars and both ends are inclusive. For example, "12345" (5)
                // is rejected, while "123456" (6) and a 16-char password pass, and 17 chars is
                // rejected.
                if (password.length() < 6 || password.length() > 16) {
                    toast("请输入6-16位的密码");
                    return;
                }
                if (StringUtils.isEmpty(verifyCode)) {
                    toast("请输入验证码");
                    return;
                }
                // The number is first sent to the cloud function checkPhoneRegistered, so a taken
                // number is refused before the SMS code is spent on a sign-up.
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("mobilePhoneNumber", phone);
                cn.leancloud.LCCloud.callFunctionInBackground("checkPhoneRegistered", params)
                        .subscribe(new Observer<Object>() {
                            public void onSubscribe(Disposable disposable) { }
                            public void onNext(Object object) {
                                Object registered = null;
                                // The function result is read only if it is a Map. Anything else
                                // leaves registered as null and takes the failure branch.
                                if (object instanceof Map) {
                                    registered = ((Map) object).get("registered");
                                }
                                // The check needs an actual Boolean. A missing key, or a value
                                // such as the string "false", shows the check-failed toast and
                                // stops. Only Boolean.FALSE moves on to sign-up.
                                if (null == registered || registered.getClass() != Boolean.class) {
                                    toast("手机号检查失败，请稍后重试");
                                } else {
                                    Boolean isRegistered = (Boolean) registered;
                                    if (!isRegistered) {
                                        // Signs up, or logs in, with the phone and the SMS code.
                                        // The password is not part of this call and is set on the
                                        // returned user afterwards.
                                        LCUser.signUpOrLoginByMobilePhoneInBackground(
                                                phone, verifyCode
                                        ).subscribe(ObserverBuilder.buildSingleObserver(
                                                new LogInCallback<LCUser>() {
                                                    @Override
                                                    public void done(LCUser avUser, LCException e) {
                                                        if (e == null) {
                                                            // A null user with no error is reported as already
                                                            // registered and stops here, with no save and no
                                                            // sync.
                                                            if (avUser == null) {
                                                                Toast.makeText(RegisterActivity.this,
                                                                        "当前用户已注册", Toast.LENGTH_SHORT).show();
                                                                return;
                                                            }
                                                            // Sets the nickname to the phone number and sets the
                                                            // chosen password on the user. These take effect
                                                            // only through the save below, so the account has
                                                            // its password only if that save succeeds.
                                                            avUser.put("nickName", phone);
                                                            avUser.setPassword(password);
                                                            // Fetch-when-save is switched on before the save, so
                                                            // the local user is refreshed with the server's copy
                                                            // when the save returns.
                                                            avUser.setFetchWhenSave(true);
                                                            avUser.saveInBackground().subscribe(ObserverBuilder.buildSingleObserver(new SaveCallback() {
                                                                @Override
                                                                public void done(LCException e) {
                                                                    // Sync and navigation happen only when that save
                                                                    // succeeds. A failed save shows an error toast.
                                                                    if (e == null) {
                                                                        toast("注册成功");
                                                                        MobclickAgent.onProfileSignIn(avUser.getObjectId());
                                                                        sysData();
                                                                    } else {
                                                                        toast("密码设置失败，请稍后重试");
                                                                    }
                                                                }
                                                            }));
                                                        } else {
                                                            // Error code 603 is the only one with its own
                                                            // message. Any other code is shown as the code
                                                            // followed by the localized message, in a long
                                                            // toast.
                                                            if (e.getCode() == 603) {
                                                                Toast.makeText(RegisterActivity.this,
                                                                        "验证码错误或已经过时", Toast.LENGTH_SHORT).show();
                                                            } else {
                                                                Toast.makeText(RegisterActivity.this,
                                                                        e.getCode() + e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                                                            }
                                                        }
                                                    }
                                                })
                                        );
                                    } else {
                                        // Reached when the cloud function reports Boolean.TRUE. No
                                        // sign-up call is made.
                                        Toast.makeText(RegisterActivity.this,
                                                "该手机已注册", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                            // Any error from the registration check call, such as a network
                            // failure, ends in this one generic toast. The sign-up errors above
                            // are handled in their own callback.
                            public void onError(Throwable throwable) {
                                Toast.makeText(RegisterActivity.this, "注册失败，请更换注册方式或稍后重试",
                                        Toast.LENGTH_SHORT).show();
                            }
                            public void onComplete() { }
                        });
            }
        });

        // This check trims the phone before validating it, unlike the register button. It is the
        // only gate before the captcha flow starts.
        btnVerify.setOnClickListener(view -> {
            if (!RegexUtils.checkPhone(etMobile.getText().toString().trim())) {
                toast("请输入正确的手机号码");
                return;
            }
            // Starts the controller's register-purpose flow for the number in etMobile. The
            // lambda, which calls btnVerify.start(60), is handed to the controller rather than run
            // here, so the countdown begins only when the controller calls it.
            captchaSms.start(etMobile, btnVerify,
                    CaptchaSmsController.Purpose.REGISTER,
                    () -> btnVerify.start(60));
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // If a user is already logged in when this screen returns to the foreground, the screen
        // closes itself. For example, after another screen logs the user in, coming back here just
        // finishes this one.
        if (LCUser.getCurrentUser() != null) {
            finish();
        }
    }

    /**
     * Delivered on the main thread, and only between onStart and onStop, because this activity
     * registers with EventBus only in that window. An event posted while the screen is stopped is
     * not received here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeChatLoginEvent(WeChatLoginEvent event) {
        // The event's code is traded by the cloud function exchangeWeixinAccessToken, and the
        // result must carry openid, access_token and expires_in.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("code", event.getCode());
        cn.leancloud.LCCloud.callFunctionInBackground("exchangeWeixinAccessToken", params)
                .subscribe(new Observer<Object>() {
            public void onSubscribe(Disposable disposable) { }
            public void onNext(Object object) {
                try {
                    // A non-Map result, or a Map missing any of the three keys, ends in the same
                    // failure toast with no login attempt.
                    if (!(object instanceof Map)) {
                        toast("微信登录失败");
                        return;
                    }
                    Map tokenInfo = (Map) object;
                    Object openId = tokenInfo.get("openid");
                    Object accessToken = tokenInfo.get("access_token");
                    Object expiresIn = tokenInfo.get("expires_in");
                    if (openId == null || accessToken == null || expiresIn == null) {
                        toast("微信登录失败");
                        return;
                    }

                    // String.valueOf turns each value into text, so a numeric expires_in such as
                    // 7200 is sent as the string "7200".
                    final String openid = String.valueOf(openId);
                    final String access_token2 = String.valueOf(accessToken);
                    final String expires_in2 = String.valueOf(expiresIn);

                    // The value from expires_in is stored under the key expires_at. These three
                    // entries form the auth data passed to loginWithAuthData with the platform
                    // name "wechat".
                    HashMap<String, Object> authData = new HashMap<String, Object>();
                    authData.put("access_token", access_token2);
                    authData.put("expires_at", expires_in2);
                    authData.put("openid", openid);
                    // Logs in, or creates, the cloud user tied to this WeChat identity. Every
                    // success branch below ends in the same analytics sign-in, toast and sysData.
                    LCUser.loginWithAuthData(authData, "wechat").subscribe(
                            ObserverBuilder.buildSingleObserver(new LogInCallback<LCUser>() {
                        @Override
                        public void done(LCUser avUser, LCException e) {
                            if (e == null) {
                                // A user that already has both avatar and nickName skips the
                                // profile fetch. If either one is missing, the WeChat userinfo
                                // endpoint is called to fill both.
                                if (avUser.get("avatar") != null && avUser.get("nickName") != null) {
                                    // 用户已有头像和昵称
                                    RegisterActivity.this.runOnUiThread(
                                            new Runnable() {
                                        @Override
                                        public void run() {
                                            MobclickAgent.onProfileSignIn(avUser.getObjectId());
                                            toast("注册登录成功");
                                            sysData();
                                        }
                                    });
                                } else {
                                    // 未获取到用户信息，手动获取
                                    OkHttpClient client = new OkHttpClient();
                                    // The profile is requested with the token and openid just
                                    // received, not with anything stored on the user.
                                    final Request request = new Request.Builder()
                                            .url("https://api.weixin.qq.com/sns/userinfo?access_token=" +
                                                    access_token2 + "&openid=" + openid)
                                            .build();
                                    // The OkHttp callbacks run off the main thread, which is why
                                    // each outcome below moves its UI work onto the UI thread with
                                    // runOnUiThread.
                                    client.newCall(request).enqueue(new Callback() {
                                        @Override
                                        public void onFailure(Call call, IOException e) {
                                            // A network failure still finishes the login: the user
                                            // is already logged in at this point, and only the
                                            // profile fill is skipped.
                                            RegisterActivity.this.runOnUiThread(
                                                    new Runnable() {
                                                @Override
                                                public void run() {
                                                    MobclickAgent.onProfileSignIn(avUser.getObjectId());
                                                    toast("注册登录成功");
                                                    sysData();
                                                }
                                            });

                                        }

                                        @Override
                                        public void onResponse(Call call, Response response) throws IOException {
                                            try {
                                                // Reads nickname and headimgurl from the WeChat
                                                // reply. If either key is missing, getString throws
                                                // and control goes to the catch below, which still
                                                // finishes the login.
                                                JSONObject jsonObject = new JSONObject(response.body().string());
                                                String nick_name = jsonObject.getString("nickname") ;
                                                String avatar_url = jsonObject.getString("headimgurl") ;
                                                // Sets the username to a number from
                                                // UniqueIDUtils.genUniqueNum, written as a decimal
                                                // string, together with the fetched nickname and
                                                // avatar.
                                                long uid = UniqueIDUtils.genUniqueNum();
                                                avUser.setUsername(""+uid);
                                                avUser.put("nickName", nick_name);
                                                avUser.put("avatar", avatar_url);
                                                avUser.setFetchWhenSave(true);
                                                avUser.saveInBackground().subscribe(
                                                        ObserverBuilder.buildSingleObserver(
                                                                new SaveCallback() {
                                                                    @Override
                                                                    public void done(LCException e) {
                                                                        // The save result e is not checked. Whether the
                                                                        // profile save worked or failed, the login finishes
                                                                        // the same way.
                                                                        RegisterActivity.this.runOnUiThread(
                                                                            new Runnable() {
                                                                                @Override
                                                                                public void run() {
                                                                                    MobclickAgent.onProfileSignIn(avUser.getObjectId());
                                                                                    toast("注册登录成功");
                                                                                    sysData();
                                                                                }
                                                                            });
                                                                    }
                                                                }
                                                        ));
                                            } catch (Exception e) {
                                                // Parsing or save-setup errors are only printed. The
                                                // user still gets the success toast and the sync, as
                                                // on the other paths.
                                                RegisterActivity.this.runOnUiThread(
                                                        new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                MobclickAgent.onProfileSignIn(avUser.getObjectId());
                                                                toast("注册登录成功");
                                                                sysData();
                                                            }
                                                        });
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                }
                            } else {
                                // A login error only shows the message. There is no sync and no
                                // navigation, and the screen stays open.
                                RegisterActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        toast(e.getLocalizedMessage());
                                    }
                                });
                                e.printStackTrace();
                            }
                        }
                    }));
                } catch (Exception e) {
                    // Catches any exception thrown while reading the exchange result or starting
                    // the login, and reports it with the same failure toast as a bad result.
                    toast("微信登录失败");
                    e.printStackTrace();
                }
            }
            // Errors from the exchange cloud call show their own message, or the generic failure
            // text when the message is null.
            public void onError(Throwable throwable) {
                String err = throwable.getLocalizedMessage();
                toast(null == err ? "微信登录失败" : err);
            }
            public void onComplete() { }
        });
    }

    /**
     * 登录授权回调结果关键在这里
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The flag limits forwarding to results that follow a qqLogin call. It is cleared
        // afterwards in every case, so a later unrelated activity result is not passed to the QQ
        // SDK.
        if (isQQLogin) {
            Tencent.onActivityResultData(requestCode, resultCode, data, mQQLoginListener);
        }
        isQQLogin = false;
    }

    // 自定义交互监听器
    private class QQLoginListener implements IUiListener {
        /**
         * Receives the QQ SDK's login result as a JSONObject, stores the tokens on mTencent, and
         * logs in to the cloud with the platform name "qq". Like the WeChat path, it fills in a
         * missing nickname or avatar before calling sysData.
         */
        @Override
        public void onComplete(Object o) {

            // A missing openid, access_token or expires_in makes getString throw JSONException.
            // That is caught at the bottom, only printed, and the user sees no message.
            JSONObject jsonObject = (JSONObject) o;
            try {
                String openID = jsonObject.getString("openid");
                String accessToken = jsonObject.getString("access_token");
                String expires = jsonObject.getString("expires_in");
                //将授权信息设置到Tencent实例
                mTencent.setOpenId(openID);
                // The token has to be set on mTencent before the UserInfo call below, because that
                // call is built from mTencent.getQQToken().
                mTencent.setAccessToken(accessToken, expires);

                // The same auth-data shape as the WeChat path: the expires_in string is sent under
                // expires_at.
                HashMap<String, Object> authData = new HashMap<String, Object>();
                authData.put("access_token", accessToken);
                authData.put("expires_at", expires);
                authData.put("openid", openID);
                LCUser.loginWithAuthData(authData, "qq").subscribe(
                        ObserverBuilder.buildSingleObserver(
                                new LogInCallback<LCUser>() {
                                    @Override
                                    public void done(LCUser avUser, LCException e) {
                                        if (e == null) {
                                            // With both avatar and nickName present, the flow
                                            // finishes at once and returns, so the profile request
                                            // below is never made.
                                            if (avUser.get("avatar") != null && avUser.get("nickName") != null) {
                                                MobclickAgent.onProfileSignIn(avUser.getObjectId());
                                                toast("注册登录成功");
                                                sysData();
                                                return;
                                            }
                                            // Requests the QQ profile with the token stored above.
                                            // Its onComplete, onError and onCancel each end in the
                                            // success path, while onWarning does nothing.
                                            UserInfo userInfo = new UserInfo(RegisterActivity.this, mTencent.getQQToken());
                                            userInfo.getUserInfo(new IUiListener() {
                                                @Override
                                                public void onComplete(Object userObj) {
                                                    JSONObject userJson = (JSONObject) userObj;
                                                    try {
                                                        String nick_name = userJson.getString("nickname") ;
                                                        // Reads figureurl_qq_2 for the avatar and nickname
                                                        // for the nickName. Either key missing throws, and
                                                        // the finally block still completes the login.
                                                        String avatar_url = userJson.getString("figureurl_qq_2") ;
                                                        avUser.put("nickName", nick_name);
                                                        avUser.put("avatar", avatar_url);
                                                        long uid = UniqueIDUtils.genUniqueNum();
                                                        avUser.setUsername(""+uid);
                                                        avUser.setFetchWhenSave(true);
                                                        // The save is fire-and-forget. Its error is only
                                                        // printed, and the flow does not wait for the save
                                                        // before syncing.
                                                        avUser.saveInBackground().subscribe(saved -> { }, Throwable::printStackTrace);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    } finally {
                                                        // Runs whether parsing succeeded or not. The
                                                        // analytics call and toast run on the callback's
                                                        // thread here, and only sysData is explicitly posted
                                                        // to the UI thread.
                                                        MobclickAgent.onProfileSignIn(avUser.getObjectId());
                                                        toast("注册登录成功");
                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                sysData();
                                                            }
                                                        });
                                                    }
                                                }
                                                @Override
                                                public void onError(UiError uiError) {
                                                    // A profile fetch error still counts as a completed
                                                    // login, because the cloud login already succeeded.
                                                    // Only the nickname and avatar are left unfilled.
                                                    RegisterActivity.this.runOnUiThread(
                                                        new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                MobclickAgent.onProfileSignIn(avUser.getObjectId());
                                                                toast("注册登录成功");
                                                                sysData();
                                                            }
                                                        });
                                                }
                                                @Override
                                                public void onCancel() {
                                                    RegisterActivity.this.runOnUiThread(
                                                        new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                MobclickAgent.onProfileSignIn(avUser.getObjectId());
                                                                toast("注册登录成功");
                                                                sysData();
                                                            }
                                                        });
                                                }

                                                @Override
                                                public void onWarning(int i) {
                                                }
                                            });
                                        } else {
                                            // A cloud login error shows its localized message. No
                                            // sync and no navigation follow.
                                            toast(e.getLocalizedMessage());
                                            e.printStackTrace();
                                        }
                                    }
                                })
                );
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onError(UiError uiError) {
            // The SDK's error message is shown as it is. isQQLogin has already been cleared by
            // onActivityResult, or is cleared on the next activity result.
            toast(uiError.errorMessage);
        }

        @Override
        public void onCancel() {
            // Cancelling the QQ authorization only shows a toast, and the screen stays as it was.
            toast("取消注册");
        }

        @Override
        public void onWarning(int i) {
        }
    }

    /**
     * QQ登录
     */
    public void qqLogin() {
        // The same agreement gate as the register button. Nothing is started, and the flag is left
        // unchanged, if the box is unchecked.
        if (!mAgreement.isChecked()) {
            toast("请阅读服务条款,并勾选以表示同意");
            return;
        }
        // Must be set before mTencent.login, because the login result may come back through
        // onActivityResult, which forwards it only while this flag is true.
        isQQLogin = true;
        // Requests the get_simple_userinfo scope. Results go to the shared mQQLoginListener.
        mTencent.login(this, "get_simple_userinfo", mQQLoginListener);
    }


    /**
     * 微信登录
     */
    public void wechatLogin() {
        if (!mAgreement.isChecked()) {
            toast("请阅读服务条款,并勾选以表示同意");
            return;
        }
        // Clearing the flag means a QQ result can no longer be forwarded once the user has
        // switched to the WeChat path.
        isQQLogin = false;
        // Checked again at tap time, even though onCreate already hides the icon when WeChat is
        // missing.
        if (!mWxApi.isWXAppInstalled()) {
            toast("您还未安装微信客户端");
            return;
        }
        // Sends an auth request with the snsapi_userinfo scope and a fixed state string. The
        // outcome is not handled in this method: the activity picks up the auth code through
        // onWeChatLoginEvent.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "diandi_wx_login";
        mWxApi.sendReq(req);
    }

    // 微信登录、注册需要用到
    @Override
    protected void onStart() {
        super.onStart();
        // Registration here is matched by unregistration in onStop. Both are needed, because
        // EventBus holds a reference to this activity while it is registered.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregistering on stop means a WeChat result that arrives while the screen is in the
        // background is not delivered to onWeChatLoginEvent.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The end step shared by every successful registration or login path. It runs the data sync
     * off the main thread, then clears the activity stack and opens MainActivity, whether or not
     * the sync succeeded.
     */
    private void sysData() {
        // Saves the current app version code under "app_version" before the sync starts.
        SharedPreferencesUtils.setParam(this, "app_version",
                DeviceUtils.getVersionCode(RegisterActivity.this));
        // An indeterminate progress dialog, because progress(true, …) sets indeterminate mode. It
        // stays up for the whole sync.
        final MaterialDialog sysDataDialog = new MaterialDialog.Builder(RegisterActivity.this)
                .progress(true, 100)
                .content("正在同步数据...")
                .theme(Theme.LIGHT)
                .build();
        try {
            // If show() throws BadTokenException, the catch below only prints it, and the thread
            // that follows is never started, so neither the sync nor the navigation happens.
            sysDataDialog.show();
            // DataSysManager.sysData is called on a new plain thread, so the blocking sync does
            // not block the UI thread. Every UI change from the thread is posted back with
            // runOnUiThread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // A false return only adds a toast that tells the user to sync later from the
                    // "我的" section. The navigation below still runs.
                    if (!DataSysManager.getInstance().sysData(RegisterActivity.this)) {
                        RegisterActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                toast("同步失败，请稍后到我的-同步我的数据");
                            }
                        });
                    }
                    // Posted after any failure toast. It dismisses the dialog only while it is
                    // showing and the activity is not destroyed, so a destroyed window is not
                    // touched.
                    RegisterActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (sysDataDialog != null && sysDataDialog.isShowing()
                                    && !BaseActivity.isDestroy(RegisterActivity.this)) {
                                sysDataDialog.dismiss();
                            }
                            // Finishes every activity tracked by AppManager before starting
                            // MainActivity, so the new task begins with MainActivity. finish()
                            // then makes sure this screen is closed as well.
                            AppManager.getAppManager().finishAllActivity();
                            startActivity(new Intent(RegisterActivity.this, MainActivity.class));
                            finish();
                        }
                    });
                }
            }).start();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Both checks guard against onDestroy running before onCreate had created these objects.
        // The captcha controller is destroyed and the timer cancelled before the superclass
        // teardown.
        if (null != captchaSms) {
            captchaSms.destroy();
        }
        if (null != btnVerify) {
            // Cancels any countdown started by btnVerify.start(60), so it does not keep running
            // after the screen is gone.
            btnVerify.cancel();
        }
        super.onDestroy();
    }
}
