/*
 * Decides at launch whether to show a splash ad before moving on to the welcome or main screen. On
 * first run the privacy dialog comes first and nothing else starts until the user agrees. Agreeing
 * stores a preference flag, starts crash reporting and analytics, and then follows the same ad
 * decision that later launches use. Later launches skip ads for VIP users, or on channels where
 * ChannelUtil reports ads forbidden within ten minutes of the stored time; otherwise the ad SDK is
 * initialised and a splash ad is loaded into the container. Timers, ad callbacks and SDK failures
 * all end in goToMainActivity, and onStop/onResume force that exit when the user comes back to
 * this screen.
 */
package com.dalsanex.lightnote.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.leancloud.LCUser;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationSplashRequestInfo;
import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.databinding.ActivitySplashBinding;
import com.dalsanex.lightnote.manager.GMAdManagerHolder;
import com.dalsanex.lightnote.utils.ChannelUtil;
import com.dalsanex.lightnote.utils.ScreenUtils;
import com.dalsanex.lightnote.utils.SharedPreferencesUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends BaseActivity {

    private ActivitySplashBinding binding;
    private static final String TAG = SplashActivity.class.getSimpleName();

    private static final int AD_TIME_OUT = 5000;
    /**
     * Receives the rendered splash ad view in onSplashRenderSuccess.
     */
    FrameLayout mSplashContainer;
    ImageView mBottomIcon;
    RelativeLayout mBottomRl;
    private String mAdUnitId = "YOUR_AD_UNIT_ID";
    /**
     * Set in onStop; once this screen has been stopped, the next onResume moves on without waiting
     * for the ad callbacks.
     */
    private boolean mForceGoMain;
    /**
     * Created in loadSplashAd from the initialised ad manager and used only for the splash
     * request.
     */
    private TTAdNative mTTAdNative;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features are requested before setContentView, because they cannot be requested
        // after the content has been set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        binding = ActivitySplashBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        mSplashContainer = binding.splashContainer;
        mBottomIcon = binding.bottomIcon;
        mBottomRl = binding.bottomRl;

        //判断应用是否是付费用户,如果是则300ms后跳转到主界面
        if (isVip()) {
            // The Timer runs goToMainActivity on its own thread after 300 ms. VIP users skip the
            // privacy check here, but goToMainActivity still does nothing unless the privacy flag
            // is already true.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {

                @Override
                public void run() {
                    goToMainActivity();
                }
            }, 300);
            return;
        }

        // is_privacy_show is set to true only by the agree button in popPrivacyDialog, so every
        // launch before that shows the dialog.
        boolean isShown = SharedPreferencesUtils.getParam(this, "is_privacy_show", false);
        if (isShown) {
            // first_install_time is written when the user agrees, not at install. With the default
            // of 0 the elapsed time is huge, so a missing value never triggers the skip below.
            long firstInstallTime = SharedPreferencesUtils.getParam(this, "first_install_time", 0L);
            // Forbidden-ad channels skip ads for 10 * 60 * 1000 = 600,000 ms after agreement.
            // Relaunching 5 minutes (300,000 ms) after agreeing goes straight on, while
            // relaunching after 11 minutes loads ads.
            if (ChannelUtil.isForbiddenAd(SplashActivity.this) && ((System.currentTimeMillis() - firstInstallTime) < 10 * 60 * 1000)) {
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {

                    @Override
                    public void run() {
                        goToMainActivity();
                    }
                }, 300);
                return;
            }
            // The ad SDK initialises asynchronously. Success loads the splash ad, and failure is
            // moved to the UI thread before navigating.
            GMAdManagerHolder.init(this.getApplicationContext(), new GMAdManagerHolder.InitCallback() {
                @Override
                public void success() {
                    loadSplashAd();
                }

                @Override
                public void fail(int code, String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            goToMainActivity();
                        }
                    });
                }
            });
        } else {
            // On first run nothing else in onCreate runs; the agree button repeats the ad decision
            // itself.
            popPrivacyDialog();
        }
    }

    /**
     * Called only from init success callbacks, after which GMAdManagerHolder.get() supplies the ad
     * manager. It requests an image the full screen width wide and the screen height less
     * ScreenUtils.dip2px(60) tall, and passes a 3500 ms load timeout.
     */
    private void loadSplashAd() {

        //step2:创建TTAdNative对象,用于调用广告请求接口
        mTTAdNative = GMAdManagerHolder.get().createAdNative(this);

        // Mediated request details, passed into the MediationAdSlot built below.
        MediationSplashRequestInfo mediationSplashRequestInfo = new MediationSplashRequestInfo("gdt","YOUR_GDT_SLOT_ID","YOUR_GDT_APP_ID","") {
        };

        //step3:创建开屏广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mAdUnitId)
                .setImageAcceptedSize(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHight() - ScreenUtils.dip2px(60))
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setSplashShakeButton(true)
                        .setWxAppId("YOUR_WX_APP_ID")
                        .setSplashPreLoad(true)
                        .setMediationSplashRequestInfo(mediationSplashRequestInfo)
                        .build())
                .build();
        //step4:请求广告，调用开屏广告异步请求接口，对请求回调的广告作渲染处理
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                // A null ad is treated like a failure, so the user is not left on the splash
                // screen.
                if (csjSplashAd == null) {
                    goToMainActivity();
                    return;
                }
                // Only closing the ad moves on. Show and click need no action here, and if a click
                // leaves this screen, onStop/onResume move on when the user returns.
                csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd ad) {
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd ad) {
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                        goToMainActivity();
                    }
                });
                View view = csjSplashAd.getSplashView();
                // Adding the view to the container is what actually displays the ad.
                mSplashContainer.addView(view);
            }

            // Render failure, and load failure below, both continue without an ad.
            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                goToMainActivity();
            }


            // Display waits for onSplashRenderSuccess, so load success needs no action.
            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                goToMainActivity();
            }
        }, 3500);
    }

    /**
     * Starts WelcomeActivity when LCUser.getCurrentUser() returns null and MainActivity otherwise,
     * then finishes. It does nothing while is_privacy_show is false, which stops the onResume path
     * from leaving before the dialog is answered. It is reached from Timer threads, ad SDK
     * callbacks and the UI thread.
     */
    private void goToMainActivity() {
        LCUser currentUser = LCUser.getCurrentUser();
        boolean isShown = SharedPreferencesUtils.getParam(this, "is_privacy_show", false);
        if (isShown) {
            if (currentUser == null) {
                startActivity(new Intent(SplashActivity.this, WelcomeActivity.class));
            } else {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
            }
            finish();
        }
    }

    @Override
    public void onResume() {
        // Runs before super.onResume; after any onStop, returning here skips whatever ad is still
        // pending.
        if (mForceGoMain) {
            goToMainActivity();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Set after super.onStop so that the next onResume navigates.
        mForceGoMain = true;
    }

    /**
     * Shows a dialog whose text links to two agreement pages. Disagreeing closes the activity
     * without saving anything, so the dialog returns on the next launch. Agreeing records consent,
     * starts the SDKs and then continues the way onCreate does.
     */
    private void popPrivacyDialog() {
        View privacyView = LayoutInflater.from(this).inflate(R.layout.dialog_privacy, null);
        TextView tvPrivacy = privacyView.findViewById(R.id.tv_content);
        SpannableStringBuilder sbDes = new SpannableStringBuilder("欢迎使用轻记事本，我们将努力为您提供更优秀的用户体验。\n在使用之前，请认真阅读我们的《用户协议》和《隐私协议》，了解你的用户权益和相关使用数据的处理办法。");
        // Offsets 42 to 48, counted from index 0, cover the six characters of the first bracketed
        // title in the text, brackets included. This link opens WebViewActivity with from = 101.
        sbDes.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SplashActivity.this, WebViewActivity.class);
                intent.putExtra("from", 101);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The underline is removed; the colour span below marks the link instead.
                ds.setUnderlineText(false);
            }
        }, 42, 48, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Offsets 49 to 55 cover the second bracketed title, skipping the single joining character
        // at index 48. This link passes from = 100.
        sbDes.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SplashActivity.this, WebViewActivity.class);
                intent.putExtra("from", 100);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, 49, 55, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置链接文字颜色
        sbDes.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.link_color)), 42, 48, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // These colour ranges repeat the clickable ranges, so any change to the text needs all
        // four offset pairs updated together.
        sbDes.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.link_color)), 49, 55, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvPrivacy.setText(sbDes);
        // Without LinkMovementMethod the ClickableSpans do not receive taps.
        tvPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
        // Because cancelable and canceledOnTouchOutside are both false, the two buttons are the
        // only way to close the dialog.
        new MaterialDialog.Builder(this)
                .title("用户须知")
                .customView(privacyView, true)
                .cancelable(false)
                .theme(Theme.LIGHT)
                .canceledOnTouchOutside(false)
                .negativeColor(Color.parseColor("#999999"))
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Declining finishes without storing is_privacy_show.
                        finish();
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        //初始化bugly
                        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(SplashActivity.this);
                        // The same channel value is passed to both crash reporting and analytics.
                        String channel = ChannelUtil.getChannel(SplashActivity.this);
                        strategy.setAppChannel(channel);
                        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true, strategy);
                        // Consent is stored before any goToMainActivity call below, because that
                        // method navigates only once this flag is true. first_install_time starts
                        // the ten-minute window checked in onCreate.
                        SharedPreferencesUtils.setParam(SplashActivity.this, "is_privacy_show", true);
                        SharedPreferencesUtils.setParam(SplashActivity.this, "first_install_time", System.currentTimeMillis());
                        //初始化友盟统计
                        UMConfigure.init(getApplicationContext(),"YOUR_UMENG_APP_KEY",channel,UMConfigure.DEVICE_TYPE_PHONE,null);
                        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_AUTO);
                        // No time check is needed here, unlike onCreate: first_install_time was
                        // just set, so forbidden-ad channels always skip ads on this first run.
                        if (ChannelUtil.isForbiddenAd(SplashActivity.this)) {
                            Timer timer = new Timer();
                            timer.schedule(new TimerTask() {

                                @Override
                                public void run() {
                                    goToMainActivity();
                                }
                            }, 300);
                            return;
                        }
                        // The same init-then-load flow as in onCreate.
                        GMAdManagerHolder.init(getApplicationContext(), new GMAdManagerHolder.InitCallback() {
                            @Override
                            public void success() {
                                loadSplashAd();
                            }

                            @Override
                            public void fail(int i, String s) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        goToMainActivity();
                                    }
                                });
                            }
                        });
                    }
                })
                .negativeText("不同意")
                .positiveText("同意")
                .build().show();
    }

}
