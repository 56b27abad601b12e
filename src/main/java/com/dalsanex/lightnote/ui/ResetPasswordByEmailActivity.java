/*
 * Lets a user ask for a password-reset email. The button handler checks the typed address with
 * RegexUtils and, only if it passes, asks LCUser to send the reset mail in the background. The
 * callback reports the outcome as a toast: a fixed message for three known LeanCloud error codes,
 * and the exception's own localized message for any other.
 */
package com.dalsanex.lightnote.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import cn.leancloud.LCException;
import cn.leancloud.LCUser;
import cn.leancloud.callback.RequestPasswordResetCallback;
import cn.leancloud.convertor.ObserverBuilder;

import com.dalsanex.lightnote.databinding.ActivityResetPasswordByEmailBinding;
import com.dalsanex.lightnote.utils.RegexUtils;

public class ResetPasswordByEmailActivity extends BaseActivity {

    EditText mEtEmail;
    Button mBtnResetPsd;
    Toolbar mToolbar;

    private ActivityResetPasswordByEmailBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityResetPasswordByEmailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        mEtEmail = binding.etEmail;
        mBtnResetPsd = binding.btnResetPsd;
        mToolbar = binding.title.toolbar;

        // The lambda ignores the clicked view and calls the no-argument onClick below, so
        // validation and the request live in one method.
        binding.btnResetPsd.setOnClickListener(view -> onClick());

        setSupportActionBar(mToolbar);
        setTitle("邮箱重置密码");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public void onClick() {
        // A failed format check returns early, so no request goes out for an address that
        // RegexUtils rejects.
        if(!RegexUtils.checkEmaile(mEtEmail.getText().toString())){
            toast("请输入正确的邮箱号码");
            return;
        }

        // The request runs asynchronously: this method returns at once, and the result arrives
        // only in done below.
        LCUser.requestPasswordResetInBackground(mEtEmail.getText().toString())
                .subscribe(ObserverBuilder.buildSingleObserver(new RequestPasswordResetCallback() {
                    @Override
                    public void done(LCException e) {
                        // A null exception means the server accepted the request; the screen stays
                        // open in every branch, so the user can send again.
                        if (e == null) {
                            toast("已发送重置密码邮件至您邮箱");

                        } else {
                            if (e.getCode() == LCException.EMAIL_NOT_FOUND) {  //找不到用户
                                toast("无法找到该邮箱注册用户");
                            } else if (e.getCode() == LCException.INTERNAL_SERVER_ERROR) { //网络错误
                                toast("网络错误");
                            } else if (e.getCode() == LCException.OPERATION_FORBIDDEN) { //服务器异常
                                toast("服务器异常");
                            } else {
                                toast(e.getLocalizedMessage());
                            }

                        }
                    }
                }));
    }
}
