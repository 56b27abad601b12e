/*
 * Shows a modal dialog with a WebView that loads one fixed HTTPS captcha page and reports at most
 * one outcome to a Listener. show() builds the views, pins the WebView to that exact URL, arms a
 * 120-second timeout and starts the load. The page answers through the Bridge object exposed as
 * CaptchaBridge, whose calls are re-posted to the main thread. The shared closed and submitted
 * flags gate every outcome: cancel() and fail() do nothing once either is set. After onProof the
 * dialog stays open in a busy state until the owner calls close(), which is idempotent, notifies
 * nobody and destroys the WebView.
 */
package com.dalsanex.lightnote.captcha;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

final class AliyunCaptchaDialog {
    /**
     * After onProof has fired, neither onCancelled nor onError can follow, because both paths
     * check submitted.
     */
    interface Listener {
        void onProof(String captchaVerifyParam);

        void onCancelled();

        void onError(String message);
    }

    private final Activity activity;
    private final String pageUrl;
    private final Listener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Posted by show(). onSuccess removes it, and close() drops it with every other pending post,
     * so it can end the dialog only while the page is still waiting for the user.
     */
    private final Runnable timeout = () -> fail("验证超时，请重新获取短信验证码");
    private Dialog dialog;
    private WebView webView;
    private LinearLayout progress;
    private TextView status;
    private TextView cancelButton;
    /**
     * Set only by close() and never cleared, so an instance is single-use.
     */
    private boolean closed;
    /**
     * Set when the page hands over a non-empty token; from then on cancel, fail and resize
     * requests are ignored.
     */
    private boolean submitted;
    /**
     * Upper bound for the WebView height, computed in show() as the visible height minus 200dp but
     * never below 100dp.
     */
    private int maxWebHeight;

    AliyunCaptchaDialog(Activity activity, String pageUrl, Listener listener) {
        this.activity = activity;
        this.pageUrl = pageUrl;
        this.listener = listener;
    }

    static boolean isValidPageUrl(String value) {
        if (value == null || value.isEmpty()) {
            return false;
        }
        Uri uri = Uri.parse(value);
        return "https".equals(uri.getScheme())
                && uri.getHost() != null
                && uri.getUserInfo() == null
                && uri.getFragment() == null;
    }

    /**
     * Runs once on the main thread; it assigns the view fields that Bridge.onSuccess later
     * dereferences.
     */
    void show() {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout container = new LinearLayout(activity);
        container.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(18));
        container.setBackground(background);
        // Clips children to the rounded background so the WebView's square corners don't show.
        container.setClipToOutline(true);

        LinearLayout header = new LinearLayout(activity);
        header.setOrientation(LinearLayout.VERTICAL);
        header.setPadding(dp(20), dp(20), dp(20), dp(16));

        TextView title = new TextView(activity);
        title.setText("安全验证");
        title.setTextSize(18);
        title.setTextColor(Color.rgb(32, 35, 39));
        title.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        header.addView(title);

        status = new TextView(activity);
        status.setText("验证通过后即可发送短信验证码");
        status.setTextSize(13);
        status.setTextColor(Color.rgb(115, 120, 128));
        status.setPadding(0, dp(6), 0, 0);
        header.addView(status);
        container.addView(header);

