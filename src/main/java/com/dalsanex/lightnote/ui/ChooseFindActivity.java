/*
 * Lets the user pick how to reset a password: by email, by phone or by old password. The
 * FROM_WHRER extra selects the entry mode and defaults to FROM_RESET when absent; FROM_FORGET
 * hides the old-password option. Each button only starts the matching reset activity.
 */
package com.dalsanex.lightnote.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import cn.leancloud.LCUser;

import com.dalsanex.lightnote.databinding.ActivityChooseFindBinding;

/**
 * 选择找回密码方式
 */
public class ChooseFindActivity extends BaseActivity {

    Button mBtnFindByEmail;
    Button mBtnFindByMoblie;
    Button mBtnFindByOldPsw;
    Toolbar mToolbar;

    /**
     * Extra key carrying FROM_FORGET or FROM_RESET. Any value other than FROM_FORGET, including a
     * missing extra, shows the old-password button.
     */
    public static final String FROM_WHRER = "from_where";
    public static final int FROM_FORGET = 1;
    public static final int FROM_RESET = 2;
    private int from;

    private ActivityChooseFindBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityChooseFindBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        mBtnFindByEmail = binding.btnFindByEmail;
        mBtnFindByMoblie = binding.btnFindByMoblie;
        mBtnFindByOldPsw = binding.btnFindByOldPsw;
        mToolbar = binding.title.toolbar;

        setSupportActionBar(mToolbar);
        setTitle("选择重置方式");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        from = getIntent().getIntExtra(FROM_WHRER, FROM_RESET);
        if (from == FROM_FORGET) {
            mBtnFindByOldPsw.setVisibility(View.GONE);
        } else {
            mBtnFindByOldPsw.setVisibility(View.VISIBLE);
        }


        mBtnFindByEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Email reset is started without extras.
                startActivity(new Intent(ChooseFindActivity.this, ResetPasswordByEmailActivity.class));
            }
        });

        mBtnFindByMoblie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChooseFindActivity.this, ResetPasswordByPhoneActivity.class);
                // The phone number is prefilled only in reset mode, and only when a current LCUser
                // exists and has a mobile number. Otherwise the phone screen starts without the
                // "phone_number" extra.
                if (from == FROM_RESET) {
                    LCUser user = LCUser.getCurrentUser();
                    if (user != null) {
                        if (user.getMobilePhoneNumber() != null) {
                            intent.putExtra("phone_number", user.getMobilePhoneNumber());
                        }
                    }
                }
                startActivity(intent);
            }
        });

        mBtnFindByOldPsw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reached only when the button is visible, which excludes the FROM_FORGET mode.
                startActivity(new Intent(ChooseFindActivity.this, ResetPasswordByOldPasswordActivity.class));
            }
        });
    }
}
