/*
 * Runs the SMS-code request flow for an Activity. start() checks preconditions, asks a LeanCloud
 * cloud function whether the phone number is registered, and then opens AliyunCaptchaDialog. When
 * the dialog reports a proof, exchangeAndSend() trades it at a verify endpoint for a validate
 * token and uses that token to request the SMS for the chosen Purpose. The busy flag allows one
 * flow at a time, and request holds the current subscription. finish() is the one teardown: it
 * disposes the subscription, closes the dialog and restores the phone field and send button. After
 * destroy(), callbacks return early and no toasts appear.
 */
package com.dalsanex.lightnote.captcha;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.leancloud.LCCloud;
import cn.leancloud.LCUser;
import cn.leancloud.core.AppConfiguration;
import cn.leancloud.core.AppRouter;
import cn.leancloud.core.LeanCloud;
import cn.leancloud.core.LeanService;
import cn.leancloud.core.RequestPaddingInterceptor;
import cn.leancloud.sms.LCSMS;
import cn.leancloud.sms.LCSMSOption;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import okhttp3.OkHttpClient;

import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public final class CaptchaSmsController {
    /**
     * The value is sent as "purpose" in the verify body; the constant also selects the expected
     * registration state and the SMS call.
     */
    public enum Purpose {
        REGISTER("register"),
        BIND_PHONE("bind_phone"),
        RESET_PASSWORD("reset_password");

        final String value;

        Purpose(String value) {
            this.value = value;
        }
    }

    interface VerifyApi {
        @POST("/1.1/verifyAliyunCaptcha")
        Observable<Map<String, Object>> verify(@Header("X-LC-Session") String sessionToken,
                                               @Body Map<String, String> body);
    }

    /**
     * Shared by every verify call; it never retries or follows redirects, so a 3xx reply surfaces
     * as an HttpException.
     */
    private static final OkHttpClient HTTP = new OkHttpClient.Builder()
            .addInterceptor(new RequestPaddingInterceptor())
            .retryOnConnectionFailure(false)
            .followRedirects(false)
            .followSslRedirects(false)
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .build();
    private final Activity activity;
    private Disposable request;
    private AliyunCaptchaDialog dialog;
    private TextView phoneInput;
    private View sendButton;
    /**
     * Saved so finish() restores the field's earlier state instead of forcing it on.
     */
    private boolean phoneWasEnabled;
    private boolean busy;
    private boolean destroyed;

    public CaptchaSmsController(Activity activity) {
        this.activity = activity;
    }

    /**
     * Ignored while busy or destroyed. Early exits only toast; once busy is set, every path ends
     * in finish(), and sent runs only after the SMS request succeeds.
     */
    public void start(TextView phoneInput, View sendButton, Purpose purpose, Runnable sent) {
        if (destroyed || busy) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            toast("短信安全验证需要 Android 7.0 或以上系统");
            return;
        }
        // The same page address is hard-coded in showCaptcha, so both strings must stay identical
        // for this check to cover the dialog.
        if (!AliyunCaptchaDialog.isValidPageUrl("https://api.notes.example/1.1/captcha-ui/aliyun.html")) {
            toast("短信安全验证尚未配置，请稍后再试");
            return;
        }
        LCUser current = LCUser.getCurrentUser();
        // Only binding a phone needs the logged-in session; the other purposes carry null.
        String session = purpose == Purpose.BIND_PHONE && current != null ? current.getSessionToken() : null;
        if (purpose == Purpose.BIND_PHONE && (session == null || session.isEmpty())) {
            toast("登录已失效，请重新登录");
            return;
        }
        // Only trimmed here; an empty number is passed on to the cloud function.
        String phone = phoneInput.getText().toString().trim();
        busy = true;
        this.phoneInput = phoneInput;
        this.sendButton = sendButton;
        phoneWasEnabled = phoneInput.isEnabled();
        phoneInput.setEnabled(false);
        sendButton.setEnabled(false);
        Map<String, Object> check = new HashMap<>();
        check.put("mobilePhoneNumber", phone);
        request = LCCloud.callFunctionInBackground("checkPhoneRegistered", check)
                .timeout(20, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Guards against a result that arrives after the flow has already ended.
                    if (destroyed || !busy) {
                        return;
                    }
                    Object registered = result instanceof Map ? ((Map<?, ?>) result).get("registered") : null;
                    if (!(registered instanceof Boolean)) {
                        finish(false);
                        toast("手机号检查失败，请稍后重试");
                        return;
                    }
                    boolean exists = (Boolean) registered;
                    // Password reset needs an existing account, while register and bind need an
                    // unused number: REGISTER with registered=true gives true != false and
                    // rejects.
                    boolean expected = purpose == Purpose.RESET_PASSWORD;
                    if (exists != expected) {
                        finish(false);
                        toast(purpose == Purpose.RESET_PASSWORD ? "手机号码对应的用户不存在"
                                : purpose == Purpose.BIND_PHONE ? "该手机已绑定其他账号" : "该手机已注册");
                        return;
                    }
                    showCaptcha(phone, session, purpose, sent);
                }, error -> {
                    if (destroyed) {
                        return;
                    }
                    finish(false);
                    toast("手机号检查失败，请检查网络后重试");
                });
    }

    /**
     * A cancel ends the flow silently, an error shows the dialog's message, and a proof leaves the
     * dialog busy until finish() closes it.
     */
    private void showCaptcha(String phone, String session, Purpose purpose, Runnable sent) {
        dialog = new AliyunCaptchaDialog(activity, "https://api.notes.example/1.1/captcha-ui/aliyun.html",
                new AliyunCaptchaDialog.Listener() {
                    @Override
                    public void onProof(String proof) {
                        exchangeAndSend(proof, phone, session, purpose, sent);
                    }

                    @Override
                    public void onCancelled() {
                        finish(false);
                    }

                    @Override
                    public void onError(String message) {
                        finish(false);
                        toast(message);
                    }
                });
        // show() can throw while creating the WebView; catching it keeps busy from staying set
        // forever.
        try {
            dialog.show();
        } catch (RuntimeException ignored) {
            finish(false);
            toast("无法打开安全验证，请检查系统 WebView 后重试");
        }
    }

    private void exchangeAndSend(String proof, String phone, String session,
                                 Purpose purpose, Runnable sent) {
        if (destroyed || !busy) {
            return;
        }
        Map<String, String> body = new HashMap<>();
        body.put("captchaVerifyParam", proof);
        body.put("mobilePhoneNumber", phone);
        body.put("purpose", purpose.value);
        // Resolves the API host for this app, then builds a Retrofit client on the shared HTTP
        // client for each call.
        request = AppRouter.getInstance().getEndpoint(LeanCloud.getApplicationId(), LeanService.API)
                .flatMap(endpoint -> new Retrofit.Builder()
                        .baseUrl(endpoint)
                        .client(HTTP)
                        .addConverterFactory(AppConfiguration.getRetrofitConverterFactory())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build()
                        .create(VerifyApi.class)
                        .verify(session, body))
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(result -> {
                    Object token = result.get("validate_token");
                    // Messages of these errors reach the user through the fallback in
                    // errorMessage().
                    if (!(token instanceof String) || ((String) token).isEmpty()) {
                        return Observable.error(new IllegalStateException("验证响应无效，请重新验证"));
                    }
                    String validateToken = (String) token;
                    if (purpose == Purpose.BIND_PHONE) {
                        LCUser user = LCUser.getCurrentUser();
                        // Aborts if the user logged out or switched accounts while the captcha was
                        // open.
                        if (user == null || !session.equals(user.getSessionToken())) {
                            return Observable.error(new IllegalStateException("登录已失效，请重新登录"));
                        }
                    }
                    LCSMSOption option = new LCSMSOption();
                    option.setCaptchaValidateToken(validateToken);
                    switch (purpose) {
                        case REGISTER:
                            return LCSMS.requestSMSCodeInBackground(phone, option);
                        case BIND_PHONE:
                            return LCUser.requestSMSCodeForUpdatingPhoneNumberInBackground(phone, option);
                        // Reached only for RESET_PASSWORD; this call takes the token string
                        // directly instead of an option.
                        default:
                            return LCUser.requestPasswordResetBySmsCodeInBackground(phone, validateToken);
                    }
                })
                .timeout(45, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ignored -> {
                    if (destroyed) {
                        return;
                    }
                    // finish(true) leaves the send button disabled before sent runs.
                    finish(true);
                    sent.run();
                    toast("短信验证码已发送");
                }, error -> {
                    if (destroyed) {
                        return;
                    }
                    finish(false);
                    toast(errorMessage(error));
                });
    }

    /**
     * Maps a 404 to "service not ready", a 429 to "too frequent", and any other HTTP status to
     * "verify again". I/O and timeout errors map to a network message. Anything else uses its own
     * message or a generic one.
     */
    private String errorMessage(Throwable error) {
        if (error instanceof HttpException) {
            HttpException http = (HttpException) error;
            if (http.code() == 404) {
                return "短信安全验证服务尚未就绪，请稍后再试";
            }
            if (http.code() == 429) {
                return "操作频繁，请稍后再试";
            }
            return "安全验证失败，请重新验证后重试";
        }
        if (error instanceof IOException || error instanceof TimeoutException) {
            return "网络异常，请稍后重新验证";
        }
        return error.getLocalizedMessage() == null ? "短信发送失败，请稍后重试"
                : error.getLocalizedMessage();
    }

    /**
     * Disposes the request first so no late callback arrives. dialog.close() never calls the
     * listener, so this cannot re-enter. The send button stays disabled only after success.
     */
    private void finish(boolean success) {
        if (request != null) {
            request.dispose();
            request = null;
        }
        if (dialog != null) {
            dialog.close();
            dialog = null;
        }
        if (phoneInput != null) {
            phoneInput.setEnabled(phoneWasEnabled);
        }
        if (sendButton != null) {
            sendButton.setEnabled(!success);
        }
        phoneInput = null;
        sendButton = null;
        busy = false;
    }

    private void toast(String message) {
        if (!destroyed) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The flag is set before finish(), so teardown runs without toasts and pending callbacks
     * return early.
     */
    public void destroy() {
        destroyed = true;
        finish(false);
    }
}
