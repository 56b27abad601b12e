/*
 * Runs the app's main screen: a top bar with drawer, search and calendar buttons, a bottom tab bar
 * that swaps between a note-list fragment and a user-center fragment, and a side drawer that
 * filters the note list by type. After building the views, onCreate checks the LeanCloud user
 * session at most once per day per account and, unless the session is judged expired, starts a
 * data sync on a background thread whose result is handed back to the UI thread. A missing or
 * expired session logs the user out and replaces the task with the welcome screen, guarded so this
 * happens once. The middle tab never becomes a page; it opens a sheet of creation options that
 * start editor activities. One-time prompts (new-user offer, rating request) are gated by flags
 * kept in shared preferences, and two Back presses within two seconds end the process.
 */
package com.dalsanex.lightnote.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.leancloud.LCException;
import cn.leancloud.LCUser;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.databinding.ActivityMainBinding;
import com.dalsanex.lightnote.event.RefreshNoteDataEvent;
import com.dalsanex.lightnote.manager.DataSysManager;
import com.dalsanex.lightnote.manager.NoteManager;
import com.dalsanex.lightnote.model.TabEntity;
import com.dalsanex.lightnote.ui.fragment.MainFragment;
import com.dalsanex.lightnote.ui.fragment.UserCenterFragment;
import com.dalsanex.lightnote.utils.AgRemoteConfigService;
import com.dalsanex.lightnote.utils.DateUtils;
import com.dalsanex.lightnote.utils.DeviceUtils;
import com.dalsanex.lightnote.utils.SharedPreferencesUtils;
import com.dalsanex.lightnote.widget.WriteSheetDialog;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * 主页，包含首页、记事入口、个人中心等界面
 */
public class MainActivity extends BaseActivity {
    // 上次按返回键的时间，两秒内再按则退出
    private long firstTime = 0;
    /**
     * View binding inflated in onCreate; its root becomes the content view and its fields supply
     * the fragment container, the bottom tab bar and the top bar.
     */
    private ActivityMainBinding binding;
    /**
     * Prefix of the shared-preferences key holding the time of the last successful session check;
     * the current user's objectId is appended, so each account used on the device keeps its own
     * timestamp.
     */
    private static final String LAST_SESSION_CHECK_TIME_PREFIX = "last_session_check_time_";
    /**
     * How old the stored check may get before the session is fetched from the server again: 24 ×
     * 60 × 60 × 1000 = 86,400,000 ms, one day.
     */
    private static final long SESSION_CHECK_INTERVAL = 24 * 60 * 60 * 1000L;
    /**
     * LeanCloud error code that isSessionExpired treats as an expired session, checked together
     * with the literal codes 206 and 403.
     */
    private static final int INVALID_SESSION_TOKEN = 209;

