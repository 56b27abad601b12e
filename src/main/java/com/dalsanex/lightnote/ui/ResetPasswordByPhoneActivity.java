/*
 * Resets a password using a phone number and an SMS verification code. The phone field can be
 * prefilled and locked through the PHONE_NUMBER intent extra. The verify button checks the number
 * and hands off to CaptchaSmsController, whose completion callback starts the TimerButton
 * countdown. The reset button validates all fields, then reaches LeanCloud's APIService through
 * reflection to send the code, new password and phone number. onDestroy releases the controller
 * and cancels the countdown.
 */
package com.dalsanex.lightnote.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import cn.leancloud.LCException;
import cn.leancloud.LCObject;
import cn.leancloud.LCUser;
import cn.leancloud.callback.RefreshCallback;
import cn.leancloud.callback.UpdatePasswordCallback;
import cn.leancloud.convertor.ObserverBuilder;
import cn.leancloud.core.PaasClient;
import cn.leancloud.core.StorageClient;
import cn.leancloud.service.APIService;

import com.dalsanex.lightnote.captcha.CaptchaSmsController;
import com.dalsanex.lightnote.databinding.ActivityResetPasswordByPhoneBinding;
import com.dalsanex.lightnote.utils.RegexUtils;
import com.dalsanex.lightnote.utils.StringUtils;
import com.dalsanex.lightnote.widget.TimerButton;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class ResetPasswordByPhoneActivity extends BaseActivity {

    /**
     * Intent extra key; when a caller puts a phone number under it, the field shows that number
     * and cannot be edited.
     */
    public static final String PHONE_NUMBER = "phone_number";

    EditText mEtPhone;
    EditText mEtVerifyCode;
    EditText mEtPassword;
    EditText mEtConfirmPassword;
    TimerButton mTvGetVerify;
    Button mBtnReset;
    Toolbar mToolbar;

    private ActivityResetPasswordByPhoneBinding binding;

    private CaptchaSmsController captchaSms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityResetPasswordByPhoneBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        mToolbar = binding.title.toolbar;
        mEtPhone= binding.etMobile;
        mEtVerifyCode= binding.etVerifyCode;
        mTvGetVerify= binding.btnVerify;
        mEtPassword= binding.etPsd;
        mEtConfirmPassword= binding.etConfirmedPsd;
        mBtnReset= binding.btnReset;

        // 添加顶部工具条
        setSupportActionBar(mToolbar);
        setTitle("手机重置密码");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // getStringExtra returns null when the extra is absent, which leaves the field editable so
        // the user can type a number.
        String phone = getIntent().getStringExtra(PHONE_NUMBER);
        if (phone != null) {
            mEtPhone.setText(phone);
            mEtPhone.setEnabled(false);
        } else {
            mEtPhone.setEnabled(true);
        }

        captchaSms = new CaptchaSmsController(this);

        // 获取验证码
        mTvGetVerify.setOnClickListener(view->{
            // An invalid number returns before the controller is touched, so no captcha or SMS
            // step starts.
            if (!RegexUtils.checkPhone(mEtPhone.getText().toString().trim())) {
                toast("请输入正确的手机号码");
                return;
            }
            // mTvGetVerify.start(60) runs only when the controller calls back through the last
            // argument, so no countdown begins unless it does.
            captchaSms.start(mEtPhone,mTvGetVerify, CaptchaSmsController.Purpose.RESET_PASSWORD, () -> mTvGetVerify.start(60));
        });

        // 重置
        binding.btnReset.setOnClickListener(view-> resetPasswordAction());
    }

    public void resetPasswordAction() {
        String phone = this.mEtPhone.getText().toString();
        String passwd = this.mEtPassword.getText().toString();
        String passwdConfirm = this.mEtConfirmPassword.getText().toString();
        String verifyCode = this.mEtVerifyCode.getText().toString();
        // Checks run in order and stop at the first failure: phone present, phone format, password
        // present, length, confirmation equal, code present. For example, a 5-char password is
        // reported as too short even if the confirmation also differs.
        if (StringUtils.isEmpty(phone)) {
            toast("请输入手机号码");
            return;
        }

        if(!RegexUtils.checkPhone(phone)){
            toast("请输入正确的手机号码");
            return;
        }

        if (StringUtils.isEmpty(passwd)) {
            toast("请输入密码");
            return;
        }

        // Lengths 6 and 16 pass; 5 and 17 get the length message.
        if(passwd.length() <6 || passwd.length() >16){
            toast("请输入6-16位的密码");
            return;
        }

        if (!passwd.equals(passwdConfirm)) {
            toast("密码不一致");
            return;
        }

        if (StringUtils.isEmpty(verifyCode)) {
            toast("请输入验证码");
            return;
        }

        // Any exception from the reflective lookup or the request setup lands in the catch below.
        // There it is printed and a failure message is shown; no request is sent.
        try {
            // 通过反射取得 SDK 内部的 APIService，以调用短信验证码重置密码接口
            StorageClient client = PaasClient.getStorageClient();
            Field field = PaasClient.class.getDeclaredField("apiService");
            // setAccessible(true) lifts Java access checks so the field can be read whatever its
            // modifier.
            field.setAccessible(true);
            APIService service = (APIService)field.get(client);
            // The map carries the new password and phone number; the verification code goes to
            // resetPasswordBySmsCode as a separate argument.
            Map<String, String> params = new HashMap<>();
            params.put("password", passwd);
            params.put("mobilePhoneNumber", phone);

            // The request is subscribed to asynchronously, so resetPasswordAction returns before
            // done runs and the fields stay editable meanwhile.
            client.wrapObservable(service.resetPasswordBySmsCode(verifyCode, params)).subscribe(ObserverBuilder.buildSingleObserver(new UpdatePasswordCallback() {
                @Override
                public void done(LCException e) {
                    if (e == null) {
                        Toast.makeText(ResetPasswordByPhoneActivity.this, "重置密码成功", Toast.LENGTH_SHORT).show();
                        LCUser currentUser = LCUser.getCurrentUser();
                        if (currentUser != null) {
                            // A logged-in user is refreshed from the server before the screen
                            // closes. The screen closes whether or not that refresh succeeds,
                            // since the reset itself succeeded.
                            currentUser.fetchInBackground().subscribe(ObserverBuilder.buildSingleObserver(new RefreshCallback<LCObject>() {
                                @Override
                                public void done(LCObject object, LCException e) {
                                    if (e != null) {
                                        e.printStackTrace();
                                    }
                                    finish();
                                }
                            }));
                        } else {
                            finish();
                        }
                    } else {
                        // 127 and 213 get a specific message. Every other error code is printed
                        // and shown with the server's message.
                        if (e.getCode() == LCException.INVALID_PHONE_NUMBER) {
                            Toast.makeText(ResetPasswordByPhoneActivity.this, "手机号码错误", Toast.LENGTH_SHORT).show();
                        } else if (e.getCode() == LCException.USER_WITH_MOBILEPHONE_NOT_FOUND) {
                            Toast.makeText(ResetPasswordByPhoneActivity.this, "手机号码对应的用户不存在", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ResetPasswordByPhoneActivity.this, "重置密码失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                        // The stack trace is printed for every failure, including the two codes
                        // that get their own message.
                        e.printStackTrace();
                    }
                }
            }));
        } catch (Exception e) {
            e.printStackTrace();
            toast("重置密码失败");
        }

    }

    @Override
    protected void onDestroy() {
        // The controller is released and any running countdown is cancelled before the activity is
        // torn down.
        if (captchaSms != null) {
            captchaSms.destroy();
        }
        if (mTvGetVerify != null) {
            mTvGetVerify.cancel();
        }
        super.onDestroy();
    }
}
