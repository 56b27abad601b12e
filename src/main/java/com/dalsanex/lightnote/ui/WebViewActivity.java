/*
 * Shows one bundled HTML document from the app's assets in a WebView, chosen by the integer extra
 * under FROM, and sets the matching screen title. onCreate inflates the layout, wires the
 * toolbar's back arrow to finish, and calls configWebView before any loadUrl so the settings and
 * the progress callback are in place for the first page. The progress view's width then tracks
 * page loading, and onDestroy tears the WebView down when the screen closes.
 */
package com.dalsanex.lightnote.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.dalsanex.lightnote.databinding.ActivityWebViewBinding;
import com.dalsanex.lightnote.utils.ScreenUtils;

public class WebViewActivity extends BaseActivity {

    /**
     * Default value of the FROM extra, so an Intent without that extra opens the privacy policy
     * page.
     */
    public static final int FROM_PRIVACY = 100;
    private ActivityWebViewBinding binding;

    WebView mWebview;
    View mProgress;
    Toolbar mToolbar;

    /**
     * Page selector read once in onCreate; any value other than the five constants falls through
     * to the user agreement page.
     */
    private int from;

    public static final String FROM                  = "from";
    public static final int    FORM_REGISTER_CONDITION = 101;
    public static final int    FORM_VIP_CONDITION      = 102;

    public static final int FROM_PERSON_COLLECT = 103;
    public static final int FROM_SHARE_PERSON_COLLECT = 104;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWebViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        mWebview = binding.webview;
        mProgress = binding.progress;
        mToolbar = binding.title.toolbar;
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        configWebView();

        from = getIntent().getIntExtra(FROM, FROM_PRIVACY);

        if (from == FROM_PRIVACY) {
            mWebview.loadUrl("file:///android_asset/lightnotepravicy.html");
            setTitle("轻记事本隐私政策");
        } else if (from == FORM_VIP_CONDITION) {
            mWebview.loadUrl("file:///android_asset/vip.html");
            setTitle("轻记事本会员协议");
        }  else if (from == FORM_REGISTER_CONDITION) {
            binding.webview.loadUrl("file:///android_asset/register.html");
            setTitle("轻记事本用户协议");
        } else if (from == FROM_PERSON_COLLECT) {
            binding.webview.loadUrl("file:///android_asset/person_collect.html");
            setTitle("个人信息收集清单");
        } else if (from == FROM_SHARE_PERSON_COLLECT) {
            binding.webview.loadUrl("file:///android_asset/share_person_collect.html");
            setTitle("第三方个人信息共享清单");
        } else {
            binding.webview.loadUrl("file:///android_asset/register.html");
            setTitle("轻记事本用户协议");
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded so teardown does nothing if the WebView was never assigned.
        if (mWebview != null) {
            mWebview.getSettings().setBuiltInZoomControls(true);
            mWebview.setVisibility(View.GONE);
            // 先从窗口中移除所有视图，再销毁WebView
            ((ViewGroup) getWindow().getDecorView()).removeAllViews();
            mWebview.destroy();
        }
    }

    /**
     * 配置WebView
     */
    private void configWebView() {
        // JavaScript and DOM storage are enabled for the asset pages, caching is off so each open
        // reads the page afresh, and zoom is disabled while wide viewport with overview mode fits
        // the page to the screen width.
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.getSettings().setBuiltInZoomControls(false);
        mWebview.getSettings().setSupportZoom(false);
        mWebview.getSettings().setUseWideViewPort(true);
        mWebview.getSettings().setLoadWithOverviewMode(true);
        mWebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebview.setVerticalScrollBarEnabled(false);
        mWebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebview.getSettings().setDomStorageEnabled(true);
        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (mProgress != null) {
                    if (newProgress < 100) {
                        mProgress.setVisibility(View.VISIBLE);
                    } else {
                        mProgress.setVisibility(View.GONE);
                    }
                    // Width is the loaded fraction of the screen width, e.g. a 1080 px screen at
                    // 50 percent gives 540 px; the height stays 3 dp converted to pixels, and at
                    // 100 the view is already hidden.
                    mProgress.setLayoutParams(new RelativeLayout.LayoutParams((int) (ScreenUtils.screenWidth * (newProgress / 100f)), ScreenUtils.dip2px(3)));
                }
            }
        });

        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link tapped inside a page is loaded in this same WebView, and returning
                // true keeps the system from handing the URL to another app.
                mWebview.loadUrl(url);
                return true;
            }
        });
    }

}