    // 底部选项卡布局
    CommonTabLayout mBottomTabLayout;
    // 主页Fragment
    private Fragment mainFragment;
    // 用户中心Fragment
    private Fragment userCenterFragment;
    // 当前显示的fragment
    private Fragment currentFragment;
    /**
     * Subscription of the background user fetch, kept so onDestroy can dispose it and stop its
     * callbacks from reaching a destroyed activity.
     */
    private Disposable sessionCheckDisposable;
    /**
     * Set on the UI thread the first time handleSessionExpired gets past its guard, so repeated
     * triggers log out and open the welcome screen only once per activity instance.
     */
    private boolean sessionExpiredHandled;
    // 默认一开始索引位置0
    private int currentTabPositon = 0;
    // Fragment容器
    FrameLayout homeContainer;
    // qmui顶部布局
    QMUITopBarLayout mQmuitop;
    // 左边侧滑布局
    View mLeftDrawerView;
    // 侧滑
    Drawer mDrawer;
    // 问候语
    TextView mTvGreeting;
    // 侧滑打开按钮
    View mBtnDrawer;
    // 选中图片
    private int[] mIconSelectIds = {R.mipmap.ic_home_press, R.mipmap.ic_add, R.mipmap.ic_user_press};
    // 未选中图片
    private int[] mIconUnselectIds = {R.mipmap.ic_home_normal, R.mipmap.ic_add, R.mipmap.ic_user_normal};
    // 底部导航的文字
    private String[] mFragmentTitles = {"首页", "记事", "我的"};
    /**
     * Tab entries in display order; the positions 0, 1 and 2 seen by the tab listener mean home,
     * the create sheet and the user center only because they are added in exactly this order.
     */
    private ArrayList<CustomTabEntity> mCustomTabEntities = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status-bar call is made only below API level 35 (VANILLA_ICE_CREAM);
        // light status-bar mode is applied on every version.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            QMUIStatusBarHelper.translucent(this);
        }
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        homeContainer = binding.homeContainer;
        mBottomTabLayout = binding.bottomTabLayout;
        mQmuitop = binding.qmuitop;

        // The listener reads mDrawer only when tapped; mDrawer is assigned a few lines below,
        // before any tap can be delivered.
        mBtnDrawer = mQmuitop.addLeftImageButton(R.mipmap.ic_main_drawer, R.id.id_drawer_btn);
        mBtnDrawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawer.openDrawer();
            }
        });
        mQmuitop.addRightImageButton(R.mipmap.ic_search, R.id.id_search_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, SearchActivity.class);
                startActivity(intent);
            }
        });
        mQmuitop.addRightImageButton(R.mipmap.ic_calender, R.id.id_calender_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, CalendarActivity.class);
                startActivity(intent);
            }
        });
        // The drawer view is inflated and the drawer built before initView, because initView looks
        // up the filter rows inside mLeftDrawerView and setCurrentNoteType closes mDrawer.
        mLeftDrawerView = View.inflate(this, R.layout.layout_main_drawer, null);
        mDrawer = new DrawerBuilder().withActivity(this).withDrawerWidthDp(250).withCustomView(mLeftDrawerView).build();
        // Initial title matches the unfiltered list, the same state the "all" drawer row sets
        // again.
        mQmuitop.setTitle("所有记事");
        initView();

        // Called after the views exist, since sysData can run at once from here and show its
        // progress dialog on this activity.
        checkSessionAndSyncData();

        showRateDialog();

        // Remote config is fetched only on a fresh launch, not when the activity is recreated from
        // saved state.
        if (savedInstanceState == null) {
            AgRemoteConfigService.fetchAndHandle(this, true, false);
        }
    }

    /**
     * 静默校验 LeanCloud Session。网络异常或临时异常不阻断本地数据初始化；明确的
     * Session 过期异常才跳转到欢迎页重新登录。
     */
    private void checkSessionAndSyncData() {
        LCUser currentUser = LCUser.getCurrentUser();
        // Having no logged-in user at all is handled exactly like an expired session.
        if (currentUser == null) {
            handleSessionExpired();
            return;
        }
        final String sessionCheckTimeKey =
                LAST_SESSION_CHECK_TIME_PREFIX + currentUser.getObjectId();
        long lastCheckTime =
                SharedPreferencesUtils.getParam(this, sessionCheckTimeKey, 0L);
        // The server check is skipped only when a check was recorded before (lastCheckTime > 0),
        // lies in the past (checkAge >= 0, which catches a clock set backwards) and is under one
        // day old. Example: a check 3,600,000 ms ago gives checkAge 3,600,000 < 86,400,000, so
        // sysData runs at once; a stored time ahead of the clock makes checkAge negative and
        // forces a fetch.
        long checkAge = System.currentTimeMillis() - lastCheckTime;
        if (lastCheckTime > 0 && checkAge >= 0 && checkAge < SESSION_CHECK_INTERVAL) {
            sysData();
            return;
        }
        // fetchInBackground refreshes the user from the server; its callbacks may arrive off the
        // main thread, so each branch posts to the UI thread before touching preferences or
        // starting the sync.
        sessionCheckDisposable = currentUser.fetchInBackground().subscribe(
                object -> runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only a successful fetch records a new check time, so a check that failed for any
                // reason is attempted again on the next launch; nothing runs if the activity was
                // destroyed meanwhile.
                if (!BaseActivity.isDestroy(MainActivity.this)) {
                    SharedPreferencesUtils.setParam(
                            MainActivity.this,
                            sessionCheckTimeKey,
                            System.currentTimeMillis()
                    );
                    sysData();
                }
            }
        }), e -> {
            // Errors recognised as an expired session end the session; every other error, such as
            // a missing network, still lets the sync go ahead without updating the check time.
            if (isSessionExpired(e)) {
                handleSessionExpired();
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!BaseActivity.isDestroy(MainActivity.this)) {
                        sysData();
                    }
                }
            });
        });
    }

    /**
     * Walks the throwable and then each cause in turn, returning true at the first link that is an
     * LCException with code 206, 209 or 403, or whose message contains "invalid session token" in
     * any letter case; reaching the end of the chain returns false. Example: a wrapper exception
     * whose cause is an LCException with code 209 matches on the second pass.
     */
    private boolean isSessionExpired(Throwable throwable) {
        while (throwable != null) {
            if (throwable instanceof LCException) {
                int code = ((LCException) throwable).getCode();
                if (code == 206
                        || code == INVALID_SESSION_TOKEN
                        || code == 403) {
                    return true;
                }
            }
            String message = throwable.getMessage();
            // Lower-casing with Locale.US keeps the text comparison independent of the device
            // language.
            if (message != null && message.toLowerCase(Locale.US)
                    .contains("invalid session token")) {
                return true;
            }
            throwable = throwable.getCause();
        }
        return false;
    }

    /**
     * May be called from any thread; all work is posted to the UI thread, where the flag and the
     * destroyed check let it run at most once and never on a finished activity.
     */
    private void handleSessionExpired() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (sessionExpiredHandled || BaseActivity.isDestroy(MainActivity.this)) {
                    return;
                }
                sessionExpiredHandled = true;
                LCUser user = LCUser.getCurrentUser();
                if (user != null) {
                    // Pending operations of the old user are aborted before logging out and
                    // signing the analytics profile off.
                    user.abortOperations();
                }
                LCUser.logOut();
                MobclickAgent.onProfileSignOff();
                Intent intent = new Intent(MainActivity.this, WelcomeActivity.class);
                // NEW_TASK together with CLEAR_TASK removes the existing task, so this activity
                // and anything beneath it go away and the welcome screen is the only screen left.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                toast("登录状态已过期，请重新登录");
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (sessionCheckDisposable != null && !sessionCheckDisposable.isDisposed()) {
            sessionCheckDisposable.dispose();
        }
        super.onDestroy();
    }

    private void initView(){
        // Fragments are looked up by the tag switchFragment gives them (their class name), so
        // after recreation the restored instances are reused instead of adding duplicates to the
        // container.
        mainFragment = getSupportFragmentManager().findFragmentByTag(MainFragment.class.getName());
        if (mainFragment == null) {
            mainFragment = new MainFragment();
        }
        userCenterFragment = getSupportFragmentManager().findFragmentByTag(UserCenterFragment.class.getName());
        if (userCenterFragment == null) {
            userCenterFragment = new UserCenterFragment();
        }

        // 底部导航数据
        TabEntity tabEntity1 = new TabEntity(mFragmentTitles[0], mIconSelectIds[0], mIconUnselectIds[0]);
        TabEntity tabEntity2 = new TabEntity(mFragmentTitles[1], mIconSelectIds[1], mIconUnselectIds[1]);
        TabEntity tabEntity3 = new TabEntity(mFragmentTitles[2], mIconSelectIds[2], mIconUnselectIds[2]);
        mCustomTabEntities.add(tabEntity1);
        mCustomTabEntities.add(tabEntity2);
        mCustomTabEntities.add(tabEntity3);

        mBottomTabLayout.setTabData(mCustomTabEntities);
        // switchFragment adds or shows the home fragment and returns the transaction uncommitted,
        // so the extra steps below can join it before the single commit.
        FragmentTransaction initTransaction = switchFragment(mainFragment);
        // On recreation both fragments are already added and currentFragment is still null, so
        // switchFragment changes nothing; this hide/show makes home the visible fragment.
        if (userCenterFragment.isAdded()) {
            initTransaction.hide(userCenterFragment).show(mainFragment);
        }
        initTransaction.commit();

        mBottomTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Only positions 0 and 2 swap fragments and toggle the top bar; currentTabPositon
                // remembers which of the two is showing so the middle tab can hand the selection
                // back.
                switch (position) {
                    case 0:
                        mQmuitop.setVisibility(View.VISIBLE);
                        currentTabPositon = 0;
                        switchFragment(mainFragment).commit();
                        break;
                    case 1:
                        // The middle tab is an action, not a page: the tab bar is put back on the
                        // tab that was showing, then the creation sheet opens.
                        mBottomTabLayout.setCurrentTab(currentTabPositon);
                        WriteSheetDialog writeDia = new WriteSheetDialog(MainActivity.this);
                        writeDia.setOnItemClickListener(new WriteSheetDialog.OnItemClickListener() {
                            @Override
                            public void onItemClick(final boolean isVip, final int position) {
                                // The chosen item is handled 250 ms later through a Handler on the
                                // thread that delivered the click.
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        // The isVip parameter is the sheet's flag for a
                                        // members-only item, while isVip() is the activity's own
                                        // check. A non-member picking such an item is sent to
                                        // VipActivity; a member picking item 0 gets
                                        // AddMindActivity; other members-only items do nothing.
                                        if (isVip) {
                                            if(!isVip()){
                                                startActivity(new Intent(MainActivity.this, VipActivity.class));
                                            }else {
                                                if (position == 0) {
                                                    Intent intent = new Intent(MainActivity.this, AddMindActivity.class);
                                                    startActivity(intent);
                                                }
                                            }
                                        } else {
                                            // Regular items 0 to 6 each open one editor, in this
                                            // order: note, drawing, mood, to-do, link, bank card,
                                            // account; any other position does nothing.
                                            if (position == 0){
                                                Intent intent = new Intent(MainActivity.this,AddNoteActivity.class);
                                                startActivity(intent);
                                            }else if (position == 1){
                                                Intent intent = new Intent(MainActivity.this, AddDrawActivity.class);
                                                startActivity(intent);
                                            }else if (position == 2){
                                                Intent intent = new Intent(MainActivity.this, ChooseMoodActivity.class);
                                                startActivity(intent);
                                            }else if (position == 3){
                                                Intent intent = new Intent(MainActivity.this, AddToDoActivity.class);
                                                startActivity(intent);
                                            }else if (position == 4){
                                                Intent intent = new Intent(MainActivity.this, AddLinkActivity.class);
                                                startActivity(intent);
                                            }else if (position == 5){
                                                Intent intent = new Intent(MainActivity.this, AddBankCardActivity.class);
                                                startActivity(intent);
                                            }else if(position == 6){
                                                Intent intent = new Intent(MainActivity.this, AddAccountActivity.class);
                                                startActivity(intent);
                                            }
                                        }
                                    }
                                }, 250);
                            }
                        });
                        writeDia.show();
                        break;
                    case 2:
                        // The user center hides the top bar; selecting home makes it visible
                        // again.
                        switchFragment(userCenterFragment).commit();
                        mQmuitop.setVisibility(View.GONE);
                        currentTabPositon = 2;
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {
                // Reselecting home or user center only records the position; reselecting the
                // middle tab opens the same sheet with the same item mapping, except that items
                // are handled at once without the 250 ms delay.
                switch (position) {
                    case 0:
                        currentTabPositon = 0;
                        break;
                    case 1:
                        mBottomTabLayout.setCurrentTab(currentTabPositon);
                        WriteSheetDialog writeDia = new WriteSheetDialog(MainActivity.this);
                        writeDia.setOnItemClickListener(new WriteSheetDialog.OnItemClickListener() {
                            @Override
                            public void onItemClick(boolean isVip, int position) {
                                if (isVip) {
                                    if(!isVip()){
                                        startActivity(new Intent(MainActivity.this, VipActivity.class));
                                    }else {
                                        if (position == 0){
                                            Intent intent = new Intent(MainActivity.this, AddMindActivity.class);
                                            startActivity(intent);
                                        }
                                    }
                                } else {
                                    if(position == 0){
                                        Intent intent = new Intent(MainActivity.this, AddNoteActivity.class);
                                        startActivity(intent);
                                    }else if (position == 1){
                                        Intent intent = new Intent(MainActivity.this, AddDrawActivity.class);
                                        startActivity(intent);
                                    }else if (position == 2){
                                        Intent intent = new Intent(MainActivity.this, ChooseMoodActivity.class);
                                        startActivity(intent);
                                    }else if (position == 3){
                                        Intent intent = new Intent(MainActivity.this, AddToDoActivity.class);
                                        startActivity(intent);
                                    }else if (position == 4){
                                        Intent intent = new Intent(MainActivity.this, AddLinkActivity.class);
                                        startActivity(intent);
                                    }else if (position == 5){
                                        Intent intent = new Intent(MainActivity.this, AddBankCardActivity.class);
                                        startActivity(intent);
                                    }else if (position == 6){
                                        Intent intent = new Intent(MainActivity.this, AddAccountActivity.class);
                                        startActivity(intent);
                                    }
                                }
                            }
                        });
                        writeDia.show();
                        break;
                    case 2:
                        currentTabPositon = 2;
                        break;
                }
            }
        });

        // Each row passes one index to both setCurrentNoteType and
        // MainFragment.refreshNotesByType, -1 for all notes and 0 to 7 for the single types, and
        // sets the matching title; mainFragment is cast to MainFragment, which is what the lookup
        // above yields.
        if(mLeftDrawerView != null){
            RelativeLayout rl_all = (RelativeLayout)mLeftDrawerView.findViewById(R.id.rl_all);
            rl_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentNoteType(-1);
                    mQmuitop.setTitle("所有记事");
                    ((MainFragment)mainFragment).refreshNotesByType(-1);
                }
            });
            RelativeLayout rl_note = (RelativeLayout)mLeftDrawerView.findViewById(R.id.rl_note);
            rl_note.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentNoteType(0);
                    mQmuitop.setTitle("笔记");
                    ((MainFragment)mainFragment).refreshNotesByType(0);
                }
            });
            RelativeLayout rl_draw = (RelativeLayout)mLeftDrawerView.findViewById(R.id.rl_draw);
            rl_draw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentNoteType(1);
                    mQmuitop.setTitle("绘画");
                    ((MainFragment)mainFragment).refreshNotesByType(1);
                }
            });
            RelativeLayout rl_mood = (RelativeLayout)mLeftDrawerView.findViewById(R.id.rl_mood);
            rl_mood.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentNoteType(2);
                    mQmuitop.setTitle("心情");
                    ((MainFragment)mainFragment).refreshNotesByType(2);
                }
            });

            RelativeLayout rl_todo = (RelativeLayout)mLeftDrawerView.findViewById(R.id.rl_todo);
            rl_todo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentNoteType(3);
                    mQmuitop.setTitle("清单");
                    ((MainFragment)mainFragment).refreshNotesByType(3);
                }
            });

            RelativeLayout rl_link = (RelativeLayout)mLeftDrawerView.findViewById(R.id.rl_link);
            rl_link.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentNoteType(4);
                    mQmuitop.setTitle("链接");
                    ((MainFragment)mainFragment).refreshNotesByType(4);
                }
            });
            RelativeLayout rl_bank_card = (RelativeLayout)mLeftDrawerView.findViewById(R.id.rl_bank_card);
            rl_bank_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentNoteType(5);
                    mQmuitop.setTitle("银行卡");
                    ((MainFragment)mainFragment).refreshNotesByType(5);
                }
            });

            RelativeLayout rl_account = (RelativeLayout)mLeftDrawerView.findViewById(R.id.rl_account);
            rl_account.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentNoteType(6);
                    mQmuitop.setTitle("账户");
                    ((MainFragment)mainFragment).refreshNotesByType(6);
                }
            });

            RelativeLayout rl_mind = (RelativeLayout)mLeftDrawerView.findViewById(R.id.rl_mind);
            rl_mind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentNoteType(7);
                    mQmuitop.setTitle("思维导图");
                    ((MainFragment)mainFragment).refreshNotesByType(7);
                }
            });
            mTvGreeting = (TextView) mLeftDrawerView.findViewById(R.id.tv_greeting);
            // The greeting is built once from the current date and time and stays unchanged while
            // the activity lives.
            String result = DateUtils.getStrDate(new Date(System.currentTimeMillis()))+" " + DateUtils.getGrettingTime(new Date(System.currentTimeMillis()));
            mTvGreeting.setText(result);
        }
        // Selecting tab 0 last keeps the tab bar in step with the home fragment committed above.
        mBottomTabLayout.setCurrentTab(0);
    }

    /**
     * Resets all nine drawer rows to a white background with a hidden indicator, then gives only
     * the row for index a light grey background and a visible indicator, and closes the drawer. An
     * index outside -1..7 leaves every row unhighlighted.
     */
    private void setCurrentNoteType(int index){
        mLeftDrawerView.findViewById(R.id.rl_all).setBackgroundColor(Color.parseColor("#ffffff"));
        mLeftDrawerView.findViewById(R.id.view_all_note).setVisibility(View.INVISIBLE);

        mLeftDrawerView.findViewById(R.id.rl_note).setBackgroundColor(Color.parseColor("#ffffff"));
        mLeftDrawerView.findViewById(R.id.view_note).setVisibility(View.INVISIBLE);

        mLeftDrawerView.findViewById(R.id.rl_account).setBackgroundColor(Color.parseColor("#ffffff"));
        mLeftDrawerView.findViewById(R.id.view_account).setVisibility(View.INVISIBLE);

        mLeftDrawerView.findViewById(R.id.rl_bank_card).setBackgroundColor(Color.parseColor("#ffffff"));
        mLeftDrawerView.findViewById(R.id.view_bank_card).setVisibility(View.INVISIBLE);

        mLeftDrawerView.findViewById(R.id.rl_mood).setBackgroundColor(Color.parseColor("#ffffff"));
        mLeftDrawerView.findViewById(R.id.view_mood).setVisibility(View.INVISIBLE);

        mLeftDrawerView.findViewById(R.id.rl_link).setBackgroundColor(Color.parseColor("#ffffff"));
        mLeftDrawerView.findViewById(R.id.view_link).setVisibility(View.INVISIBLE);

        mLeftDrawerView.findViewById(R.id.rl_draw).setBackgroundColor(Color.parseColor("#ffffff"));
        mLeftDrawerView.findViewById(R.id.view_draw).setVisibility(View.INVISIBLE);

        mLeftDrawerView.findViewById(R.id.rl_todo).setBackgroundColor(Color.parseColor("#ffffff"));
        mLeftDrawerView.findViewById(R.id.view_todo).setVisibility(View.INVISIBLE);

        mLeftDrawerView.findViewById(R.id.rl_mind).setBackgroundColor(Color.parseColor("#ffffff"));
        mLeftDrawerView.findViewById(R.id.view_mind).setVisibility(View.INVISIBLE);
        switch (index){
            case -1:
                mLeftDrawerView.findViewById(R.id.rl_all).setBackgroundColor(Color.parseColor("#eeeeee"));
                mLeftDrawerView.findViewById(R.id.view_all_note).setVisibility(View.VISIBLE);
                break;
            case 0:
                mLeftDrawerView.findViewById(R.id.rl_note).setBackgroundColor(Color.parseColor("#eeeeee"));
                mLeftDrawerView.findViewById(R.id.view_note).setVisibility(View.VISIBLE);
                break;
            case 1:
                mLeftDrawerView.findViewById(R.id.rl_draw).setBackgroundColor(Color.parseColor("#eeeeee"));
                mLeftDrawerView.findViewById(R.id.view_draw).setVisibility(View.VISIBLE);
                break;
            case 2:
                mLeftDrawerView.findViewById(R.id.rl_mood).setBackgroundColor(Color.parseColor("#eeeeee"));
                mLeftDrawerView.findViewById(R.id.view_mood).setVisibility(View.VISIBLE);
                break;
            case 3:
                mLeftDrawerView.findViewById(R.id.rl_todo).setBackgroundColor(Color.parseColor("#eeeeee"));
                mLeftDrawerView.findViewById(R.id.view_todo).setVisibility(View.VISIBLE);
                break;
            case 4:
                mLeftDrawerView.findViewById(R.id.rl_link).setBackgroundColor(Color.parseColor("#eeeeee"));
                mLeftDrawerView.findViewById(R.id.view_link).setVisibility(View.VISIBLE);
                break;
            case 5:
                mLeftDrawerView.findViewById(R.id.rl_bank_card).setBackgroundColor(Color.parseColor("#eeeeee"));
                mLeftDrawerView.findViewById(R.id.view_bank_card).setVisibility(View.VISIBLE);
                break;
            case 6:
                mLeftDrawerView.findViewById(R.id.rl_account).setBackgroundColor(Color.parseColor("#eeeeee"));
                mLeftDrawerView.findViewById(R.id.view_account).setVisibility(View.VISIBLE);
                break;
            case 7:
                mLeftDrawerView.findViewById(R.id.rl_mind).setBackgroundColor(Color.parseColor("#eeeeee"));
                mLeftDrawerView.findViewById(R.id.view_mind).setVisibility(View.VISIBLE);
                break;
        }
        mDrawer.closeDrawer();
    }

    /**
     * 注册24小时内的非会员用户，提示一次新人特惠
     */
    @Override
    public void onResume() {
        super.onResume();

        // The offer needs a logged-in user, isVip() false, a known creation time under 86,400,000
        // ms (24 hours) ago and the "new_people_buy" flag unset. Example: an account created 10
        // hours ago is 36,000,000 ms old, below the limit, so the dialog appears on every resume
        // until a button is pressed.
        if (LCUser.currentUser() != null) {
            if (!isVip()) {
                if (LCUser.currentUser().getCreatedAt() != null) {
                    if (System.currentTimeMillis() - LCUser.currentUser().getCreatedAt().getTime() < 86400000) {
                        if (!SharedPreferencesUtils.getParam(MainActivity.this, "new_people_buy", false)) {
                            new MaterialDialog.Builder(this)
                                    .title("新人特惠")
                                    .content("感谢您注册使用轻记事本，您有一个新人特惠购买永久会员的机会，记得使用，新人优惠24小时过期哦")
                                    .positiveText("去看看")
                                    .negativeText("取消")
                                    .onPositive(
                                            new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                                    dialog.dismiss();
                                                    // Either button sets the same flag, so after one
                                                    // choice the offer stops appearing.
                                                    SharedPreferencesUtils.setParam(MainActivity.this, "new_people_buy", true);
                                                    startActivity(new Intent(MainActivity.this, VipActivity.class));
                                                }
                                            })
                                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog dialog, DialogAction which) {
                                            SharedPreferencesUtils.setParam(MainActivity.this, "new_people_buy", true);
                                            dialog.dismiss();
                                        }
                                    })
                                    .build().show();
                        }
                    }
                }
            }
        }
    }

    // 监听返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of Back is consumed here; every other key falls through to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // 在两秒内按下返回键，切记System.currentTimeMillis()返回自1970年1月1日 00:00:00.000，以来的毫秒数
            if (System.currentTimeMillis() - firstTime > 2000) {
                // A press more than 2000 ms after the last recorded one only records the time and
                // shows the hint; firstTime starts at 0, so the very first press always lands
                // here. Example: presses at t and t+1500 ms exit, presses at t and t+2500 ms show
                // the hint again.
                toast("再按一次退出程序");
                firstTime = System.currentTimeMillis();
            } else {
                // 如果两键时间小于2000毫秒则退出
                finish();
                // Analytics is told the process is ending before System.exit(0) stops it.
                MobclickAgent.onKillProcess(this);
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 切换Fragment
     */
    private FragmentTransaction switchFragment(Fragment targetFragment) {
        // Builds but does not commit the transaction; every caller must commit it. The first time
        // a fragment is used it is added to the container with its class name as tag, the tag
        // initView looks for; afterwards it is only shown, and the fragment that was current is
        // hidden.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!targetFragment.isAdded()) {
            // 第一次使用switchFragment()时currentFragment为null，所以要判断一下
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.add(R.id.home_container, targetFragment, targetFragment.getClass().getName());
        } else {
            if (currentFragment != null) {
                transaction.hide(currentFragment)
                        .show(targetFragment);
            }
        }
        // currentFragment changes as soon as the transaction is built, before any commit, so the
        // next call hides this target.
        currentFragment = targetFragment;
        return transaction;
    }

    private void sysData(){
        // Sync runs when no app version was stored yet (0), the stored version code is lower than
        // the installed one, or isVip() is true; otherwise nothing happens. Example: stored 5 with
        // installed 6 syncs once, 6 is stored afterwards, and later launches skip the sync unless
        // isVip() holds.
        if (SharedPreferencesUtils.getParam(this,"app_version",0) == 0 ||
                SharedPreferencesUtils.getParam(this,"app_version",0) < DeviceUtils.getVersionCode(this) ||
                isVip()){
            // Indeterminate progress dialog shown for the whole sync.
            final MaterialDialog sysDataDialog = new MaterialDialog.Builder(this)
                    .progress(true, 100)
                    .content("正在同步数据...")
                    .theme(Theme.LIGHT)
                    .build();
            sysDataDialog.show();
            // DataSysManager.sysData runs on a plain background thread; its boolean result picks
            // which UI-thread branch follows.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    boolean result = DataSysManager.getInstance().sysData(MainActivity.this);
                    if(result){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Dismissal is skipped if the activity is already gone, but the
                                // event and the preference writes still run.
                                if (!BaseActivity.isDestroy(MainActivity.this)){
                                    sysDataDialog.dismiss();
                                }
                                // RefreshNoteDataEvent goes to EventBus subscribers so they reload
                                // notes; last_sys_time receives the completion time in
                                // milliseconds.
                                EventBus.getDefault().post(new RefreshNoteDataEvent());
                                SharedPreferencesUtils.setParam(MainActivity.this,"last_sys_time",new Date(System.currentTimeMillis()).getTime());
                                SharedPreferencesUtils.setParam(MainActivity.this,"app_version",DeviceUtils.getVersionCode(MainActivity.this));
                            }
                        });
                    }else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!BaseActivity.isDestroy(MainActivity.this)){
                                    sysDataDialog.dismiss();
                                }
                                // Failure still stores the installed version code, so for a
                                // non-member the automatic sync does not run again until the
                                // version code rises; the toast asks the user to sync by hand.
                                SharedPreferencesUtils.setParam(MainActivity.this,"app_version",DeviceUtils.getVersionCode(MainActivity.this));
                                toast("同步数据失败，请稍候自行同步");
                            }
                        });
                    }
                }
            }).start();
        }
    }

    private void showRateDialog(){
        // Shown only when NoteManager reports more than 10 days of note records and the
        // "is_rate_show" flag is unset; each of the three buttons sets the flag, so the prompt is
        // answered at most once.
        if (NoteManager.getInstance(this).getNoteRecordDays() > 10 && !SharedPreferencesUtils.getParam(this, "is_rate_show", false)) {
            new MaterialDialog.Builder(this)
                    .title("用的如何？")
                    .content("哎呀，看您使用挺久的啦，您觉得怎么样？您的好评或建议能让我们将产品做得更好。")
                    .positiveText("给个5星")
                    .negativeColor(getResources().getColor(R.color.dark_gray))
                    .onPositive(
                            new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    try {
                                        Uri uri = Uri.parse("market://details?id=com.dalsanex.lightnote");
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                    } catch (ActivityNotFoundException anfe) {
                                        toast("您未安装任何应用市场");
                                    }
                                    SharedPreferencesUtils.setParam(MainActivity.this, "is_rate_show", true);
                                }
                            })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // The suggestions button sets the flag before starting the next
                            // screen, so returning here does not show the prompt again.
                            SharedPreferencesUtils.setParam(MainActivity.this, "is_rate_show", true);
                            Intent intent = new Intent(MainActivity.this,ReviewActivity.class);
                            startActivity(intent);
                        }
                    })
                    .onNeutral(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            SharedPreferencesUtils.setParam(MainActivity.this, "is_rate_show", true);
                        }
                    })
                    .negativeText("提点意见")
                    .neutralText("不了")
                    .positiveColor(getResources().getColor(R.color.colorPrimary))
                    .neutralColor(Color.parseColor("#999999"))
                    .negativeColor(Color.parseColor("#999999"))
                    .build()
                    .show();
        }
    }
}
