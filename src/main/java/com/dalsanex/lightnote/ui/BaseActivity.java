/*
 * Shared base for the app's screens, built on the PIN-lock activity. Each instance registers with
 * AppManager in onCreate and leaves it in onDestroy, and reports resume and pause to the analytics
 * agent. Subclasses call its helpers: toasts that are skipped on dead activities, keyboard show
 * and hide with one static flag shared by all screens, login and VIP checks on the current LCUser,
 * and a nickname text-censor check.
 */
package com.dalsanex.lightnote.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;

import cn.leancloud.LCUser;
import cn.leancloud.utils.StringUtil;

import com.baidu.aip.contentcensor.AipContentCensor;
import com.github.omadahealth.lollipin.lib.PinCompatActivity;
import com.dalsanex.lightnote.utils.AppManager;
import com.dalsanex.lightnote.utils.DateUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wrapper around [PinCompatActivity] with some helper methods shared by
 * most Activities in the app.
 */
public class BaseActivity extends PinCompatActivity {
    static {
        // Runs once when the class loads, before any subclass inflates a layout, so AppCompat can
        // load vector drawables referenced from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Static, so one value is shared by every activity: showInput sets it to true and closeInput
     * sets it to false.
     */
    public static boolean showInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy, mirroring the registration in onCreate.
        AppManager.getAppManager().finishActivity(this);

        super.onDestroy();
    }

    /**
     * Shows [Toast] to the user from the current context.
     *
     * @param textResId string resource id
     */
    public void toast(int textResId) {
        if (!isDestroy(this)) {
            Toast.makeText(this, textResId, Toast.LENGTH_SHORT).show();
        }
    }

    public void toast(String message) {
        if (!isDestroy(this)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    
    public boolean isUserLogin() {
        return LCUser.getCurrentUser() != null;
    }

    /**
     * Returns true only when the current user has a start time at most 30 seconds in the future
     * and an end time that is absent or later than now. A missing user, two missing times or a
     * ParseException give false.
     */
    protected boolean isVip() {
        LCUser user = LCUser.getCurrentUser();
        if (user ==null) {
            return false;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        //设置时区为东八区
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        String nowString = sdf.format(new Date());
        Date vipStartTimeDate = null;
        Date vipEndTimeDate = null;
        try {
            // Each time field may be a Date, a Long of epoch milliseconds, a digit-only String
            // read as epoch milliseconds, or another String parsed by
            // DateUtils.leancloudDateFromString. Any other type leaves the date null.
            if (user.get("vipStartTime") !=null) {
                Object start = user.get("vipStartTime");
                if (start instanceof Date) {
                    vipStartTimeDate = (Date) start;
                } else if(start instanceof Long) {
                    vipStartTimeDate = new Date((Long)start);
                } else if(start instanceof String) {
                    if (StringUtil.isDigitString(start.toString())) {
                        vipStartTimeDate = new Date(Long.parseLong(start.toString()));
                    } else {
                        vipStartTimeDate = DateUtils.leancloudDateFromString(start.toString());
                    }
                }
            }
            if (user.get("vipEndTime") !=null) {
                Object end = user.get("vipEndTime");
                if (end instanceof Date) {
                    vipEndTimeDate = (Date) end;
                } else if(end instanceof Long) {
                    vipEndTimeDate = new Date((Long)end);
                } else if(end instanceof String) {
                    if (StringUtil.isDigitString(end.toString())) {
                        vipEndTimeDate = new Date(Long.parseLong(end.toString()));
                    } else {
                        vipEndTimeDate = DateUtils.leancloudDateFromString(end.toString());
                    }
                }
            }

            // Formatting and re-parsing with the same GMT+08 format drops the milliseconds, so now
            // is compared in whole seconds.
            Date nowTimeDate = sdf.parse(nowString);
            if (vipStartTimeDate == null && vipEndTimeDate == null) {
                return false;
            }
            // The start gets a 30-second allowance. With a start of 10:00:00 and now at 09:59:40,
            // now minus (start minus 30 s) is 10 s, which is positive, so the user already counts
            // as VIP. A null end means no expiry, but a null start always fails.
            if (
                     //当前时间大于开始时间
                    (vipStartTimeDate != null && nowTimeDate.getTime() - (vipStartTimeDate.getTime() - 30000) > 0) &&
                    //当前时间小于到期时间
                    (vipEndTimeDate == null || vipEndTimeDate.getTime() - nowTimeDate.getTime() > 0)) {
                return true;
            } else {
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Hides the keyboard through the decor view's window token, so it works whichever view has
     * focus, and clears the shared flag.
     */
    protected void closeInput() {
        showInput = false;
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * A null activity counts as destroyed, so toast needs no separate null check.
     */
    public static boolean isDestroy(Activity mActivity) {
        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * With a view, asks for the keyboard on that view; with null, forces a toggle for the window.
     * Either way the shared flag becomes true.
     */
    protected void showInput(View view) {
        showInput = true;
        //显示输入法
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, 0);
        } else {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        
        }
    }

    /**
     * Builds a new censor client on each call and waits for its reply on the calling thread. Only
     * the exact conclusion "合规" counts as regular, and a reply without a conclusion field throws
     * JSONException.
     */
    public static boolean isNickNameRegular(String nickName) throws JSONException {
        AipContentCensor client = new AipContentCensor("YOUR_APP_ID", "YOUR_API_KEY", "YOUR_SECRET_KEY");
        JSONObject res = client.textCensorUserDefined(nickName);
        if ("合规".equals(res.getString("conclusion"))) {
            return true;
        } else
            return false;
    }

    /**
     * Returns 0 when not VIP, 2 when VIP with no end time stored, and 1 when VIP with an end time.
     * isVip returning true guarantees the current user is non-null here.
     */
    public int getVipType() {
        if (this.isVip()) {
            if (LCUser.getCurrentUser().get("vipEndTime") == null) {
                return 2;
            }
            return 1;
        }
        return 0;
    }
}
