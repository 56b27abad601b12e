/*
 * Lets the user switch a reminder on or off and pick its time. Both are stored in AppPreferences:
 * "need_remind" holds 1 or 0 with a default of 1, and "remind_time" holds "H:mm" with a default of
 * "21:00". onCreate reads those values to set the switch, the button text and the text colours.
 * Every switch change or picked time writes its preference and then calls setAlarmWrite, which
 * reads the preferences back and either schedules or cancels the reminder through the app's
 * AlarmManager. The time picker opens only while the reminder is on.
 */
package com.dalsanex.lightnote.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.dalsanex.lightnote.databinding.ActivityRemindBinding;
import com.dalsanex.lightnote.manager.AlarmManager;
import com.philliphsu.bottomsheetpickers.time.BottomSheetTimePickerDialog;
import com.philliphsu.bottomsheetpickers.time.numberpad.NumberPadTimePickerDialog;

import net.grandcentrix.tray.AppPreferences;

public class RemindActivity extends BaseActivity implements BottomSheetTimePickerDialog.OnTimeSetListener {

    Toolbar mToolbar;
    Button mBtnTime;
    SwitchCompat mSwitchRemind;
    TextView mTvRemindTime;
    private AppPreferences appPreferences;
    /**
     * Holds the stored "need_remind" flag, where 1 means on. selectTimeAction checks it before
     * opening the picker.
     */
    private int isNeedRemind = 1;
    private ActivityRemindBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRemindBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        mBtnTime = binding.btnTime;
        mSwitchRemind = binding.switchRemind;
        mTvRemindTime = binding.tvRemindTime;
        mToolbar = binding.title.toolbar;
        binding.btnTime.setOnClickListener(view -> {
            selectTimeAction();
        });
        setSupportActionBar(mToolbar);
        setTitle("提醒");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        appPreferences = new AppPreferences(this);
        isNeedRemind = appPreferences.getInt("need_remind", 1);
        String remindTime = appPreferences.getString("remind_time", "21:00");
        mBtnTime.setText(remindTime);
        // Dark text marks the time as active, and grey text marks it as disabled.
        if (isNeedRemind == 1) {
            mSwitchRemind.setChecked(true);
            mTvRemindTime.setTextColor(Color.parseColor("#191919"));
            mBtnTime.setTextColor(Color.parseColor("#191919"));
        } else {
            mSwitchRemind.setChecked(false);
            mTvRemindTime.setTextColor(Color.parseColor("#999999"));
            mBtnTime.setTextColor(Color.parseColor("#999999"));
        }
        // The listener is attached after setChecked, so restoring the initial state does not
        // trigger a preference write or a reschedule.
        mSwitchRemind.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    appPreferences.put("need_remind", 1);
                    mTvRemindTime.setTextColor(Color.parseColor("#191919"));
                    mBtnTime.setTextColor(Color.parseColor("#191919"));
                    isNeedRemind = 1;
                } else {
                    appPreferences.put("need_remind", 0);
                    isNeedRemind = 0;
                    mTvRemindTime.setTextColor(Color.parseColor("#999999"));
                    mBtnTime.setTextColor(Color.parseColor("#999999"));
                }
                setAlarmWrite();
            }
        });

    }

    public void selectTimeAction() {
        if (isNeedRemind == 1) {
            // Passing this makes the activity the picker's listener, so the chosen time arrives in
            // onTimeSet.
            NumberPadTimePickerDialog.newInstance(this).show(getSupportFragmentManager(), "选择提醒时间");
        }
    }


    @Override
    public void onTimeSet(ViewGroup viewGroup, int hourOfDay, int minute) {
        // The hour is left unpadded and the minute is padded to two digits, so hour 7 and minute 5
        // give "7:05". This is the form setAlarmWrite later splits.
        mBtnTime.setText(hourOfDay + ":" + String.format("%02d", minute));
        appPreferences.put("remind_time", hourOfDay + ":" + String.format("%02d", minute));
        setAlarmWrite();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Reads from preferences rather than from the fields, so it acts on the value just stored. For
     * example, "21:00" splits into "21" and "00", which parse to hour 21 and minute 0. When
     * need_remind is not 1, the reminder is cancelled instead.
     */
    private void setAlarmWrite() {
        String remindTime = appPreferences.getString("remind_time", "21:00");
        if (appPreferences.getInt("need_remind", 1) == 1) {
            String[] st = remindTime.split(":");
            AlarmManager.getInstance(RemindActivity.this).startRemind(Integer.parseInt(st[0]), Integer.parseInt(st[1]));
        } else {
            AlarmManager.getInstance(RemindActivity.this).cancelRemind();
        }
    }

}
