/*
 * Settings screen whose toolbar navigation button finishes the activity. Each of its three rows
 * opens another screen: the reminder screen, the user centre, or, depending on isVip(), either the
 * lock settings or the VIP screen.
 */
package com.dalsanex.lightnote.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.dalsanex.lightnote.databinding.ActivitySettingBinding;

public class SettingActivity extends BaseActivity {

    private ActivitySettingBinding binding;

    Toolbar mToolbar;

    RelativeLayout mRlNotice;

    RelativeLayout mRlAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        mRlAccount = binding.rlAccount;
        mRlNotice = binding.rlNotice;
        mToolbar = binding.title.toolbar;
        setSupportActionBar(mToolbar);
        setTitle("设置");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Click listeners are attached through binding directly, although the same views are also
        // held in mRlNotice and mRlAccount.
        binding.rlNotice.setOnClickListener((v) -> {
            noticeAction();
        });
        binding.rlAccount.setOnClickListener((v) -> {
            accountAction();
        });
        binding.rlLock.setOnClickListener((v) -> {
            lockAction();
        });
    }

    public void noticeAction(){
        Intent intent = new Intent(this, RemindActivity.class);
        startActivity(intent);
    }

    public void accountAction(){
        Intent intent = new Intent(this, UserCenterActivity.class);
        startActivity(intent);
    }

    public void lockAction(){
        // Lock settings open only when isVip() returns true. Otherwise VipActivity is opened
        // instead, so tapping this row always starts one of the two screens.
        if(isVip()){
            Intent intent = new Intent(this, LockSettingActivity.class);
            startActivity(intent);
        }else{
            Intent intent = new Intent(this, VipActivity.class);
            startActivity(intent);
        }

    }

}
