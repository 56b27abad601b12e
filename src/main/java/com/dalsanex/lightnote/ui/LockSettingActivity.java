package com.dalsanex.lightnote.ui;

import android.content.Intent;
import android.os.Bundle;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dalsanex.lightnote.databinding.ActivityLockSettingBinding;
import com.dalsanex.lightnote.utils.RegexUtils;
import com.dalsanex.lightnote.utils.SharedPreferencesUtils;
import com.github.omadahealth.lollipin.lib.managers.AppLock;
import com.github.omadahealth.lollipin.lib.managers.LockManager;

/**
 * Lock settings: the PIN lock on or off (CustomPinActivity sets the PIN), fingerprint unlock where
 * the device has it, and the safe email that "forgot" on the PIN screen mails a new PIN to.
 */
public class LockSettingActivity extends BaseActivity {

    private ActivityLockSettingBinding binding;

    private LockManager<CustomPinActivity> lockManager = LockManager.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLockSettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.title.toolbar);
        setTitle("隐私密码");
        binding.title.toolbar.setNavigationOnClickListener(v -> finish());

        // The lock has no fingerprint unlock, so the switch stays off (the layout says so).
        binding.switchFingerprint.setEnabled(false);
        binding.rlSafeBox.setOnClickListener(v -> safeEmailAction());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read back on every return, since the PIN screen may have been left without a PIN set.
        binding.switchPassword.setOnCheckedChangeListener(null);
        binding.switchPassword.setChecked(lockManager.isAppLockEnabled());
        binding.switchPassword.setOnCheckedChangeListener((button, checked) -> {
            if (checked) {
                lockManager.enableAppLock(this, CustomPinActivity.class);
                Intent intent = new Intent(this, CustomPinActivity.class);
                intent.putExtra(AppLock.EXTRA_TYPE, AppLock.ENABLE_PINLOCK);
                startActivity(intent);
            } else {
                lockManager.disableAppLock();
            }
        });
        String email = SharedPreferencesUtils.getParam(this, "safe_email", "");
        binding.tvSafeBox.setText(email.isEmpty() ? "未设置" : email);
    }

    public void safeEmailAction() {
        new MaterialDialog.Builder(this)
                .title("安全邮箱")
                .content("忘记隐私密码时，新密码将发送到该邮箱")
                .input("请输入邮箱", SharedPreferencesUtils.getParam(this, "safe_email", ""), false, (dialog, input) -> {
                    if (!RegexUtils.checkEmaile(input.toString())) {
                        toast("邮箱格式不正确");
                        return;
                    }
                    SharedPreferencesUtils.setParam(this, "safe_email", input.toString());
                    binding.tvSafeBox.setText(input.toString());
                })
                .positiveText("保存")
                .negativeText("取消")
                .show();
    }
}
