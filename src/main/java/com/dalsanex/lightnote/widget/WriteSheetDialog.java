/*
 * Bottom sheet that offers note types to create in two grids and reports the tapped cell to a
 * listener after dismissing itself. The base grid has seven entries and the VIP grid has one. The
 * constructor inflates the views and decides from the user's VIP state, the install channel and
 * the install time whether to show a feed ad, then fills the grids. Ad loading is asynchronous:
 * its callbacks render the first returned ad into the ad container, or hide the container on
 * error, render failure or dislike.
 */
package com.dalsanex.lightnote.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.leancloud.LCUser;
import cn.leancloud.utils.StringUtil;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.mediation.IMediationPreloadRequestInfo;
import com.bytedance.sdk.openadsdk.mediation.MediationPreloadRequestInfo;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.databinding.DialogWriteBinding;
import com.dalsanex.lightnote.manager.GMAdManagerHolder;
import com.dalsanex.lightnote.utils.ChannelUtil;
import com.dalsanex.lightnote.utils.DateUtils;
import com.dalsanex.lightnote.utils.ScreenUtils;
import com.dalsanex.lightnote.utils.SharedPreferencesUtils;
import com.qmuiteam.qmui.layout.QMUIPriorityLinearLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONObject;

public class WriteSheetDialog extends QMUIBottomSheet {
    TextView mTvTitle;
    GridView mBaseList;
    GridView mVipList;
    TextView mCancel;
    LinearLayout mAdContainer;

    /**
     * Set through setOnItemClickListener and may stay null, in which case a tap only dismisses the
     * sheet.
     */
    private OnItemClickListener mOnItemClickListener;
    private TTAdNative mTTAdNative;
    private AdSlot mAdSlot;
    private String mAdUnitId = "YOUR_AD_UNIT_ID";

    /**
     * The constructor's context; loadAd casts it to Activity, so a dialog that shows ads must be
     * built from an Activity.
     */
    private Context mContext;
    private DialogWriteBinding binding;


    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public WriteSheetDialog(Context context) {
        super(context);
        mContext = context;
        // initView must run first because it assigns mAdContainer and the grids that the ad branch
        // and initData use.
        initView();
        if (isVip()) {
            mAdContainer.setVisibility(View.GONE);
        } else {
            // Stored install time in milliseconds; when none was saved, the default 0 makes the
            // elapsed time huge, so the ten minute window never applies.
            long firstInstallTime = SharedPreferencesUtils.getParam(mContext, "first_install_time", 0L).longValue();
            // Ads are hidden during the first 10 minutes after install on restricted channels
            if (ChannelUtil.isForbiddenAd(mContext) && System.currentTimeMillis() - firstInstallTime < 600000L) {
                // Example: an install four minutes ago gives an elapsed 240000 ms, below 600000
                // (10 × 60 × 1000), so no ad is requested in this dialog.
                mAdContainer.setVisibility(View.GONE);
            } else {
                mAdContainer.setVisibility(View.VISIBLE);
                loadAd();
            }
        }
        // The grids are filled whatever the ad outcome; ad callbacks arrive later and only touch
        // mAdContainer.
        initData();
    }

