/*
 * Builds an about screen where each row starts one action: sharing the app through ShareDialog,
 * opening the app's store page, writing a support email, running the remote-config update check,
 * or opening WebViewActivity with an integer "from" extra. onCreate wires every handler to its row
 * only after the view binding is inflated and set as the content view. The toolbar's navigation
 * button finishes the activity.
 */
package com.dalsanex.lightnote.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.dalsanex.lightnote.databinding.ActivityAboutBinding;
import com.dalsanex.lightnote.model.ShareInfo;
import com.dalsanex.lightnote.utils.AgRemoteConfigService;
import com.dalsanex.lightnote.widget.ShareDialog;

public class AboutActivity extends BaseActivity {

    Toolbar mToolbar;

    RelativeLayout rlAgreement;

    private ActivityAboutBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding has to exist before the fields below are read from it, so inflation comes
        // first.
        binding = ActivityAboutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        rlAgreement = binding.rlAgreement;
        mToolbar = binding.title.toolbar;
        binding.rlShare.setOnClickListener(v -> shareAction());
        binding.rlReview.setOnClickListener(v -> reviewUsAction());
        binding.rlContact.setOnClickListener(v -> contactAction());
        binding.rlUpdate.setOnClickListener(v -> checkUpdateAction());
        binding.rlPrivacy.setOnClickListener(v -> privacyAction());
        binding.rlAgreement.setOnClickListener(v -> onViewClicked());
        binding.rlPersonCollect.setOnClickListener(v -> onPersonClicked());
        binding.rlSharePrivacy.setOnClickListener(v -> onThirdShareClicked());
        // setSupportActionBar runs before setTitle, so the title is set while the toolbar already
        // acts as the action bar.
        setSupportActionBar(mToolbar);
        setTitle("关于我们");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void shareAction() {
        String text = "记录生活的美好";
        String title = "轻记事本";
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setContent(text);
        shareInfo.setTitle(title);
        shareInfo.setContentId(0);
        // The link is built from getPackageName(), so it always names the package of the running
        // app.
        shareInfo.setLink("http://a.app.qq.com/o/simple.jsp?pkgname=" + getPackageName());

        ShareDialog
                .showShareDialog(shareInfo, this)
                .show();
    }

    public void reviewUsAction() {
        try {
            // A market: URI holding the package id; if no installed app handles it, startActivity
            // throws ActivityNotFoundException and a toast is shown instead of a crash.
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            toast("您未安装任何应用市场");
        }
    }

    public void contactAction() {
        try {
            Uri uri = Uri.parse("mailto:support@mail.example");
            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
            startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            toast("请发送邮件至:support@mail.example");
            anfe.printStackTrace();
        }
    }

    private void checkUpdateAction() {
        AgRemoteConfigService.fetchAndHandle(this, false, true);
    }

    public void privacyAction() {
        Intent intent = new Intent(this, WebViewActivity.class);
        // The four WebViewActivity launchers differ only in this integer extra, which is all the
        // shown code passes to pick the page.
        intent.putExtra("from", 100);
        startActivity(intent);
    }

    public void onViewClicked() {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("from", 101);
        startActivity(intent);
    }

    public void onPersonClicked() {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("from", 103);
        startActivity(intent);
    }

    public void onThirdShareClicked() {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("from", 104);
        startActivity(intent);
    }
}
