/*
 * Tests the About screen with `ScreenTest` helpers, where `click` returns the intent a tap
 * started. `share` opens the share sheet, taps one grid position, runs the main looper for a
 * second and checks that the sheet closed. It then returns the activity that was started, if any.
 * Share choices 0 to 3 each end with a toast and start nothing. Choice 4 starts the Weibo share
 * screen, which finishes itself. The other tests check the rate, contact and update rows, and that
 * four rows open bundled HTML pages in `WebViewActivity`.
 */
package com.dalsanex.lightnote.ui;

import static com.dalsanex.lightnote.TestSupport.find;
import static com.dalsanex.lightnote.TestSupport.open;
import static com.dalsanex.lightnote.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.GridView;

import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.widget.ShareDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AboutTest extends ScreenTest {

    /** Opens the share sheet and taps one of its choices; returns what the tap started. */
    private Intent share(AboutActivity about, int choice) {
        click(about, R.id.rl_share);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof ShareDialog && sheet.isShowing());
        // Position and id are both the choice index. No item view is passed.
        find(sheet.getWindow().getDecorView(), GridView.class).performItemClick(null, choice, choice);
        // Advances the main looper by one second so work posted after the tap, including the
        // dismiss, has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(sheet.isShowing());
        return shadowOf(about).getNextStartedActivity();
    }

    @Test
    public void shareEndsAsEachMissingAppEndsIt() {
        AboutActivity about = open(AboutActivity.class);
        // Expected toast for choices 0 to 3. Choices 0 and 1 expect the same one.
        String[] told = {"您尚未安装微信", "您尚未安装微信", "分享QQ失败", "分享QQ空间失败"};
        for (int choice = 0; choice < told.length; choice++) {
            // These choices start no activity, only the toast.
            assertEquals(null, share(about, choice));
            assertEquals(told[choice], toast());
        }
        Intent weibo = share(about, 4);
        assertEquals("WeiboShareActivity", screen(weibo));
        assertEquals("轻记事本", weibo.getStringExtra("title"));
        assertEquals("记录生活的美好", weibo.getStringExtra("content"));
        assertEquals("http://a.app.qq.com/o/simple.jsp?pkgname=com.dalsanex.lightnote", weibo.getStringExtra("link"));

        // Opened directly with the intent that choice 4 built. It shows its toast and finishes
        // itself.
        WeiboShareActivity sharing = open(WeiboShareActivity.class, weibo);
        assertEquals("您尚未安装微博客户端", toast());
        assertTrue(sharing.isFinishing());
    }

    @Test
    public void rateContactAndUpdate() {
        AboutActivity about = open(AboutActivity.class);
        Intent rate = click(about, R.id.rl_review);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.dalsanex.lightnote", rate.getDataString());
        Intent mail = click(about, R.id.rl_contact);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@mail.example", mail.getDataString());
        // The update row starts nothing and only shows a toast.
        assertEquals(null, click(about, R.id.rl_update));
        assertEquals("当前已是最新版本", toast());
    }

    @Test
    public void privacyAgreementAndDataPagesShowBundledPages() throws Exception {
        AboutActivity about = open(AboutActivity.class);
        int[] rows = {R.id.rl_privacy, R.id.rl_agreement, R.id.rl_person_collect, R.id.rl_share_privacy};
        String[][] pages = {{"轻记事本隐私政策", "lightnotepravicy.html"}, {"轻记事本用户协议", "register.html"},
                {"个人信息收集清单", "person_collect.html"}, {"第三方个人信息共享清单", "share_person_collect.html"}};
        for (int i = 0; i < rows.length; i++) {
            WebViewActivity page = open(WebViewActivity.class, click(about, rows[i]));
            assertEquals(pages[i][0], page.getTitle().toString());
            WebView web = page.findViewById(R.id.webview);
            assertEquals("file:///android_asset/" + pages[i][1], shadowOf(web).getLastLoadedUrl());
            // Also checks that the asset exists and holds a complete HTML document.
            assertTrue(new String(app.getAssets().open(pages[i][1]).readAllBytes(), "UTF-8").contains("</html>"));
        }
    }
}
