/*
 * Lets a logged-in user change the password by giving the old one. The button handler validates
 * the three fields in order and stops at the first failure with a toast. It then asks the current
 * LCUser to update the password in the background. On success the screen closes; on failure it
 * stays open with a message, a specific one for a wrong old password.
 */
package com.dalsanex.lightnote.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import cn.leancloud.LCException;
import cn.leancloud.LCUser;
import cn.leancloud.callback.UpdatePasswordCallback;
import cn.leancloud.convertor.ObserverBuilder;

import com.dalsanex.lightnote.databinding.ActivityResetPasswordByOldPasswordBinding;

public class ResetPasswordByOldPasswordActivity extends BaseActivity {

    EditText mEtOldPassword;
    EditText mEtNewPassword;
    EditText mEtConfirmPassword;
    Button mBtnRegister;
    Toolbar mToolbar;

    private ActivityResetPasswordByOldPasswordBinding binding;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityResetPasswordByOldPasswordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        mEtOldPassword = binding.etOldPassword;
        mEtNewPassword = binding.etNewPassword;
        mEtConfirmPassword = binding.etConfirmPassword;
        mBtnRegister = binding.btnRegister;
        mToolbar = binding.title.toolbar;

        //添加顶部工具条
        setSupportActionBar(mToolbar);
        setTitle("重置密码");
        // The back arrow closes the screen without changing anything.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Checks run in a fixed order and only the first problem is reported; for example, an
        // empty old password is reported even if the new and confirmed passwords also differ.
        mBtnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //获取到内容进行检查，合法的情况下进行保存
                String oldPassword = mEtOldPassword.getText().toString();
                String newPassword = mEtNewPassword.getText().toString();
                String confirmPassword = mEtConfirmPassword.getText().toString();
                if (oldPassword.isEmpty()) {
                    Toast.makeText(ResetPasswordByOldPasswordActivity.this, "旧密码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (newPassword.isEmpty()) {
                    Toast.makeText(ResetPasswordByOldPasswordActivity.this, "新密码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (confirmPassword.isEmpty()) {
                    Toast.makeText(ResetPasswordByOldPasswordActivity.this, "确认密码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Matching is checked before length, so "abc" typed twice passes this check and is
                // then rejected by the 6-16 rule below.
                if (!newPassword.equals(confirmPassword)) {
                    Toast.makeText(ResetPasswordByOldPasswordActivity.this, "新密码与确认密码不一致", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Length is counted in chars: 6 and 16 are accepted, 5 or 17 are rejected. Only
                // the new password is measured; the old one only has to be non-empty.
                if(newPassword.length() <6 || newPassword.length() >16){
                    toast("请输入6-16位的密码");
                    return;
                }

                // The update goes through the currently logged-in user, passing the old password
                // alongside the new one so the server can check it.
                LCUser user = LCUser.getCurrentUser();// 获取当前登录用户
                user.updatePasswordInBackground(oldPassword,newPassword).subscribe(ObserverBuilder.buildSingleObserver(new UpdatePasswordCallback (){
                    @Override
                    public void done(LCException e) {
                        // Only success calls finish; every error branch leaves the fields filled
                        // so the user can correct them.
                        if(null == e){
                            Toast.makeText(ResetPasswordByOldPasswordActivity.this,"重置密码成功",Toast.LENGTH_SHORT).show();
                            finish();
                        }else {
                            // 210: 旧密码不匹配
                            if(e.getCode()==210){
                                Toast.makeText(ResetPasswordByOldPasswordActivity.this,"旧密码错误",Toast.LENGTH_SHORT).show();
                                // The return skips the generic message below, so a wrong old
                                // password shows one toast rather than two.
                                return;
                            }
                            Toast.makeText(ResetPasswordByOldPasswordActivity.this,e.getLocalizedMessage(),Toast.LENGTH_SHORT).show();
                        }
                    }
                }));

            }
        });
    }
}
