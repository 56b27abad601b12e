/*
 * Signs a user in to a LeanCloud account with a username, email or phone number plus a password,
 * or through QQ or WeChat authorization. onCreate wires the views, creates the WeChat and QQ SDK
 * handles and hides the buttons of third-party apps that are not installed; every login path first
 * requires the agreement checkbox to be ticked. QQ results come back through onActivityResult into
 * QQLoginListener. WeChat results arrive as a WeChatLoginEvent over EventBus, a cloud function
 * exchanges them for a token, and the token is then used for an auth-data login. A third-party
 * user without a stored nickname and avatar gets them saved from the platform profile, and sysData
 * then syncs data, closes the tracked activities and opens MainActivity.
 */
package com.dalsanex.lightnote.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.dalsanex.lightnote.databinding.ActivityLoginBinding;
import com.dalsanex.lightnote.event.WeChatLoginEvent;
import com.dalsanex.lightnote.manager.DataSysManager;
import com.dalsanex.lightnote.utils.AppManager;
import com.dalsanex.lightnote.utils.DeviceUtils;
import com.dalsanex.lightnote.utils.NoDoubleClickListener;
import com.dalsanex.lightnote.utils.SharedPreferencesUtils;
import com.dalsanex.lightnote.utils.UniqueIDUtils;
import com.qmuiteam.qmui.alpha.QMUIAlphaButton;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.Observable;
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
 * The view fields are copied from the binding so that listeners and later asynchronous callbacks
 * can reach them; the SDK handles and isQQLogin are shared between the click handlers and those
 * callbacks.
 */
public class LoginActivity extends BaseActivity {

    private ActivityLoginBinding binding;

    EditText etMobileEmail;
    EditText etPsd;
    QMUIAlphaButton btnLogin;
    TextView tvForgetPsd;

    /**
     * One listener instance goes both to mTencent.login and to Tencent.onActivityResultData, so
     * the result of the login started in qqLogin reaches the same object.
     */
    private QQLoginListener mQQLoginListener;

    // qq
    ImageView icQqLogin;
    // wx
    ImageView icWechatLogin;
    RelativeLayout mRlLoginLogo;
    RelativeLayout mRlThirdLoginTips;
    Toolbar mToolbar;
    CheckBox mAgreement;
    TextView mTvAgreement;

    // 微信
    private IWXAPI mWxApi;
    // qq
    private Tencent mTencent = null;

    /**
     * Built on the first password login attempt and reused for later attempts; the login callback
     * dismisses it before the result is handled.
     */
    MaterialDialog loginDialog;
    /**
     * Set only by qqLogin, and cleared by wechatLogin and after every onActivityResult, so an
     * activity result is forwarded to the QQ SDK only while a QQ login started here is
     * outstanding.
     */
    private boolean isQQLogin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // View binding inflates the layout, and the view fields below are copied from it; they
        // must be assigned before the listeners and visibility checks that use them.
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        etMobileEmail = binding.etMobileEmail;
        etPsd = binding.etPsd;
        btnLogin = binding.btnLogin;
        tvForgetPsd = binding.tvForgetPsd;

        binding.tvForgetPsd.setOnClickListener(v -> {
            forgetPsdAction();
        });

        // qq
        icQqLogin = binding.icQqLogin;
        icQqLogin.setOnClickListener(view -> {
            qqLogin();
        });

        // wechat
        icWechatLogin = binding.icWechatLogin;
        icWechatLogin.setOnClickListener(v -> {
            wechatLogin();
        });

        mRlLoginLogo = binding.rlLoginLogo;
        mRlThirdLoginTips = binding.rlThridLoginTips;
        mToolbar = binding.title.toolbar;
        mAgreement = binding.cbAgreement;
        mTvAgreement = binding.tvAgreement;


