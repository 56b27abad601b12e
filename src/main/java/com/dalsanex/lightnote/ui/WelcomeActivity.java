/*
 * Entry screen offering login and registration, each button starting its own activity. On creation
 * it stores the current version code in shared preferences and, only on a fresh start rather than
 * a recreation with saved state, calls AgRemoteConfigService.fetchAndHandle. The back key needs
 * two presses within two seconds to exit.
 */
package com.dalsanex.lightnote.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsanex.lightnote.databinding.ActivityWelcomeBinding;
import com.dalsanex.lightnote.utils.AgRemoteConfigService;
import com.dalsanex.lightnote.utils.DeviceUtils;
import com.dalsanex.lightnote.utils.SharedPreferencesUtils;
import com.qmuiteam.qmui.alpha.QMUIAlphaButton;

public class WelcomeActivity extends BaseActivity {

    ImageView    mIvPicture;
    TextView     mTvWelcome;
    QMUIAlphaButton mBtnLogin;
    QMUIAlphaButton mBtnRegister;

    /**
     * Time of the last back press; starting at 0 means the first press always shows the hint.
     */
    private long    firstTime = 0;

    private ActivityWelcomeBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWelcomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        mIvPicture = binding.ivPicture;
        mTvWelcome = binding.tvWelcome;
        mBtnLogin = binding.btnLogin;
        mBtnRegister = binding.btnRegister;
        binding.btnLogin.setOnClickListener(view -> loginAction());
        binding.btnRegister.setOnClickListener(view -> registerAction());
        //noinspection ConstantConditions
        SharedPreferencesUtils.setParam(this, "app_version", DeviceUtils.getVersionCode(this));

        if (savedInstanceState == null) {
            AgRemoteConfigService.fetchAndHandle(this, true, false);
        }
    }


    public void loginAction() {
        startActivity(new Intent(this, LoginActivity.class));
    }


    public void registerAction() {
        startActivity(new Intent(this, RegisterActivity.class));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // A press at 10000 ms after one at 9000 ms is within 2000 ms, so the activity finishes
            // and the process exits; a gap of 2500 ms only shows the hint again and restarts the
            // window.
            if (System.currentTimeMillis() - firstTime > 2000) {
                toast("再按一次退出程序");
                firstTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
