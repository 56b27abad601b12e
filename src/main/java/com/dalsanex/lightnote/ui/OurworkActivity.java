package com.dalsanex.lightnote.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.dalsanex.lightnote.databinding.ActivityOurWorkBinding;
import com.dalsanex.lightnote.utils.ChannelUtil;

import java.util.ArrayList;
import java.util.List;

public class OurworkActivity extends BaseActivity {

    /**
     * These view references are set from the binding in onCreate, so they are null until onCreate
     * runs.
     */
    Toolbar mToolbar;
    ImageView mIvSimpleaccount;
    RelativeLayout mRlSimpleaccount;
    ImageView mIvDiary;
    RelativeLayout mRlDiary;
    ImageView mIvPinkDiary;
    RelativeLayout mRlPinkDiary;
    private ActivityOurWorkBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityOurWorkBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        mToolbar = binding.title.toolbar;
        mIvSimpleaccount = binding.ivSimpleaccount;
        mRlSimpleaccount = binding.rlSimpleaccount;
        mIvDiary = binding.ivDiary;
        mRlDiary = binding.rlDiary;
        mIvPinkDiary = binding.ivPinkDiary;
        mRlPinkDiary = binding.rlPinkDiary;
        // Each row's click handler calls one action, and each action passes a hard-coded package
        // id to launchAppDetail.
        binding.rlSimpleaccount.setOnClickListener(view -> {
            simpleAction();
        });
        binding.rlDiary.setOnClickListener(view -> {
            diaryAction();
        });
        binding.rlPinkDiary.setOnClickListener(view -> {
            pinkdiaryAction();
        });

        // The toolbar becomes the action bar first, so the setTitle that follows applies to it.
        setSupportActionBar(mToolbar);
        setTitle("我们的其他作品");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


    }

    public void simpleAction(){
        launchAppDetail(this, "com.dalsanex.simpleaccout");
    }

    public void diaryAction(){
        launchAppDetail(this, "com.dalsanex.diary");
    }

    public void pinkdiaryAction(){
        launchAppDetail(this, "com.dalsanex.pinkdiary");
    }


    /**
     * Returns without doing anything when pkg is empty. Any exception thrown inside, including
     * having no activity able to handle the intent, is caught and only printed, so the caller
     * never sees a failure.
     */
    public void launchAppDetail(Context ctx, String pkg) {

        try {
            if (TextUtils.isEmpty(pkg))
                return;

            String channelId = ChannelUtil.getChannel(ctx);
            // The "rongyao" channel never opens a store and only shows a toast. Putting the
            // constant first in the equals call means a null channel falls through to the store
            // checks.
            if ("rongyao".equals(channelId)){
                toast("请到应用市场搜索下载");
                return;
            }
            String appMarketPkg;
            // The checks run in this order and stop at the first installed store, so when several
            // stores are installed the earlier one wins. Each check fetches the full
            // installed-package list again.
            if (isInstalledApp(OurworkActivity.this, "com.tencent.android.qqdownloader")){
                appMarketPkg = "com.tencent.android.qqdownloader";
            }else if (isInstalledApp(OurworkActivity.this, "com.baidu.appsearch")){
                appMarketPkg = "com.baidu.appsearch";
            }else if (isInstalledApp(OurworkActivity.this, "com.qihoo.appstore")){
                appMarketPkg = "com.qihoo.appstore";
            }else if (isInstalledApp(OurworkActivity.this, "com.meizu.mstore")){
                appMarketPkg = "com.meizu.mstore";
            }else if (isInstalledApp(OurworkActivity.this, "com.bbk.appstore")){
                appMarketPkg = "com.bbk.appstore";
            }else if (isInstalledApp(OurworkActivity.this, "com.oppo.market")){
                appMarketPkg = "com.oppo.market";
            }else if (isInstalledApp(OurworkActivity.this, "com.heytap.market")){
                appMarketPkg = "com.heytap.market";
            }else if (isInstalledApp(OurworkActivity.this, "com.xiaomi.market")){
                appMarketPkg = "com.xiaomi.market";
            }else if (isInstalledApp(OurworkActivity.this, "com.huawei.appmarket")){
                appMarketPkg = "com.huawei.appmarket";
            }else{
                appMarketPkg = null;
            }

            // A null value here means none of the nine listed stores is installed.
            if (appMarketPkg==null){
                toast("请到应用市场自行搜索下载");
                return;
            }
            Uri uri = Uri.parse("market://details?id=" + pkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(appMarketPkg))
                intent.setPackage(appMarketPkg);
            // NEW_TASK is added because ctx is typed as a Context and could be something other
            // than an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Collects the name of every installed package and checks whether packageName is among them.
     * If getInstalledPackages returns null, the list stays empty and the method returns false.
     * Passing flag 0 asks for no extra package details.
     */
    public static boolean isInstalledApp(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packagesInfo = pm.getInstalledPackages(0);
        ArrayList<String> packages = new ArrayList<>();
        if (packagesInfo != null) {
            for (int i = 0; i < packagesInfo.size(); i++) {
                packages.add(packagesInfo.get(i).packageName);
            }
        }
        return packages.contains(packageName);
    }
}
