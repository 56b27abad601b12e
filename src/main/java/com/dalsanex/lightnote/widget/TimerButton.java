package com.dalsanex.lightnote.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The "get code" button: start(seconds) disables it and counts down in its text; at the end the
 * text comes back and the button is enabled again.
 */
public class TimerButton extends AppCompatButton {

    private CountDownTimer mTimer;
    private CharSequence mText;

    public TimerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start(int seconds) {
        mText = getText();
        setEnabled(false);
        mTimer = new CountDownTimer(seconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
            }

            @Override
            public void onFinish() {
                setText(mText);
                setEnabled(true);
            }
        }.start();
    }

    /**
     * Stops the count, e.g. when the screen is destroyed.
     */
    public void cancel() {
        if (mTimer != null) {
            mTimer.cancel();
        }
    }
}
