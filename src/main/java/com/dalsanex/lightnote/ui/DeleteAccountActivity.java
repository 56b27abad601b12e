/*
 * Screen for deleting the signed-in LeanCloud account after two confirmations. confirmAction shows
 * a warning dialog whose negative button 确认注销 opens an input dialog, and the entered text is
 * classified by RegexUtils as a phone number, an email or otherwise an account ID. It must equal
 * the matching field of LCUser.getCurrentUser(); only on a match is deleteInBackground called. On
 * success the user is logged out and the screen finishes; on failure the error message is shown as
 * a toast.
 */
package com.dalsanex.lightnote.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import cn.leancloud.LCException;
import cn.leancloud.LCUser;
import cn.leancloud.callback.DeleteCallback;
import cn.leancloud.convertor.ObserverBuilder;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.databinding.ActivityDeleteAccountBinding;
import com.dalsanex.lightnote.utils.RegexUtils;

public class DeleteAccountActivity extends BaseActivity {


    Button mBtnConfirm;
    Toolbar mToolbar;

    private ActivityDeleteAccountBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDeleteAccountBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        mBtnConfirm = binding.btnConfirm;
        mToolbar = binding.title.toolbar;


        // The confirm button only starts the confirmation chain; nothing is deleted until the
        // typed identifier matches.
        binding.btnConfirm.setOnClickListener(v -> confirmAction());

        setSupportActionBar(mToolbar);
        setTitle("注销账户");

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The positive button is the safe choice 放弃 and the negative button is the destructive 确认注销,
     * which is why only onNegative leads on to the input dialog.
     */
    public void confirmAction() {
        new MaterialDialog.Builder(this)
                .title("注销账户")
                .content("您的账户将被注销，记事信息将会被全部清除，无法恢复")
                .positiveText("放弃")
                .negativeText("确认注销")
                .positiveColor(getResources().getColor(R.color.colorPrimary))
                .negativeColor(Color.parseColor("#dddddd"))
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // autoDismiss(false) keeps the input dialog open after a rejected or
                        // failed attempt so the user can retry; only 取消 dismisses it, and a
                        // successful deletion closes the screen instead.
                        new MaterialDialog.Builder(DeleteAccountActivity.this)
                                .autoDismiss(false)
                                .negativeText("取消")
                                .onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        dialog.dismiss();
                                    }
                                })
                                .title("输入手机号/邮箱号/账户ID")
                                .input("", "", new MaterialDialog.InputCallback() {
                                    @Override
                                    public void onInput(MaterialDialog dialog, CharSequence input) {
                                        // Empty input is rejected with the toast at the end,
                                        // before any regex or account lookup.
                                        if (!input.toString().isEmpty()) {
                                            String inputStr = input.toString();
                                            // The checks run phone first, then email, then account
                                            // ID, so input that checkPhone accepts is only ever
                                            // compared with the bound phone number and never with
                                            // the username.
                                            if (RegexUtils.checkPhone(inputStr)) {
                                                //输入的是手机号
                                                if (LCUser.getCurrentUser().getMobilePhoneNumber() == null) {
                                                    // When no phone is bound, the input is not tried as
                                                    // an email or ID; the user is told to enter one of
                                                    // those instead.
                                                    toast("该账户没有绑定手机号，试试输入账户ID或邮箱号吧");
                                                } else if (inputStr.equals(LCUser.getCurrentUser().getMobilePhoneNumber())) {

                                                    // 删除当前对象并且取消内存中的缓存
                                                    LCUser.getCurrentUser().deleteInBackground().subscribe(ObserverBuilder.buildSingleObserver(new DeleteCallback() {
                                                        @Override
                                                        public void done(LCException e) {
                                                            if (e == null) {
                                                                toast("注销成功");
                                                                // logOut after a successful delete clears the local
                                                                // session so the deleted account is not left signed
                                                                // in, then the screen finishes.
                                                                LCUser.logOut();
                                                                finish();
                                                            } else {
                                                                // On failure the account and session stay as they
                                                                // were and the server's message is shown.
                                                                toast("注销失败：" + e.getMessage());
                                                            }
                                                        }
                                                    }));

                                                } else {
                                                    toast("该手机号码与当前账户绑定的手机号码不一致");
                                                }
                                            } else if (RegexUtils.checkEmaile(inputStr)) {
                                                //输入的是邮箱
                                                if (LCUser.getCurrentUser().getEmail() == null) {
                                                    // As with the phone branch, a missing email stops
                                                    // here rather than falling through to the account ID
                                                    // comparison.
                                                    toast("该账户没有绑定邮箱号，试试输入账户ID或手机号吧");
                                                } else if (inputStr.equals(LCUser.getCurrentUser().getEmail())) {
                                                    // 删除当前对象并且取消内存中的缓存
                                                    LCUser.getCurrentUser().deleteInBackground().subscribe(ObserverBuilder.buildSingleObserver(new DeleteCallback() {
                                                        @Override
                                                        public void done(LCException e) {
                                                            if (e == null) {
                                                                toast("注销成功");
                                                                LCUser.logOut();
                                                                finish();
                                                            } else {
                                                                toast("注销失败：" + e.getMessage());
                                                            }
                                                        }
                                                    }));
                                                } else {
                                                    // The email must match exactly as stored; equals is
                                                    // case-sensitive.
                                                    toast("该邮箱号与当前账户绑定的邮箱号不一致");
                                                }
                                            } else {
                                                // Any input that is neither a phone number nor an
                                                // email is treated as an account ID and must equal
                                                // getUsername() exactly.
                                                if (inputStr.equals(LCUser.getCurrentUser().getUsername())) {
                                                    // 删除当前对象并且取消内存中的缓存
                                                    LCUser.getCurrentUser().deleteInBackground().subscribe(ObserverBuilder.buildSingleObserver(new DeleteCallback() {
                                                        @Override
                                                        public void done(LCException e) {
                                                            if (e == null) {
                                                                toast("注销成功");
                                                                LCUser.logOut();
                                                                finish();
                                                            } else {
                                                                toast("注销失败：" + e.getMessage());
                                                            }
                                                        }
                                                    }));
                                                } else {
                                                    toast("该账户ID与当前账户ID不一致");
                                                }
                                            }
                                        } else {
                                            // Blank input never reaches the server; the dialog
                                            // stays open for another try.
                                            toast("手机号/邮箱号/账户ID不能为空");
                                        }
                                    }
                                })
                                .build()
                                .show();
                    }
                })
                .build()
                .show();
    }
}
