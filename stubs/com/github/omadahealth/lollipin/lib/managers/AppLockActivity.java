// Stand-in for LolliPin's AppLockActivity: the PIN screen, a pad built in code, that sets or checks the PIN.
package com.github.omadahealth.lollipin.lib.managers;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.omadahealth.lollipin.lib.PinCompatActivity;

/**
 * Collects digits from a keypad built in code and, once four are in, runs the set, confirm or
 * unlock step; the library also has change-PIN and disable-PIN modes and a fingerprint option,
 * whereas here any type other than set or confirm is checked as an unlock.
 */
public abstract class AppLockActivity extends PinCompatActivity {
    private final StringBuilder pin = new StringBuilder();
    private String firstPin;
    private int type, attempts;
    private TextView title, dots;

    public abstract void showForgotDialog();

    public abstract void onPinFailure(int attempts);

    public abstract void onPinSuccess(int attempts);

    public int getPinLength() {
        return 4;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getIntExtra(AppLock.EXTRA_TYPE, AppLock.UNLOCK_PIN);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.WHITE);
        title = new TextView(this);
        title.setTextSize(18);
        dots = new TextView(this);
        dots.setTextSize(28);
        dots.setLetterSpacing(0.3f);
        root.addView(title);
        root.addView(dots);
        GridLayout pad = new GridLayout(this);
        pad.setColumnCount(3);
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "⌫"};
        for (String key : keys) {
            Button b = new Button(this);
            b.setText(key);
            b.setEnabled(!key.isEmpty());
            b.setOnClickListener(v -> onKey(key));
            pad.addView(b);
        }
        root.addView(pad);
        TextView forgot = new TextView(this);
        forgot.setText("忘记密码？");
        forgot.setPadding(0, 40, 0, 0);
        forgot.setOnClickListener(v -> showForgotDialog());
        if (type == AppLock.UNLOCK_PIN) root.addView(forgot);
        setContentView(root);
        show();
    }

    private void show() {
        title.setText(type == AppLock.ENABLE_PINLOCK ? "请设置密码" : type == AppLock.CONFIRM_PIN ? "请再次输入密码" : "请输入密码");
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < getPinLength(); i++) s.append(i < pin.length() ? '●' : '○');
        dots.setText(s);
    }

    private void onKey(String key) {
        if (key.equals("⌫")) {
            if (pin.length() > 0) pin.setLength(pin.length() - 1);
        } else if (pin.length() < getPinLength()) {
            pin.append(key);
        }
        show();
        if (pin.length() == getPinLength()) {
            String entered = pin.toString();
            pin.setLength(0);
            onPinEntered(entered);
            show();
        }
    }

    private void onPinEntered(String entered) {
        AppLock lock = LockManager.getInstance().getAppLock();
        if (type == AppLock.ENABLE_PINLOCK) {
            firstPin = entered;
            type = AppLock.CONFIRM_PIN;
        } else if (type == AppLock.CONFIRM_PIN) {
            if (entered.equals(firstPin)) {
                lock.setPasscode(entered);
                success();
            } else {
                Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
                type = AppLock.ENABLE_PINLOCK;
            }
        } else if (!lock.checkPasscode(entered)) {
            attempts++;
            Toast.makeText(this, "密码错误", Toast.LENGTH_SHORT).show();
            onPinFailure(attempts);
        } else {
            success();
        }
    }

    private void success() {
        locked = false;
        setResult(RESULT_OK);
        onPinSuccess(++attempts);
        finish();
    }

    @Override
    public void onBackPressed() {
        // A locked app can't be passed by Back: it goes to the background instead.
        if (type == AppLock.UNLOCK_PIN) moveTaskToBack(true);
        else super.onBackPressed();
    }
}