        // The toolbar becomes the action bar so that setTitle shows on it; the back arrow just
        // finishes this screen.
        setSupportActionBar(mToolbar);
        setTitle("登录");
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_them_color_24dp);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The WeChat API handle is created and the app is registered with the WeChat client before
        // any authorization request; wechatLogin and the visibility checks below both depend on
        // it.
        mWxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        mWxApi.registerApp("YOUR_WX_APP_ID");

        // The QQ instance is created once per screen with the app's file provider authority;
        // qqLogin, QQLoginListener and the profile fetch all reuse it, so the openid and token set
        // on it after authorization are available to the later UserInfo call.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this, "com.dalsanex.lightnote.fileProvider");
        Tencent.setIsPermissionGranted(true);
        mQQLoginListener = new QQLoginListener();

        // Without the QQ app, the QQ icon is removed and the WeChat icon is centred in its
        // RelativeLayout so that the remaining button does not sit off to one side.
        if (!DeviceUtils.checkMobileQQ(this)) {
            icQqLogin.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) icWechatLogin.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            icWechatLogin.setLayoutParams(params);
        } else {
            icQqLogin.setVisibility(View.VISIBLE);
        }

        // Characters 12 to 16 of this 21-character text are the user agreement name and characters
        // 17 to 21 the privacy agreement name; the spans below rely on these offsets, so any
        // change to the text means recomputing them.
        String agreement = "登录注册表示已阅读并同意用户协议和隐私协议";
        SpannableStringBuilder builder = new SpannableStringBuilder(agreement);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent2 = new Intent(LoginActivity.this, WebViewActivity.class);
                intent2.putExtra("from", 101);
                startActivity(intent2);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        // The first clickable span opens WebViewActivity with from set to 101. EXCLUSIVE_EXCLUSIVE
        // keeps text inserted at either edge out of the link, and updateDrawState removes the
        // underline so that only the colour span marks the link.
        builder.setSpan(clickableSpan, 12, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent2 = new Intent(LoginActivity.this, WebViewActivity.class);
                intent2.putExtra("from", 100);
                startActivity(intent2);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        // The second span covers the privacy agreement, from 17 to the end of the string at 21,
        // and opens WebViewActivity with from set to 100.
        builder.setSpan(clickableSpan2, 17, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The colour spans reuse the ranges of the click spans, because with the underline off,
        // colour is the only visual cue that the text is a link.
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.link_color)), 12, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.link_color)), 17, 21,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        mTvAgreement.setText(builder);
        //点击事件不响应 需要加一行代码解决
        mTvAgreement.setMovementMethod(LinkMovementMethod.getInstance());

        // Mirrors the QQ check: without WeChat installed, its icon is removed and the QQ icon is
        // centred instead.
        if (!mWxApi.isWXAppInstalled()) {
            icWechatLogin.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) icQqLogin.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            icQqLogin.setLayoutParams(params);
        } else {
            icWechatLogin.setVisibility(View.VISIBLE);
        }
        // When neither app is present, the logo row and the third-party tips are hidden as well,
        // leaving only the password form.
        if (!DeviceUtils.checkMobileQQ(this) && !mWxApi.isWXAppInstalled()) {
            mRlLoginLogo.setVisibility(View.GONE);
            mRlThirdLoginTips.setVisibility(View.GONE);
        }

        // Password login checks the agreement and both fields, shows the progress dialog, picks
        // the LeanCloud login call from the form of the input and handles the result in a single
        // callback.
        btnLogin.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The agreement check comes before field validation, so an unticked box is
                // reported even when both fields are empty.
                if(!mAgreement.isChecked()) {
                    toast("请阅读服务条款,并勾选以表示同意");
                    return;
                }
                String mobileEmail = etMobileEmail.getText().toString();
                String psd = etPsd.getText().toString();

                // Only empty input is rejected here; text made only of spaces passes and is sent
                // to the server.
                if (mobileEmail.equals("")) {
                    toast("用户名不能为空");
                    return;
                }
                if (psd.equals("")) {
                    toast("密码不能为空");
                    return;
                }

                if (loginDialog == null) {
                    loginDialog = new MaterialDialog.Builder(LoginActivity.this).title("正在登录").content("请稍候...").build();
                }

                loginDialog.show();

                // Any input containing @ is treated as an email; otherwise exactly 11 characters,
                // such as 13800000000, means a phone number; anything else, such as abc123, is a
                // username. An 11-character username without @ is therefore sent as a phone
                // number.
                Observable<? extends LCUser> single;
                if (mobileEmail.contains("@")) {
                    single = LCUser.loginByEmail(mobileEmail, psd);
                } else if (!mobileEmail.contains("@") && mobileEmail.length() == 11) {
                    single = LCUser.loginByMobilePhoneNumber(mobileEmail, psd);
                } else {
                    single = LCUser.logIn(mobileEmail, psd);
                }

                // The Observable is adapted to a LogInCallback, so both success and failure arrive
                // in done, with either a user or an exception.
                single.subscribe(ObserverBuilder.buildSingleObserver(new LogInCallback<LCUser>() {
                            @Override
                            public void done(LCUser LCUser, LCException e) {
                                // The dialog is closed first, so it does not stay up whatever the
                                // outcome.
                                if (loginDialog != null && loginDialog.isShowing()) {
                                    loginDialog.dismiss();
                                }
                                // On success, the user id is reported to MobclickAgent as the
                                // signed-in profile before sysData starts the sync and the
                                // navigation.
                                if (e == null && LCUser != null) {
                                    MobclickAgent.onProfileSignIn(LCUser.getObjectId());
                                    toast("登录成功");
                                    sysData();
                                } else {
                                    // Known LeanCloud error codes map to their own messages: a
                                    // wrong password, an unknown user, code 219 with the
                                    // too-many-failures wait message, internal or unknown errors
                                    // as network trouble, and a forbidden operation as server
                                    // trouble. Any other code shows the exception's own localized
                                    // message.
                                    if (e.getCode() == LCException.USERNAME_PASSWORD_MISMATCH) {
                                        toast("密码错误");
                                    } else if (e.getCode() == LCException.USER_DOESNOT_EXIST) {
                                        toast("用户不存在");
                                    } else if (e.getCode() == 219) {
                                        toast("登录失败次数超过限制，请稍候15分钟再试，或者通过忘记密码重设密码。");
                                    } else if (e.getCode() == LCException.INTERNAL_SERVER_ERROR || e.getCode() == LCException.UNKNOWN) {
                                        toast("网络错误");
                                    } else if (e.getCode() == LCException.OPERATION_FORBIDDEN) {
                                        toast("服务器异常");
                                    } else {
                                        toast(e.getLocalizedMessage());
                                    }
                                }
                            }
                        })
                );
            }
        });
    }

    /**
     * Opens ChooseFindActivity with from_where set to 1 to start password recovery.
     */
    public void forgetPsdAction() {
        Intent intent = new Intent(this, ChooseFindActivity.class);
        intent.putExtra("from_where", 1);
        startActivity(intent);
    }

    /**
     * EventBus registration lasts only from onStart to onStop, so onWeChatLoginEvent receives
     * posts only while this screen is started. The register and unregister calls must stay paired,
     * because EventBus rejects registering the same subscriber twice.
     */
    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The flag is set before the login call so that the activity result produced by the QQ SDK is
     * forwarded in onActivityResult; get_simple_userinfo is the permission scope requested.
     */
    public void qqLogin() {
        if(!mAgreement.isChecked()) {
            toast("请阅读服务条款,并勾选以表示同意");
            return;
        }
        isQQLogin = true;
        mTencent.login(this, "get_simple_userinfo", mQQLoginListener);
    }

    /**
     * Clears isQQLogin so that a stale QQ flag cannot forward an unrelated result. The install
     * check is repeated at click time in addition to the icon hiding in onCreate.
     */
    public void wechatLogin() {
        if(!mAgreement.isChecked()) {
            toast("请阅读服务条款,并勾选以表示同意");
            return;
        }
        isQQLogin = false;
        if (!mWxApi.isWXAppInstalled()) {
            toast("您还未安装微信客户端");
            return;
        }
        // The request asks for the snsapi_userinfo scope with a fixed state string. The
        // authorization code is then received as a WeChatLoginEvent in onWeChatLoginEvent rather
        // than here.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "diandi_wx_login";
        mWxApi.sendReq(req);
    }

    /**
     * Any result, not only a QQ one, clears the flag afterwards, so only the first result after
     * qqLogin reaches Tencent.onActivityResultData with the shared listener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (isQQLogin) {
            Tencent.onActivityResultData(requestCode, resultCode, data, mQQLoginListener);
        }
        isQQLogin = false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 接收事件，EventBus
     * 主线程响应
     *
     * @param weChatLoginEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeChatLoginEvent(WeChatLoginEvent weChatLoginEvent) {
        // The authorization code from the event is the only parameter sent to the
        // exchangeWeixinAccessToken cloud function; its result is read as a map with openid,
        // access_token and expires_in.
        Map<String, Object> params = new HashMap<>();
        params.put("code", weChatLoginEvent.getCode());
        LCCloud.callFunctionInBackground("exchangeWeixinAccessToken", params)
                .subscribe(new Observer<Object>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        try {

                            // A result that is not a map, or a missing key, ends the flow with a
                            // failure toast. The values are turned into strings with
                            // String.valueOf, so a number such as 3600 becomes "3600".
                            if (!(o instanceof Map)) {
                                toast("微信登录失败");
                                return;
                            }
                            Object openid = ((Map) o).get("openid");
                            Object access_token = ((Map) o).get("access_token");
                            Object expires_in = ((Map) o).get("expires_in");

                            if (openid == null || access_token == null || expires_in == null) {
                                toast("微信登录失败");
                                return;
                            }
                            String openidStr = String.valueOf(openid);
                            String access_tokenStr = String.valueOf(access_token);
                            String expires_inStr = String.valueOf(expires_in);

                            // Uses the same key layout as the QQ branch; loginWithAuthData logs in
                            // the LeanCloud user bound to these credentials under the "wechat"
                            // platform name.
                            Map<String, Object> authData = new HashMap<>();
                            authData.put("access_token", access_tokenStr);
                            authData.put("expires_at", expires_inStr);
                            authData.put("openid", openidStr);
                            LCUser.loginWithAuthData(authData, "wechat").subscribe(
                                    ObserverBuilder.buildSingleObserver(new LogInCallback<LCUser>() {
                                        @Override
                                        public void done(LCUser avUser, LCException e) {
                                            // A user that already has both avatar and nickName
                                            // goes straight to the sync; otherwise the WeChat
                                            // profile is fetched first to fill them in.
                                            if (e == null) {
                                                // 成功登录
                                                Object obj = avUser.get("avatar");
                                                Object nickName = avUser.get("nickName");
                                                if (obj != null && nickName != null) {
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            MobclickAgent.onProfileSignIn(avUser.getObjectId());
                                                            toast("登录成功");
                                                            sysData();
                                                        }
                                                    });
                                                } else {
                                                    // The profile request calls the public WeChat
                                                    // sns/userinfo endpoint with the token and openid
                                                    // just obtained. OkHttp runs its callbacks on a
                                                    // background thread, so each branch posts the toast
                                                    // and sysData to the UI thread.
                                                    OkHttpClient client = new OkHttpClient();
                                                    Request request = new Request.Builder()
                                                            .url("https://api.weixin.qq.com/sns/userinfo?access_token=" + access_tokenStr + "&openid=" + openidStr)
                                                            .build();
                                                    client.newCall(request).enqueue(new Callback() {
                                                        @Override
                                                        public void onFailure(Call call, IOException e) {
                                                            runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    MobclickAgent.onProfileSignIn(avUser.getObjectId());
                                                                    toast("登录成功");
                                                                    sysData();
                                                                }
                                                            });
                                                        }


                                                        @Override
                                                        public void onResponse(Call call, Response response) throws IOException {
                                                            // Parses nickname and headimgurl, gives the account
                                                            // a generated numeric username and saves it. A read
                                                            // or parse error falls into the catch, which still
                                                            // finishes the login.
                                                            try {
                                                                JSONObject json = new JSONObject(response.body().string());
                                                                String nickname = json.getString("nickname");
                                                                String imgUrl = json.getString("headimgurl");
                                                                long uniqueNum = UniqueIDUtils.genUniqueNum();
                                                                avUser.setUsername(uniqueNum + "");
                                                                avUser.put("nickName", nickname);
                                                                avUser.put("avatar", imgUrl);
                                                                // With setFetchWhenSave(true), the save refreshes
                                                                // the local user with the fields stored on the
                                                                // server. The save callback ignores its error and
                                                                // syncs either way, so a failed save leaves the
                                                                // profile unset but the login complete.
                                                                avUser.setFetchWhenSave(true);
                                                                avUser.saveInBackground().subscribe(ObserverBuilder.buildSingleObserver(new SaveCallback() {
                                                                    @Override
                                                                    public void done(LCException e) {
                                                                        runOnUiThread(new Runnable() {
                                                                            @Override
                                                                            public void run() {
                                                                                MobclickAgent.onProfileSignIn(avUser.getObjectId());
                                                                                toast("登录成功");
                                                                                sysData();
                                                                            }
                                                                        });
                                                                    }
                                                                }));
                                                            } catch (Exception e) {
                                                                runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        MobclickAgent.onProfileSignIn(avUser.getObjectId());
                                                                        toast("登录成功");
                                                                        sysData();
                                                                    }
                                                                });

                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    });
                                                }

                                            } else {
                                                // The auth-data login failed, so only the server
                                                // message is shown, and the screen stays open for
                                                // another attempt.
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        toast(e.getLocalizedMessage());
                                                    }
                                                });
                                                e.printStackTrace();
                                            }
                                        }
                                    })
                            );
                        } catch (Exception e) {
                            // Any exception while reading the cloud result or starting the login
                            // is reported as a WeChat login failure.
                            toast("微信登录失败");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors from the cloud function itself show the exception message, or a
                        // fixed failure text when the message is null.
                        String msg = e.getLocalizedMessage();
                        if (msg == null) {
                            msg = "微信登录失败";
                        }
                        toast(msg);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Stores the current version code under app_version, then shows an indeterminate progress
     * dialog while DataSysManager syncs on a new thread. Afterwards the tracked activities are
     * finished and MainActivity is started, whether or not the sync succeeded. It must run on the
     * UI thread because it builds and shows a dialog.
     */
    private void sysData() {
        SharedPreferencesUtils.setParam(LoginActivity.this, "app_version", DeviceUtils.getVersionCode(LoginActivity.this));
        //同步数据，然后通知数据
        MaterialDialog sysDataDialog = new MaterialDialog.Builder(LoginActivity.this).progress(true, 100).content("正在同步数据...").theme(Theme.LIGHT).build();
        // The catch covers only show() throwing BadTokenException; in that case no thread is
        // started, and the user stays on this screen.
        try {
            sysDataDialog.show();
            new Thread(new Runnable() {
                @Override
                public void run() {

                    // A synchronous call on the worker thread that returns a success flag; false
                    // only adds a toast pointing the user to the manual sync and does not stop the
                    // navigation.
                    boolean bl = DataSysManager.getInstance().sysData(LoginActivity.this);
                    if (!bl) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                toast("同步失败，请稍后到我的-同步我的数据");
                            }
                        });
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (sysDataDialog != null && sysDataDialog.isShowing()) {
                                // The dialog is dismissed only while the activity is not
                                // destroyed, so the call never targets a window that has already
                                // gone.
                                if (!BaseActivity.isDestroy(LoginActivity.this)) {
                                    sysDataDialog.dismiss();
                                }
                            }
                            // The activities tracked by AppManager are closed before MainActivity
                            // opens, so back from MainActivity does not lead to those earlier
                            // screens.
                            AppManager.getAppManager().finishAllActivity();
                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        }
                    });
                }
            }).start();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    //qq登录监听器
    private class QQLoginListener implements IUiListener {


        /**
         * The QQ authorization JSON carries openid, access_token and expires_in. They are set on
         * mTencent first so that the later UserInfo request is authorized, and are then used for a
         * LeanCloud login under the "qq" platform name. A missing key throws JSONException, which
         * is only logged, leaving the user on this screen with no message.
         */
        @Override
        public void onComplete(Object o) {
            JSONObject jsonObject = (JSONObject) o;

            try {
                String openId = jsonObject.getString("openid");
                String accessToken = jsonObject.getString("access_token");
                String expiresIn = jsonObject.getString("expires_in");
                mTencent.setOpenId(openId);
                mTencent.setAccessToken(accessToken, expiresIn);

                Map<String, Object> authData = new HashMap<>();
                authData.put("access_token", accessToken);
                authData.put("expires_at", expiresIn);
                authData.put("openid", openId);
                LCUser.loginWithAuthData(authData, "qq").subscribe(
                        ObserverBuilder.buildSingleObserver(new LogInCallback<LCUser>() {
                            @Override
                            public void done(LCUser avUser, LCException e) {
                                if (e == null) {
                                    // 成功登录
                                    Object obj = avUser.get("avatar");
                                    Object nickName = avUser.get("nickName");
                                    // Same rule as the WeChat branch: an account with both avatar
                                    // and nickName goes straight to the sync; otherwise the QQ
                                    // profile is loaded with the token stored on mTencent.
                                    if (obj != null && nickName != null) {
                                        MobclickAgent.onProfileSignIn(avUser.getObjectId());
                                        toast("登录成功");
                                        sysData();
                                    } else {
                                        UserInfo info = new UserInfo(LoginActivity.this, mTencent.getQQToken());
                                        info.getUserInfo(new IUiListener() {
                                            @Override
                                            public void onComplete(Object rsp) {
                                                JSONObject json = (JSONObject) rsp;
                                                try {
                                                    String nickName = json.getString("nickname");
                                                    // figureurl_qq_2 supplies the avatar URL; the
                                                    // nickname, avatar and generated username all go to
                                                    // the server in one save.
                                                    String imgUrl = json.getString("figureurl_qq_2");
                                                    avUser.put("nickName", nickName);
                                                    avUser.put("avatar", imgUrl);
                                                    long uniqueNum = UniqueIDUtils.genUniqueNum();
                                                    avUser.setUsername(uniqueNum + "");
                                                    avUser.setFetchWhenSave(true);
                                                    // The save is not awaited, so sysData() may start
                                                    // before the profile is stored. Save errors are only
                                                    // logged.
                                                    avUser.saveInBackground().subscribe(saved -> { }, Throwable::printStackTrace);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                } finally {
                                                    // finally runs whether or not parsing failed, so the
                                                    // user is signed in and synced even without a
                                                    // profile; sysData is posted to the UI thread
                                                    // because it shows a dialog.
                                                    toast("登录成功");
                                                    MobclickAgent.onProfileSignIn(avUser.getObjectId());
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
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        MobclickAgent.onProfileSignIn(avUser.getObjectId());
                                                        toast("登录成功");
                                                        sysData();
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onCancel() {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        MobclickAgent.onProfileSignIn(avUser.getObjectId());
                                                        toast("登录成功");
                                                        sysData();
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onWarning(int i) {

                                            }
                                        });
                                    }

                                } else {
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

        /**
         * Authorization failed inside the QQ SDK, and the SDK's error message is shown as it is.
         */
        @Override
        public void onError(UiError uiError) {
            toast(uiError.errorMessage);
        }

        /**
         * The user backed out of QQ authorization, so only a cancel toast is shown, and the screen
         * stays open.
         */
        @Override
        public void onCancel() {
            toast("取消登录");

        }

        @Override
        public void onWarning(int i) {

        }
    }
}