        webView = new WebView(activity);
        webView.setBackgroundColor(Color.WHITE);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webView.setHorizontalScrollBarEnabled(false);
        // Starts at 300dp; show() lowers this to fit the screen and Bridge.onSize resizes it to
        // the page.
        container.addView(webView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(300)));

        progress = new LinearLayout(activity);
        progress.setGravity(Gravity.CENTER);
        progress.setPadding(dp(20), dp(20), dp(20), dp(28));
        progress.addView(new ProgressBar(activity), new LinearLayout.LayoutParams(
                dp(28), dp(28)));
        // Hidden until a token is accepted, when it takes the WebView's place.
        progress.setVisibility(View.GONE);
        container.addView(progress);

        View divider = new View(activity);
        divider.setBackgroundColor(Color.rgb(239, 240, 242));
        container.addView(divider, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(1)));

        cancelButton = new TextView(activity);
        cancelButton.setText("取消");
        cancelButton.setTextSize(15);
        cancelButton.setTextColor(Color.rgb(85, 91, 100));
        cancelButton.setGravity(Gravity.CENTER);
        cancelButton.setFocusable(true);
        TypedValue ripple = new TypedValue();
        activity.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, ripple, true);
        cancelButton.setBackgroundResource(ripple.resourceId);
        cancelButton.setOnClickListener(view -> {
            // Once submitted, the button only shows sending status, so clicks are ignored.
            if (!submitted) {
                cancel();
            }
        });
        container.addView(cancelButton, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(52)));

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setTextZoom(100);
        settings.setDomStorageEnabled(true);
        // Each load comes from the network; file and content URIs are refused and plain-HTTP
        // subresources are blocked.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(false);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        // Only Bridge methods annotated with @JavascriptInterface are callable from page script;
        // close() removes the interface before destroying the WebView.
        webView.addJavascriptInterface(new Bridge(), "CaptchaBridge");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            @SuppressWarnings("deprecation")
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops navigation, so any URL that is not string-equal to pageUrl
                // is refused, even one differing only by a trailing slash or query.
                return !pageUrl.equals(url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Only top-level navigation is pinned; frames inside the page may load other
                // addresses.
                return request.isForMainFrame() && !pageUrl.equals(request.getUrl().toString());
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Second check for page loads that reach the WebView without passing the overrides
                // above: any other URL stops loading and ends the dialog with an error.
                if (!pageUrl.equals(url)) {
                    view.stopLoading();
                    fail("安全验证页面地址异常，请稍后再试");
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The certificate error is never bypassed; the load is cancelled and the dialog
                // fails.
                handler.cancel();
                fail("无法安全连接验证服务，请稍后再试");
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Failures of images, scripts or frames are ignored; only the main document
                // failing ends the dialog.
                if (request.isForMainFrame()) {
                    fail("验证页面加载失败，请检查网络后重试");
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
                if (request.isForMainFrame()) {
                    fail("验证页面暂不可用，请稍后重试");
                }
            }
        });

        dialog.setContentView(container);
        dialog.setCanceledOnTouchOutside(false);
        // Outside taps do nothing; the back key goes through cancel(), which is a no-op after
        // submission.
        dialog.setOnCancelListener(d -> cancel());
        dialog.show();
        Window window = dialog.getWindow();
        Rect visible = new Rect();
        // The visible frame excludes system bars and the keyboard; an empty frame falls back to
        // full display metrics.
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(visible);
        int availableWidth = visible.width() > 0
                ? visible.width() : activity.getResources().getDisplayMetrics().widthPixels;
        int availableHeight = visible.height() > 0
                ? visible.height() : activity.getResources().getDisplayMetrics().heightPixels;
        // At density 2.75 with 2000px visible, dp(200)=550 gives max(275, 1450)=1450, so the
        // WebView starts at min(825, 1450)=825px.
        maxWebHeight = Math.max(dp(100), availableHeight - dp(200));
        webView.getLayoutParams().height = Math.min(dp(300), maxWebHeight);
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0.45f);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            // At most 400dp wide with a 16dp margin on each side; wrapped height lets the dialog
            // follow WebView height changes.
            window.setLayout(Math.min(dp(400), availableWidth - dp(32)),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        main.postDelayed(timeout, 120_000);
        webView.loadUrl(pageUrl);
    }

    private int dp(float value) {
        // Rounds to the nearest pixel, e.g. 18dp at density 2.625 is 47.25, giving 47.
        return Math.round(value * activity.getResources().getDisplayMetrics().density);
    }

    /**
     * Closes before notifying, and stays silent if the dialog is already closed or a token was
     * submitted.
     */
    private void cancel() {
        if (closed || submitted) {
            return;
        }
        close();
        listener.onCancelled();
    }

    /**
     * Shared by the timeout, load errors, URL mismatch and bridge errors; the same guard means
     * only the first failure reaches the listener.
     */
    private void fail(String message) {
        if (closed || submitted) {
            return;
        }
        close();
        listener.onError(message);
    }

    /**
     * Called by the owner after onProof or to abort; it never calls the listener, so an owner may
     * call it from inside a listener callback.
     */
    void close() {
        if (closed) {
            return;
        }
        closed = true;
        // Clears the timeout and any queued Bridge work; the handler belongs to this instance, so
        // other dialogs' posts are untouched.
        main.removeCallbacksAndMessages(null);
        if (dialog != null) {
            dialog.dismiss();
        }
        if (webView != null) {
            webView.stopLoading();
            webView.removeJavascriptInterface("CaptchaBridge");
            // WebView.destroy() expects the view to be detached from its parent first.
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
    }

    /**
     * JavaScript calls arrive on a WebView background thread, so each method posts to the main
     * thread and checks state there, after close() may already have run.
     */
    public final class Bridge {
        @JavascriptInterface
        public void onSize(double width, double height) {
            main.post(() -> {
                // Before layout, getWidth() is 0 and the scaled height would collapse to 0.
                if (closed || submitted || webView == null || webView.getWidth() == 0) {
                    return;
                }
                if (Double.isNaN(width) || Double.isInfinite(width)
                        || Double.isNaN(height) || Double.isInfinite(height)) {
                    return;
                }
                // Rejects non-positive sizes and heights over 10,000 page units.
                if (width <= 0 || height <= 0 || height > 10_000) {
                    return;
                }
                // Scale the page's reported height to the WebView's actual width.
                int naturalHeight = (int) Math.ceil(height * webView.getWidth() / width);
                // Clamped between 80dp and maxWebHeight; a 320x400 page in an 880px-wide WebView
                // gives ceil(400*880/320)=1100px, kept as is at density 2.75 with a limit of
                // 1450px.
                int bounded = Math.max(dp(80), Math.min(maxWebHeight, naturalHeight));
                // Skips changes within one dp so rounding differences between reports don't cause
                // repeated layouts.
                if (Math.abs(webView.getLayoutParams().height - bounded) > dp(1)) {
                    webView.getLayoutParams().height = bounded;
                    webView.requestLayout();
                }
            });
        }

        @JavascriptInterface
        public void onSuccess(String token) {
            main.post(() -> {
                if (closed || submitted) {
                    return;
                }
                // Null, empty or oversized tokens go through fail(), so the listener gets onError
                // instead of onProof.
                if (token == null || token.isEmpty() || token.length() > 65_536) {
                    fail("验证参数无效，请重新验证");
                    return;
                }
                // Marked first, so the timeout, back key and further bridge calls can no longer
                // end the dialog; only close() can.
                submitted = true;
                main.removeCallbacks(timeout);
                dialog.setCancelable(false);
                webView.setVisibility(View.GONE);
                status.setText("正在验证并发送短信，请稍候…");
                progress.setVisibility(View.VISIBLE);
                cancelButton.setEnabled(false);
                cancelButton.setText("正在发送…");
                cancelButton.setAlpha(.5f);
                // Called last, after the UI shows the busy state; the dialog stays up until the
                // owner closes it.
                listener.onProof(token);
            });
        }

        @JavascriptInterface
        public void onError() {
            // Ignored if the dialog is already closed or a token was submitted, because fail()
            // checks both flags.
            main.post(() -> fail("安全验证加载失败，请稍后重试"));
        }
    }
}
