/*
 * Shows the signed-in user's profile, VIP badge, note statistics and last sync time, plus a menu
 * of rows that open other screens. onCreateView inflates the binding, copies its views into fields
 * and registers for events. onViewCreated fills in the data and wires the click listeners.
 * onResume refreshes the user, sync label, VIP button and sign-in row whenever the page comes
 * back, and onDestroyView drops the binding and unregisters. Syncing runs on a background thread
 * and posts its result back to the UI thread through the host activity.
 */
package com.dalsanex.lightnote.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.leancloud.LCUser;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.databinding.FragmentUsercenterBinding;
import com.dalsanex.lightnote.event.EventManager;
import com.dalsanex.lightnote.event.RefreshNoteDataEvent;
import com.dalsanex.lightnote.manager.DataSysManager;
import com.dalsanex.lightnote.manager.NoteManager;
import com.dalsanex.lightnote.ui.AboutActivity;
import com.dalsanex.lightnote.ui.CollectActivity;
import com.dalsanex.lightnote.ui.ExportActivity;
import com.dalsanex.lightnote.ui.MessageActivity;
import com.dalsanex.lightnote.ui.NoteBookActivity;
import com.dalsanex.lightnote.ui.OurworkActivity;
import com.dalsanex.lightnote.ui.PointsDetailActivity;
import com.dalsanex.lightnote.ui.RecycleNoteActivity;
import com.dalsanex.lightnote.ui.SettingActivity;
import com.dalsanex.lightnote.ui.UserCenterActivity;
import com.dalsanex.lightnote.ui.VipActivity;
import com.dalsanex.lightnote.utils.AgRemoteConfigService;
import com.dalsanex.lightnote.utils.DateUtils;
import com.dalsanex.lightnote.utils.DeviceUtils;
import com.dalsanex.lightnote.utils.SharedPreferencesUtils;
import com.qmuiteam.qmui.alpha.QMUIAlphaButton;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserCenterFragment extends BaseFragment {

    /**
     * Each view field is assigned once from the binding in onCreateView; the listeners in
     * onViewCreated read views from binding directly instead.
     */
    ImageView ivUserHead;
    ImageView ivVipStatus;
    TextView tvEmail;

    RelativeLayout rlNoteBook;
    RelativeLayout rlCollect;
    RelativeLayout rlExport;
    RelativeLayout rlBin;
    RelativeLayout rlSetting;
    RelativeLayout rlAboutUs;

    QMUIAlphaButton mBtnOpenVip;

    TextView mTvGreeting;
    TextView mTvNumberOfNote;
    TextView mTvDaysOfNote;
    TextView mTvCountOfNotes;
    QMUILinearLayout mQmuiSysDataLinearLayout;
    TextView mTvSysTime;
    TextView mTvVersion;
    QMUILinearLayout mLlDaySignin;
    TextView mTvSign;
    /**
     * Set in onCreateView and set to null in onDestroyView, so any code that dereferences it must
     * run between those two calls.
     */
    private FragmentUsercenterBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Passing false for attachToParent leaves attaching the root view to the fragment manager;
        // attaching it here as well would add it to the container twice.
        binding = FragmentUsercenterBinding.inflate(inflater, container, false);
        ivUserHead = binding.ivUserHead;
        tvEmail = binding.tvEmail;
        ivVipStatus = binding.ivVipStatus;
        rlNoteBook = binding.rlNoteBook;
        rlCollect = binding.rlCollect;
        rlExport = binding.rlExport;
        rlBin = binding.rlBin;
        rlSetting = binding.rlSetting;
        rlAboutUs = binding.rlAboutUs;
        mBtnOpenVip = binding.btnOpenVip;
        mTvGreeting = binding.tvGreeting;
        mTvNumberOfNote = binding.tvNumberOfNote;
        mTvDaysOfNote = binding.tvDaysOfNote;
        mTvCountOfNotes = binding.tvCountOfNotes;
        mQmuiSysDataLinearLayout = binding.llSysData;
        mTvSysTime = binding.tvSysTime;
        mTvVersion = binding.tvVersion;
        mLlDaySignin = binding.llDaySignin;
        mTvSign = binding.tvSign;
        // Registration here is paired with the unregister in onDestroyView, so events arrive only
        // while the view fields point at a live view tree.
        EventManager.register(this);

        return binding.getRoot();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isVip()) {
            ivVipStatus.setImageResource(R.mipmap.ic_vip_status_normal);
        } else {
            ivVipStatus.setImageResource(R.mipmap.ic_vip_status_pressed);
        }
        // LCUser.currentUser() returns null when nobody is logged in, which selects the logged-out
        // branch below.
        LCUser user = LCUser.currentUser();
        mTvGreeting.setText(DateUtils.getGrettingTime(new Date(System.currentTimeMillis())));
        // Appending "" turns each count into a String, so setText shows it as text rather than
        // treating a numeric value as a string resource id.
        mTvNumberOfNote.setText(NoteManager.getInstance(getActivity()).loadNoteNumber() + "");
        mTvDaysOfNote.setText(NoteManager.getInstance(getActivity()).getNoteRecordDays() + "");
        mTvCountOfNotes.setText(NoteManager.getInstance(getActivity()).getNoteWordsOfNotes() + "");
        // A nickname takes priority over the username; an avatar URL is loaded circle-cropped, and
        // the default avatar is shown when either the URL or the user is missing.
        if (user != null) {
            if (user.getString("nickName") != null) {
                tvEmail.setText(user.getString("nickName"));

            } else {
                tvEmail.setText(user.getUsername());
            }
            if (user.getString("avatar") != null) {
                Glide.with(getActivity()).load(user.getString("avatar")).apply(new RequestOptions().circleCrop()).into(ivUserHead);
            } else {
                ivUserHead.setImageResource(R.mipmap.ic_avatar_default);
            }
        } else {
            ivUserHead.setImageResource(R.mipmap.ic_avatar_default);
            tvEmail.setText("登录/注册");
        }
        // The avatar opens UserCenterActivity whether or not a user is logged in.
        ivUserHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), UserCenterActivity.class);
                startActivity(intent);
            }
        });


        // "last_sys_time" defaults to 0L, and 0 means no sync has happened yet. The stored value
        // must be a Long.
        if (SharedPreferencesUtils.getParam(getContext(), "last_sys_time", 0L) == 0) {
            mTvSysTime.setText("尚未同步");
        } else {
            // The preference is read a second time here to format the stored timestamp.
            mTvSysTime.setText("上次同步:" + DateUtils.getPrettyTime(SharedPreferencesUtils.getParam(getContext(), "last_sys_time", 0L)));
        }
        mTvVersion.setText(DeviceUtils.getVersionName(getActivity()));
        refreshSignStatus();

        // Update and sync rows call their own methods; every other listener hands its view to
        // onViewClicked, which dispatches on the view id.
        binding.rlUpdate.setOnClickListener(v -> checkUpdate());
        binding.llSysData.setOnClickListener(v -> sysDataAction());
        binding.rlNoteBook.setOnClickListener(v -> onViewClicked(binding.rlNoteBook));
        binding.rlCollect.setOnClickListener(v -> onViewClicked(binding.rlCollect));
        binding.rlExport.setOnClickListener(v -> onViewClicked(binding.rlExport));
        binding.rlBin.setOnClickListener(v -> onViewClicked(binding.rlBin));
        binding.rlSetting.setOnClickListener(v -> onViewClicked(binding.rlSetting));
        binding.btnOpenVip.setOnClickListener(v -> onViewClicked(binding.btnOpenVip));
        binding.rlAboutUs.setOnClickListener(v -> onViewClicked(binding.rlAboutUs));
        binding.btnSystemMessage.setOnClickListener(v -> onViewClicked(binding.btnSystemMessage));
        binding.llPoints.setOnClickListener(v -> onViewClicked(binding.llPoints));
        binding.llDaySignin.setOnClickListener(v -> onViewClicked(binding.llDaySignin));
        binding.rlOtherWork.setOnClickListener(v -> onViewClicked(binding.rlOtherWork));
        binding.llVip.setOnClickListener(v -> onViewClicked(binding.llVip));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so clearing binding stops it from holding the
        // destroyed view tree; unregistering here ends event delivery at the same point.
        binding = null;
        EventManager.unregister(this);
    }


    /**
     * ThreadMode.MAIN makes EventBus deliver on the main thread, so the setText calls are legal
     * even when the event is posted from a worker thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshNoteDataEvent(RefreshNoteDataEvent refreshNoteDataEvent) {
        mTvNumberOfNote.setText(NoteManager.getInstance(getActivity()).loadNoteNumber() + "");
        mTvDaysOfNote.setText(NoteManager.getInstance(getActivity()).getNoteRecordDays() + "");
        mTvCountOfNotes.setText(NoteManager.getInstance(getActivity()).getNoteWordsOfNotes() + "");
    }

    /**
     * The null check skips the fetch when the fragment is no longer attached to an activity.
     */
    public void checkUpdate() {
        if (getActivity() != null) {
            AgRemoteConfigService.fetchAndHandle(getActivity(), false, true);
        }
    }

    /**
     * Repeats the user and sync-label work from onViewCreated, so a login or sync done on another
     * screen shows up on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so Umeng counts time spent on
        // this page.
        MobclickAgent.onPageStart("UserCenterFragment");
        if (isVip()) {
            ivVipStatus.setImageResource(R.mipmap.ic_vip_status_normal);
        } else {
            ivVipStatus.setImageResource(R.mipmap.ic_vip_status_pressed);
        }

        LCUser user = LCUser.currentUser();
        if (user != null) {
            if (user.getString("nickName") != null) {
                tvEmail.setText(user.getString("nickName"));
            } else {
                tvEmail.setText(user.getUsername());
            }
            if (user.getString("avatar") != null) {
                Glide.with(getActivity()).load(user.getString("avatar")).apply(new RequestOptions().circleCrop()).into(ivUserHead);
            } else {
                ivUserHead.setImageResource(R.mipmap.ic_avatar_default);
            }
        } else {
            ivUserHead.setImageResource(R.mipmap.ic_avatar_default);
            tvEmail.setText("登录/注册");
        }
        if (SharedPreferencesUtils.getParam(getContext(), "last_sys_time", 0L) == 0) {
            mTvSysTime.setText("尚未同步");
        } else {
            mTvSysTime.setText("上次同步:" + DateUtils.getPrettyTime(SharedPreferencesUtils.getParam(getContext(), "last_sys_time", 0L)));
        }
        // Each of the values 0, 1 and 2 sets its own label, and all three enable the button with
        // the same background; any other value leaves the button as it was.
        if (getVipType() == 2) {
            mBtnOpenVip.setText("已解锁");
            mBtnOpenVip.setEnabled(true);
            mBtnOpenVip.setBackgroundResource(R.drawable.btn_unlock_vip);
        } else if (getVipType() == 0) {
            mBtnOpenVip.setText("立即解锁");
            mBtnOpenVip.setEnabled(true);
            mBtnOpenVip.setBackgroundResource(R.drawable.btn_unlock_vip);
        } else if (getVipType() == 1) {
            mBtnOpenVip.setText("继续续订");
            mBtnOpenVip.setEnabled(true);
            mBtnOpenVip.setBackgroundResource(R.drawable.btn_unlock_vip);
        }
        refreshSignStatus();

    }

    /**
     * Shows the in-progress text right away, then runs the blocking DataSysManager.sysData call on
     * a new thread so the UI thread is not held up.
     */
    public void sysDataAction() {
        mTvSysTime.setText("正在同步...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The getActivity() checks skip the UI update when the fragment has been detached
                // while the sync was running.
                if (DataSysManager.getInstance().sysData(getActivity())) {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // On success the label shows the current time; new
                                // Date(System.currentTimeMillis()).getTime() is just the current
                                // millis.
                                mTvSysTime.setText("上次同步:" + DateUtils.getPrettyTime(new Date(System.currentTimeMillis()).getTime()));
                            }
                        });
                    }

                } else {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                toast("同步失败，请检查网络或稍后重试");
                                // On failure the label goes back to the stored last sync time, or
                                // the not-synced text if there is none, replacing the in-progress
                                // text.
                                long lastSysTime = SharedPreferencesUtils.getParam(getContext(), "last_sys_time", 0L);
                                mTvSysTime.setText(lastSysTime == 0 ? "尚未同步" : "上次同步:" + DateUtils.getPrettyTime(lastSysTime));
                            }
                        });
                    }

                }
            }
        }).start();
    }

    /**
     * Maps a clicked view's id to the screen it opens; ids not listed fall to default and do
     * nothing. A switch on R.id values compiles only while they are constants, as they are in an
     * app module.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_note_book:
                startActivity(new Intent(getActivity(), NoteBookActivity.class));
                break;
            case R.id.rl_collect:
                startActivity(new Intent(getActivity(), CollectActivity.class));
                break;
            case R.id.rl_export:
                // Export opens only for VIP users; everyone else is sent to VipActivity.
                if (isVip()) {
                    startActivity(new Intent(getActivity(), ExportActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), VipActivity.class));
                }
                break;
            case R.id.rl_bin:
                startActivity(new Intent(getActivity(), RecycleNoteActivity.class));
                break;
            case R.id.rl_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.rl_about_us:
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
            // Both the open-VIP button and the VIP row open VipActivity.
            case R.id.btn_open_vip:
            case R.id.ll_vip:
                startActivity(new Intent(getActivity(), VipActivity.class));
                break;
            case R.id.rl_other_work:
                startActivity(new Intent(getActivity(), OurworkActivity.class));
                break;
            case R.id.btn_system_message:
                //我的消息
                startActivity(new Intent(getActivity(), MessageActivity.class));
                break;
            case R.id.ll_points:
                startActivity(new Intent(getActivity(), PointsDetailActivity.class));
                break;
            default:
                break;
        }
    }


    /**
     * Styles the daily sign-in row from the stored "sign_in_time" millis, then sets its
     * visibility.
     */
    public void refreshSignStatus() {
        //更新签到状态
        if (SharedPreferencesUtils.getParam(getContext(), "sign_in_time", null) != null) {
            // With a null default, getParam returns the stored object, so it is cast to Long and
            // unboxed to a long.
            long lastTime = (Long) SharedPreferencesUtils.getParam(getActivity(), "sign_in_time", null);
            Date temptime = new Date(lastTime);
            Boolean isSigned = DateUtils.isToday(temptime);
            // Signed in today: grey background, signed text, and not clickable. Otherwise: yellow,
            // clickable, with the sign-in prompt.
            if (isSigned) {
                mLlDaySignin.setBackgroundColor(Color.parseColor("#dddddd"));
                mTvSign.setText("已签");
                mLlDaySignin.setClickable(false);
            } else {
                mLlDaySignin.setClickable(true);
                mLlDaySignin.setBackgroundColor(Color.parseColor("#FFDC4D"));
                mTvSign.setText("签到");
            }
        }

        // Both branches set GONE, so the row ends up hidden whether or not a user is logged in.
        if (LCUser.currentUser() == null) {
            mLlDaySignin.setVisibility(View.GONE);
        } else {
            mLlDaySignin.setVisibility(View.GONE);
        }

    }

    @Override
    public void onPause() {
        // Ends the Umeng page session begun in onResume.
        super.onPause();
        MobclickAgent.onPageEnd("UserCenterFragment");
    }

}