    private void initView() {
        // Inflated without a parent; the root is attached below through addContentView with full
        // width and content height.
        binding = DialogWriteBinding.inflate(LayoutInflater.from(mContext));
        LinearLayout rootView = binding.getRoot();
        mTvTitle = binding.tvTitle;
        mBaseList = binding.baseList;
        mVipList = binding.vipList;
        mCancel = binding.cancel;
        mAdContainer = binding.adContainer;
        addContentView(rootView, new QMUIPriorityLinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void initData() {
        // Each entry is a JSONObject holding a "title" text and an "icon" mipmap resource id,
        // handed to WriteGridAdapter to draw one cell.
        List<JSONObject> baseBeans = new ArrayList<>();
        List<JSONObject> vipBeans = new ArrayList<>();
        // JSONObject.put declares the checked JSONException. Every put comes before the adds, so
        // if one threw, no entry would be added and both grids would be empty.
        try {
            JSONObject oneBean = new JSONObject();
            oneBean.put("title", "笔记");
            oneBean.put("icon", R.mipmap.ic_write_empty_note);
            JSONObject twoBean = new JSONObject();
            twoBean.put("title", "绘画");
            twoBean.put("icon", R.mipmap.ic_write_hand_draw);
            JSONObject threeBean = new JSONObject();
            threeBean.put("title", "心情");
            threeBean.put("icon", R.mipmap.ic_write_mood);

            JSONObject fourBean = new JSONObject();
            fourBean.put("title", "清单");
            fourBean.put("icon", R.mipmap.ic_write_todo_list);
            JSONObject fiveBean = new JSONObject();
            fiveBean.put("title", "链接");
            fiveBean.put("icon", R.mipmap.ic_write_link);
            JSONObject sixBean = new JSONObject();
            sixBean.put("title", "银行卡");
            sixBean.put("icon", R.mipmap.ic_write_band_card);
            JSONObject sevenBean = new JSONObject();
            sevenBean.put("title", "账户");
            sevenBean.put("icon", R.mipmap.ic_write_account);

            JSONObject eightBean = new JSONObject();
            eightBean.put("title", "思维导图");
            eightBean.put("icon", R.mipmap.ic_write_mind);

            // List order fixes the grid positions: 0 note, 1 drawing, 2 mood, 3 checklist, 4 link,
            // 5 bank card, 6 account. These are the positions the listener receives with isVip
            // false.
            baseBeans.add(oneBean);
            baseBeans.add(twoBean);
            baseBeans.add(threeBean);
            baseBeans.add(fourBean);
            baseBeans.add(fiveBean);
            baseBeans.add(sixBean);
            baseBeans.add(sevenBean);

            // The mind map entry alone makes up the VIP grid, so its tap arrives as isVip true,
            // position 0.
            vipBeans.add(eightBean);
        }catch (Exception e) {
            e.printStackTrace();
        }

        WriteGridAdapter adapter = new WriteGridAdapter(getContext(), baseBeans);
        mBaseList.setAdapter(adapter);
        // A zero cache color hint and a transparent selector drawable remove the default pressed
        // highlight from the cells.
        mBaseList.setCacheColorHint(0);
        mBaseList.setSelector(new ColorDrawable(0));
        mBaseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The sheet is dismissed before the callback, so the listener runs after dismissal
                // has been requested.
                dismiss();
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(false, position);
                }
            }
        });

        WriteGridAdapter vipAdapter = new WriteGridAdapter(getContext(), vipBeans);
        mVipList.setAdapter(vipAdapter);
        mVipList.setCacheColorHint(0);
        mVipList.setSelector(new ColorDrawable(0));
        mVipList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(true, position);
                }
            }
        });

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * This override and setOnShowListener only delegate to QMUIBottomSheet and add no behavior.
     */
    @Override
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        super.setOnDismissListener(onDismissListener);
    }

    @Override
    public void setOnShowListener(OnShowListener onShowListener) {
        super.setOnShowListener(onShowListener);
    }

    private void loadAd() {
        mTTAdNative = GMAdManagerHolder.get().createAdNative(mContext);
        // Requests up to two ads. The express view is screen width in dp by 120 dp, and the image
        // size is screen width in pixels by 120 dp converted to pixels. The mediation options mute
        // video, set volume 0.7 and pass video duration bounds of 1000 and 2000.
        mAdSlot = new AdSlot.Builder()
                .setCodeId(mAdUnitId)
                .setExpressViewAcceptedSize(ScreenUtils.getScreenWidthDp(mContext), 120)
                .setImageAcceptedSize(ScreenUtils.getScreenWidth(), ScreenUtils.dip2px(120))
                .setAdCount(2)
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setExtraObject("key_gdt_min_video_duration", 1000)
                        .setExtraObject("key_gdt_max_video_duration", 2000)
                        .setMuted(true)
                        .setVolume(0.7f)
                        .build()).build();

        //load ad
        if (TTAdSdk.getMediationManager() != null && TTAdSdk.isInitSuccess() && TTAdSdk.isSdkReady()) {
            // The preload runs only once the SDK reports a mediation manager, a successful init
            // and readiness; the feed load below is issued in either case.
            MediationPreloadRequestInfo requestInfo = new MediationPreloadRequestInfo(5, mAdSlot, Arrays.asList(mAdUnitId));
            TTAdSdk.getMediationManager().preload((Activity) mContext, Arrays.<IMediationPreloadRequestInfo>asList(requestInfo), 2, 2);
        }

        mTTAdNative.loadFeedAd(mAdSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                mAdContainer.setVisibility(View.GONE);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                // A null or empty result returns without hiding mAdContainer; only onError and the
                // callbacks below hide it.
                if (ads == null || ads.size() <= 0) {
                    return;
                }
                // Two ads are requested, but only the first is used.
                final TTFeedAd mTTFeedAd = ads.get(0);

                mTTFeedAd.setExpressRenderListener(new MediationExpressRenderListener() {

                    @Override
                    public void onAdClick() {
                    }

                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        mAdContainer.setVisibility(View.GONE);
                        if (mTTFeedAd != null) {
                            mTTFeedAd.destroy();
                        }
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height, boolean isExpress) {
                        if (mTTFeedAd == null || mTTFeedAd.getAdView() == null) {
                            return;
                        }
                        View adView = mTTFeedAd.getAdView();
                        // A View can have only one parent, so the ad view is detached from any
                        // previous parent before it goes into the emptied container.
                        ScreenUtils.removeFromParent(adView);
                        mAdContainer.removeAllViews();
                        mAdContainer.addView(adView);
                    }
                });
                //dislike设置
                mTTFeedAd.setDislikeCallback((Activity) mContext, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        //用户选择不喜欢原因后，移除广告展示
                        mAdContainer.removeAllViews();
                        mAdContainer.setVisibility(View.GONE);
                        mTTFeedAd.destroy();
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onShow() {

                    }
                });
                // render is called only after both listeners are attached, so the success or
                // failure callback reaches them.
                mTTFeedAd.render();
            }
        });
    }

    protected boolean isVip() {
        // Without a logged-in user the result is false at once.
        LCUser currentUser = LCUser.getCurrentUser();
        if (currentUser == null) {
            return false;
        }
        // Formatting the current time in GMT+08 and parsing it back with the same formatter gives
        // the current instant truncated to whole seconds; for example, 12:00:05.870 becomes
        // 12:00:05.000.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        Date curDate = new Date(System.currentTimeMillis());
        String curDateTime = formatter.format(curDate);
        try {
            Date vipStartTime = null;
            // vipStartTime may be stored as a Date, as epoch milliseconds in a Long or a
            // digit-only String, or as another String parsed by DateUtils.leancloudDateFromString;
            // any other type leaves it null.
            if (currentUser.get("vipStartTime") != null) {
                Object vipStartTimeObject = currentUser.get("vipStartTime");
                if (vipStartTimeObject instanceof Date) {
                    vipStartTime = (Date) vipStartTimeObject;
                } else if (vipStartTimeObject instanceof Long) {
                    vipStartTime = new Date((long)vipStartTimeObject);
                } else if (vipStartTimeObject instanceof String) {
                    if (StringUtil.isDigitString(String.valueOf(vipStartTimeObject))) {
                        vipStartTime = new Date(Long.parseLong(String.valueOf(vipStartTimeObject)));
                    } else {
                        vipStartTime = DateUtils.leancloudDateFromString(String.valueOf(vipStartTimeObject));
                    }
                }
            }

            Date vipEndTime = null;
            // vipEndTime goes through the same conversion, with the same types accepted.
            if (currentUser.get("vipEndTime") != null) {
                Object vipEndTimeObject = currentUser.get("vipEndTime");
                if (vipEndTimeObject instanceof Date) {
                    vipEndTime = (Date) vipEndTimeObject;
                } else if (vipEndTimeObject instanceof Long) {
                    vipEndTime = new Date((long)vipEndTimeObject);
                } else if (vipEndTimeObject instanceof String) {
                    if (StringUtil.isDigitString(String.valueOf(vipEndTimeObject))) {
                        vipEndTime = new Date(Long.parseLong(String.valueOf(vipEndTimeObject)));
                    } else {
                        vipEndTime = DateUtils.leancloudDateFromString(String.valueOf(vipEndTimeObject));
                    }
                }
            }

            Date nowDate = null;
            nowDate = formatter.parse(curDateTime);
            // Both checks return false whenever vipStartTime is null, so an end time alone never
            // grants VIP.
            if (vipStartTime == null && vipEndTime == null) {
                return false;
            }
            if (vipStartTime == null) {
                return false;
            }
            // 30 seconds of tolerance before the start time; a missing end time means no expiry
            if ((nowDate.getTime() - vipStartTime.getTime() + 30000L) > 0 && (vipEndTime == null || (vipEndTime.getTime() - nowDate.getTime()) > 0)) {
                return true;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reached when now falls outside the window or parsing failed.
        return false;
    }

    /**
     * isVip is true for a tap in the VIP grid and false for the base grid; position is the index
     * within that grid.
     */
    public interface OnItemClickListener {
        void onItemClick(boolean isVip, int position);
    }
}
