/*
 * Shared base for the app's fragments. It reports whether a LeanCloud user is signed in, decides
 * VIP status from that user's vipStartTime and vipEndTime fields, and turns that status into a
 * numeric tier. It also shows short toasts, but only while the fragment is attached to an
 * activity. getVipType builds on isVip, and both read LCUser.getCurrentUser on every call, so they
 * reflect whichever user is cached at that moment.
 */
package com.dalsanex.lightnote.ui.fragment;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

import cn.leancloud.LCUser;
import cn.leancloud.utils.StringUtil;

import com.dalsanex.lightnote.utils.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class BaseFragment extends Fragment {


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * True whenever LeanCloud has a current user cached; nothing beyond that is checked.
     */
    public boolean isUserLogin() {
        LCUser user = LCUser.getCurrentUser();
        if (user == null) {
            return false;
        }
        return true;
    }


    protected boolean isVip() {
        LCUser leancloudUser = LCUser.getCurrentUser();
        if (leancloudUser == null) {
            return false;
        } else {
            // Formatting the current time and parsing it back with the same GMT+08 pattern gives
            // the current instant truncated to whole seconds.
            SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            sd.setTimeZone(TimeZone.getTimeZone("GMT+08"));
            String nowTime = sd.format(new Date());
            try {
                // Each bound may be stored as a Date, a Long of epoch milliseconds, a string of
                // digits read as epoch milliseconds, or another string passed to
                // DateUtils.leancloudDateFromString; any other type leaves that bound null.
                Date vipStartTime = null;
                if (leancloudUser.get("vipStartTime") != null) {
                    Object obj = leancloudUser.get("vipStartTime");
                    if (obj instanceof Date) {
                        vipStartTime = (Date) obj;
                    } else if (obj instanceof Long) {
                        vipStartTime = new Date((Long) obj);
                    } else if (obj instanceof String) {
                        if (StringUtil.isDigitString(obj.toString())) {
                            vipStartTime = new Date(Long.parseLong(obj.toString()));
                        } else {
                            vipStartTime = DateUtils.leancloudDateFromString(obj.toString());
                        }
                    }
                }
                Date vipEndTime = null;
                if (leancloudUser.get("vipEndTime") != null) {
                    Object obj = leancloudUser.get("vipEndTime");
                    if (obj instanceof Date) {
                        vipEndTime = (Date) obj;
                    } else if (obj instanceof Long) {
                        vipEndTime = new Date((Long) obj);
                    } else if (obj instanceof String) {
                        if (StringUtil.isDigitString(obj.toString())) {
                            vipEndTime = new Date(Long.parseLong(obj.toString()));
                        } else {
                            vipEndTime = DateUtils.leancloudDateFromString(obj.toString());
                        }
                    }
                }
                Date nowDate = sd.parse(nowTime);
                if (vipStartTime == null && vipEndTime == null) {
                    return false;
                }
                // A start time is required, so a user with only an end time falls through to
                // false. The start is moved 30 seconds earlier: with a start of 12:00:00, the user
                // already counts at 11:59:45, which is 15000 ms past 11:59:30. With an end time,
                // now must be strictly before it; without one, the membership never runs out.
                if (vipStartTime != null && nowDate.getTime() - (vipStartTime.getTime() - 30 * 1000) > 0) {
                    if (vipEndTime != null) {
                        if (vipEndTime.getTime() - nowDate.getTime() > 0) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                    return true;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return false;
        }
    }

    /**
     * Both overloads skip the toast when the fragment is detached, since there is then no activity
     * to supply the context.
     */
    public void toast(int msg) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void toast(String msg) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Returns 0 when not VIP, 2 for VIP with no vipEndTime (no end date), and 1 for VIP with an
     * end time. The second getCurrentUser read relies on the user that isVip just checked still
     * being current.
     */
    public int getVipType() {
        if (isVip()) {
            if (LCUser.getCurrentUser().get("vipEndTime") == null) {
                return 2;
            }
            return 1;
        }
        return 0;

    }


}
