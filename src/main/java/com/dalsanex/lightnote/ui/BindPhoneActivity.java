/*
 * Binds a new mobile number to the logged-in user. The code button checks the number format and
 * asks CaptchaSmsController for an SMS code with the BIND_PHONE purpose, passing a callback that
 * starts a 60-second countdown on the TimerButton. The finish button runs resetAction, which has
 * the server verify the code and then saves the new number on the current user, returning
 * RESULT_OK on success.
 */
package com.dalsanex.lightnote.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import cn.leancloud.LCException;
import cn.leancloud.LCObject;
import cn.leancloud.LCUser;
import cn.leancloud.callback.SaveCallback;
import cn.leancloud.convertor.ObserverBuilder;
import cn.leancloud.types.LCNull;

import com.dalsanex.lightnote.captcha.CaptchaSmsController;
import com.dalsanex.lightnote.databinding.ActivityBindPhoneBinding;
import com.dalsanex.lightnote.utils.RegexUtils;
import com.dalsanex.lightnote.utils.StringUtils;
import com.dalsanex.lightnote.widget.TimerButton;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class BindPhoneActivity extends BaseActivity {


    private ActivityBindPhoneBinding binding;
    public Button mBtnReset;
    public TimerButton mBtnVerify;
    public Toolbar mToolbar;
    public EditText mEtMobile;
    public EditText mEtVerifyCode;
    /**
     * Created in onCreate and destroyed in onDestroy; each request hands it the phone field and
     * the verify button.
     */
    private CaptchaSmsController captchaSms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBindPhoneBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        mToolbar = binding.title.toolbar;
        mEtMobile = binding.etMobile;
        mEtVerifyCode = binding.etVerifyCode;
        mBtnVerify = binding.btnVerify;
        mBtnReset = binding.btnReset;

        setSupportActionBar(mToolbar);
        setTitle("绑定手机号");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        captchaSms = new CaptchaSmsController(this);

        // 获取短信验证码
        mBtnVerify.setOnClickListener(view -> {
            // Trimmed before the format check here, while resetAction reads the field untrimmed.
            String phone = mEtMobile.getText().toString().trim();
            if (!RegexUtils.checkPhone(phone)) {
                toast("请输入正确的手机号码");
                return;
            }
            captchaSms.start(mEtMobile, mBtnVerify, CaptchaSmsController.Purpose.BIND_PHONE, () -> mBtnVerify.start(60));
        });

        // 完成
        binding.btnReset.setOnClickListener(view -> resetAction());

    }

    /**
     * Checks in order and stops at the first failure with its own toast: empty number, bad number
     * format, then empty code. Only after all three pass does it ask the server to verify the code
     * for changing this user's phone number.
     */
    public void resetAction() {
        String phone = mEtMobile.getText().toString();
        String code = mEtVerifyCode.getText().toString();
        if (StringUtils.isEmpty(phone)) {
            toast("请输入手机号码");
            return;
        }
        if (!RegexUtils.checkPhone(phone)) {
            toast("请输入正确的手机号码");
            return;
        }
        if (StringUtils.isEmpty(code)) {
            toast("请输入验证码");
            return;
        }

        LCUser.verifySMSCodeForUpdatingPhoneNumberInBackground(code, phone)
                .subscribe(new Observer<LCNull>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(LCNull lcNull) {
                        // Reached only after the server accepts the code; the number is then
                        // written to the local current user object and saved.
                        LCUser user = LCUser.getCurrentUser();
                        user.setMobilePhoneNumber(phone);
                        if (RegexUtils.checkPhone(user.getUsername())) {
                            //用户原来是使用手机号注册的，需要更新用户名为新手机号码
                            user.setUsername(phone);
                        }
                        user.saveInBackground()
                                .subscribe(ObserverBuilder.buildSingleObserver(new SaveCallback<LCObject>() {
                                    @Override
                                    public void done(LCException e) {
                                        // Only a successful save shows the success toast, sets
                                        // RESULT_OK and closes the screen.
                                        if (e == null) {
                                            toast("绑定成功");
                                            setResult(RESULT_OK);
                                            finish();
                                        } else {
                                            toast(e.getLocalizedMessage());
                                        }
                                    }
                                }));
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A DUPLICATE_VALUE LCException means the number already belongs to
                        // another account and gets its own message. Any other error shows its
                        // localized message.
                        if(throwable instanceof LCException && ((LCException)throwable).getCode() == LCException.DUPLICATE_VALUE) {
                            toast("该手机已绑定其他账号");
                        } else {
                            toast(throwable.getLocalizedMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @Override
    protected void onDestroy() {
        // Releases the SMS controller and cancels the countdown before super.onDestroy, matching
        // their creation in onCreate.
        if (captchaSms != null) {
            captchaSms.destroy();
        }
        if (mBtnVerify != null) {
            mBtnVerify.cancel();
        }
        super.onDestroy();
    }
}
