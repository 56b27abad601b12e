/*
 * Runs the membership purchase screen: it shows the plan cards, prices and member status, builds
 * an order, and hands the payment to Alipay, WeChat or UnionPay. Tapping a plan card sets
 * orderType, and the summary, card styling and pay button are redrawn from it. Paying first saves
 * an Order object to LeanCloud. A worker thread then posts a signed form to the payment server and
 * dispatches the returned data to the SDK for the chosen channel. A payment success waits five
 * seconds, refreshes the current user and checks the VIP flag again. foreverPrice is shared state:
 * the new-user offer lowers it and the countdown's onFinish restores it, and every price display
 * and the amount charged read it when they run.
 */
package com.dalsanex.lightnote.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import cn.leancloud.LCException;
import cn.leancloud.LCObject;
import cn.leancloud.LCUser;
import cn.leancloud.callback.RefreshCallback;
import cn.leancloud.callback.SaveCallback;
import cn.leancloud.convertor.ObserverBuilder;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.databinding.ActivityVipBinding;
import com.dalsanex.lightnote.pay.alipay.JPay;
import com.dalsanex.lightnote.pay.unionpay.UnionPay;
import com.dalsanex.lightnote.utils.BillUtils;
import com.dalsanex.lightnote.utils.ChannelUtil;
import com.dalsanex.payment.NativeSigner;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Prices are whole cents throughout; formatPrice turns them into yuan strings only for display.
 * Membership checks (isVip, getVipType) and toast come from BaseActivity.
 */
public class VipActivity extends BaseActivity {

    private ActivityVipBinding binding;
    Toolbar mToolbar;
    TextView mTvDeleteForeverPrice;
    RelativeLayout mRlForever;
    RelativeLayout mRlHalfYear;
    RelativeLayout mRlOneYear;
    TextView mTvForeverPrice;
    TextView mTvHalfYearPrice;
    TextView mTvOneYearPrice;
    TextView mTvForeverBadge;

    RadioButton mRbAlipay;
    RadioButton mRbWeixinPay;

    RadioButton mRbUnionPay;

    TextView mTvOrderDetail;
    TextView mTvOrderYear;
    Button mBtnPay;

    TextView mTvCoupon;
    TextView mTvVipPrivacy;
    TextView mTvVipStatus;
    TextView mTvVipHeroTitle;
    TextView mTvVipHeroSubtitle;

    /**
     * Selected plan code: 0 is half-year, 1 is one-year and 2 is permanent, as decided by the
     * action handlers, updateOrderSummary and payAction. It starts on the permanent plan, matching
     * what is shown first.
     */
    private int orderType = 2;

    /**
     * Plan prices in cents, for example 3900 is shown as ¥39.00. foreverPrice drops to 3500 during
     * the first 24 hours after registration and returns to 3900 when the countdown ends.
     */
    private int foreverPrice = 3900;
    private int oneYearPrice = 2000;
    private int halfYearPrice = 1500;

    /**
     * Timeouts in seconds for the payment-confirm HTTP client. Reading is allowed to wait ten
     * times longer than connecting or writing.
     */
    private static final int CONNECT_TIMEOUT = 6;
    private static final int READ_TIMEOUT = 60;
    private static final int WRITE_TIMEOUT = 6;
    /**
     * Each row holds a single-character icon, a title and a description, in that order, and
     * setupPrivileges reads them by index 0, 1 and 2.
     */
    private static final String[][] PRIVILEGES = new String[][]{
        {"净", "无广告体验", "去除广告干扰，记录更专注"},
        {"云", "云端自动同步", "数据实时同步，无需手动操作"},
        {"彩", "多彩文本", "解锁更多文字颜色，让记录更生动"},
        {"图", "思维导图", "用结构化视图整理想法与灵感"},
        {"锁", "密码与指纹解锁", "为重要记录提供更贴心的隐私保护"},
        {"识", "OCR 与银行卡识别", "快速识别印刷文字及银行卡号"},
        {"出", "导出数据", "支持导出 PDF，整理分享更方便"},
        {"纸", "自定义信纸", "自由切换信纸，记录更有氛围"},
        {"多", "不限图片数量", "取消单张限制，随心添加更多照片"},
        {"封", "自定义记事本封面", "用喜欢的封面打造专属记事本"},
        {"新", "持续更新", "陆续解锁录音、Markdown 等会员功能"},
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must be inflated and set as content before any view field below is read,
        // because every field is copied from it.
        binding = ActivityVipBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        this.mToolbar = binding.title.toolbar;
        this.mTvDeleteForeverPrice = binding.tvDeleteForeverPrice;
        this.mRlForever = binding.rlForever;
        this.mRlHalfYear = binding.rlHalfYear;
        this.mRlOneYear = binding.rlOneYear;
        this.mTvForeverPrice = binding.tvForeverPrice;
        this.mTvHalfYearPrice = binding.tvHalfYearPrice;
        this.mTvOneYearPrice = binding.tvOneYearPrice;
        this.mTvForeverBadge = binding.clvForever;
        this.mRbAlipay = binding.rbAlipay;
        this.mRbWeixinPay = binding.rbWeixinPay;
        this.mRbUnionPay = binding.rbUnionPay;
        this.mTvOrderDetail = binding.tvOrderDetail;
        this.mTvOrderYear = binding.tvOrderYear;
        this.mBtnPay = binding.btnPay;
        this.mTvCoupon = binding.tvCoupon;
        this.mTvVipPrivacy = binding.tvVipPrivacy;
        this.mTvVipStatus = binding.tvVipStatus;
        this.mTvVipHeroTitle = binding.tvVipHeroTitle;
        this.mTvVipHeroSubtitle = binding.tvVipHeroSubtitle;
        // Clipping to the outline lets the hero card's background shape also trim its children.
        binding.vipHeroCard.setClipToOutline(true);

        setSupportActionBar(mToolbar);
        setupPrivileges();

        // Each plan card and the pay button route to the shared handlers, so clicks and dialog
        // choices follow one code path.
        binding.rlForever.setOnClickListener(view -> foreverAction());
        binding.rlHalfYear.setOnClickListener(view -> halfYearAction());
        binding.rlOneYear.setOnClickListener(view -> oneYearAction());
        binding.btnPay.setOnClickListener(view -> payAction());

        setTitle("会员中心");
        // Alipay is the default method, so the first summary drawn below already includes the
        // 50-cent Alipay reduction and the coupon line.
        this.mRbAlipay.setChecked(true);
        // Leaving through the toolbar mirrors the back-key handling in onKeyDown. Members exit at
        // once; everyone else gets a retention dialog whose positive button starts payment for the
        // currently selected plan.
        this.mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isVip()) {
                    finish();
                } else {
                    new MaterialDialog.Builder(VipActivity.this).title("稍等一下")
                        .content("取消购买将无法获得自动同步、导出数据、OCR文字识别、上传图片限制等特权哦")
                        .negativeText("残忍离开")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                payAction();
                            }
                        })
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                finish();
                            }
                        })
                        .positiveText("继续支付")
                        .negativeColor(Color.parseColor("#999999"))
                        .positiveColorRes(R.color.colorPrimary)
                        .build()
                        .show();
                }
            }
        });
        // Strikes through the reference price text so that it reads as the old price next to the
        // offer.
        mTvDeleteForeverPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // The offer needs a logged-in user with a known creation time who is not yet a member.
        // Without a user, the normal prices stay in place.
        LCUser user = LCUser.getCurrentUser();
        // 当有user信息时做如下操作来判断是否是新人
        if (user != null && user.getCreatedAt() != null && !isVip()) {
            // 当注册时间超过24小时，就不允许再购买打折价格
            if (System.currentTimeMillis() - user.getCreatedAt().getTime() < 24 * 60 * 60 * 1000) {
                // 自己算一下剩余的时间，方便在按钮上实时显示剩余时间
                remainMinute = (1000 * 60 * 60 * 24 + user.getCreatedAt().getTime() - System.currentTimeMillis())/1000;
                // For example, an account created 20 hours ago gets 4 hours, or 14400 seconds, in
                // remainMinute. The permanent plan then costs 3500 cents until startCountdown's
                // onFinish puts 3900 back.
                foreverPrice = 3500;
                mTvForeverBadge.setText("新人特惠"); // 顶部文字显示说明
                // 开启一个定时器，来实时显示倒计时，并根据时间进行真实的价格调整
                startCountdown(remainMinute);
            }
        }
        // Price labels are set only after the offer check, so the permanent card shows the
        // discounted price when the offer applies.
        mTvHalfYearPrice.setText(formatPrice(halfYearPrice));
        mTvForeverPrice.setText(formatPrice(foreverPrice));
        mTvOneYearPrice.setText(formatPrice(oneYearPrice));
        // Card styling and the summary must follow the final foreverPrice and the default Alipay
        // choice, so both are drawn here.
        updatePlanSelection();
        updateOrderSummary();
        // Only Alipay's checked state changes the summary, through the 50-cent reduction and the
        // coupon line, so only its toggles trigger a refresh.
        this.mRbAlipay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateOrderSummary();
            }
        });
        // Offsets 8 to 18 cover the bracketed agreement title, from the opening 《 through the
        // closing 》. Any change to this text requires changing both spans' offsets.
        String str = "开通即代表您同意《轻记事本会员协议》";
        Spannable spannable = new SpannableStringBuilder(str);
        // Tapping the title opens the agreement page in WebViewActivity, which receives the extra
        // value 102 under "from". The underline is removed so that only the colour span marks the
        // link.
        spannable.setSpan(
                new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        Intent intent1 = new Intent(VipActivity.this, WebViewActivity.class);
                        intent1.putExtra("from", 102);
                        startActivity(intent1);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                    }
                },
                8,
                18,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // Colours the same character range as the clickable span, so the link stands out without
        // an underline.
        spannable.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.vip_accent)),
                8,
                18,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        this.mTvVipPrivacy.setText(spannable);
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        this.mTvVipPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Inflates one row per PRIVILEGES entry into vipPrivilegeList, in array order. Inflating with
     * attachToRoot false and then calling addView gives each row the list's layout params without
     * attaching it twice.
     */
    private void setupPrivileges() {
        for (int index = 0; index < PRIVILEGES.length; index++) {
            View itemView = getLayoutInflater().inflate(R.layout.item_vip_privilege, binding.vipPrivilegeList, false);
            ((TextView) itemView.findViewById(R.id.vip_privilege_icon)).setText(PRIVILEGES[index][0]);
            ((TextView) itemView.findViewById(R.id.vip_privilege_title)).setText(PRIVILEGES[index][1]);
            ((TextView) itemView.findViewById(R.id.vip_privilege_description)).setText(PRIVILEGES[index][2]);
            // The last row hides its divider, so no separator line is drawn below the final
            // privilege.
            if (index == PRIVILEGES.length - 1) {
                itemView.findViewById(R.id.vip_privilege_divider).setVisibility(View.GONE);
            }
            binding.vipPrivilegeList.addView(itemView);
        }
    }

    /**
     * remainMinute holds the seconds left in the new-user offer, as computed in onCreate.
     * countDownTimer is kept so onDestroy can cancel it.
     */
    private Long remainMinute;
    private CountDownTimer countDownTimer;

    /**
     * Ticks once a second over initialSeconds * 1000 milliseconds.
     */
    private void startCountdown(Long initialSeconds) {
        // 倒数业务，在支付按钮上显示新人特惠的剩余时间
        countDownTimer = new CountDownTimer(initialSeconds * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Splits the remaining time into hours, minutes and seconds. For example, 3725
                // seconds becomes 1, 2 and 5, shown as "1时2分5秒".
                long seconds = millisUntilFinished / 1000;
                long hours = seconds / 3600;
                long minutes = (seconds % 3600) / 60;
                long secs = seconds % 60;
                String timeString = String.format("%d时%d分%d秒", hours, minutes, secs);
                // The countdown is written onto the pay button only while the permanent plan is
                // selected. Picking another plan lets updatePayButtonState's text stand until the
                // user switches back.
                if (orderType==2){
                    mBtnPay.setText("新人特惠 "+timeString);
                }
            }

            // Restores the normal permanent price and refreshes the badge, price label, summary
            // and button, so later payments charge 3900 cents.
            public void onFinish() {
                // 计时完成后恢复原价
                foreverPrice = 3900;
                mTvForeverBadge.setText("限时特惠");
                mTvForeverPrice.setText(formatPrice(foreverPrice));
                updateOrderSummary();
                updatePayButtonState();
            }
        }.start();
    }
    @Override
    protected void onDestroy() {
        // Cancelling stops any later tick or finish callback from touching this activity's views
        // after it is gone.
        super.onDestroy();
        // 防止活动销毁时计时器未停止导致的错误
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Each plan handler sets its orderType code and then redraws the cards, the order summary and
     * the button text in the same order.
     */
    public void foreverAction() {
        orderType = 2;
        updatePlanSelection();
        updateOrderSummary();
        updatePayButtonState();
    }

    public void halfYearAction() {
        orderType = 0;
        updatePlanSelection();
        updateOrderSummary();
        updatePayButtonState();
    }

    public void oneYearAction() {
        orderType = 1;
        updatePlanSelection();
        updateOrderSummary();
        updatePayButtonState();
    }

    /**
     * Exactly one card is marked selected, because each call compares the same orderType against a
     * different code.
     */
    private void updatePlanSelection() {
        updatePlanCard(mRlHalfYear, binding.tvHalfYear, mTvHalfYearPrice, orderType == 0);
        updatePlanCard(mRlOneYear, binding.tvOneYear, mTvOneYearPrice, orderType == 1);
        updatePlanCard(mRlForever, binding.tvForever, mTvForeverPrice, orderType == 2);
    }

    /**
     * Selected and unselected cards differ in background drawable and in the colour shared by
     * their type and price labels.
     */
    private void updatePlanCard(RelativeLayout planView, TextView typeView, TextView priceView, boolean selected) {
        planView.setBackgroundResource(selected ? R.drawable.vip_plan_selected : R.drawable.vip_plan_unselected);
        int color = getResources().getColor(selected ? R.color.vip_text : R.color.vip_text_primary);
        typeView.setTextColor(color);
        priceView.setTextColor(color);
    }

    /**
     * The summary shows the selected plan's name and the amount to pay. Plan codes other than 0
     * and 1 fall into the permanent branch.
     */
    private void updateOrderSummary() {
        int selectedPrice;
        if (orderType == 0) {
            selectedPrice = halfYearPrice;
            mTvOrderYear.setText("半年会员");
        } else if (orderType == 1) {
            selectedPrice = oneYearPrice;
            mTvOrderYear.setText("一年会员");
        } else {
            selectedPrice = foreverPrice;
            mTvOrderYear.setText("永久会员");
        }
        boolean alipaySelected = mRbAlipay.isChecked();
        // With Alipay checked, 50 cents come off the plan price, for example 1500 becomes 1450 and
        // is shown as ¥14.50. The coupon line is visible only in that case.
        mTvOrderDetail.setText(formatPrice(alipaySelected ? selectedPrice - 50 : selectedPrice));
        mTvCoupon.setVisibility(alipaySelected ? View.VISIBLE : View.GONE);
    }

    /**
     * Divides by 100.0 to get yuan and keeps two decimals, so 3850 becomes "¥38.50".
     */
    private String formatPrice(int priceInCents) {
        return "¥" + String.format("%.2f", priceInCents / 100.0);
    }

    /**
     * Computes the amount the same way updateOrderSummary displays it, including the Alipay
     * 50-cent reduction, and passes the plan's title and description along. Without a logged-in
     * user it opens the login screen instead.
     */
    public void payAction(){
        LCUser user=LCUser.getCurrentUser();
        if(user==null){
            startActivity(new Intent(VipActivity.this,LoginActivity.class));//调转到登录界面
        }else {
            if (orderType==0){
                payAction("轻记事本半年会员","轻记事本半年会员使用权", mRbAlipay.isChecked() ? halfYearPrice -50:halfYearPrice);
            }else if (orderType==1){
                payAction("轻记事本一年会员","轻记事本一年会员使用权", mRbAlipay.isChecked() ? oneYearPrice -50:oneYearPrice);
            }else if (orderType==2){
                payAction("轻记事本永久会员","轻记事本永久会员使用权", mRbAlipay.isChecked() ? foreverPrice -50:foreverPrice);
            }
        }
    }

    /**
     * Three stages run here: the Order record is saved on the main flow; after the save succeeds,
     * a worker thread signs and posts the confirm request; then the response data goes to the
     * chosen payment SDK. The HTTP request is sent only when the save reports no exception.
     */
    private void payAction(String orderTitle,String orderDesc,int orderPrice) {
        LCUser user=LCUser.getCurrentUser();
        if (user != null) {
            //永久用户不允许继续购买产品
            if (isVip()&&user.get("vipEndTime")==null){
                toast("您已是永久会员，请勿重复购买");
                return;
            }
            //先把服务器上创建订单
            MaterialDialog createPayDialog =new MaterialDialog.Builder(this).progress(true, 100).content("正在发起支付...").theme(Theme.LIGHT).build();
            createPayDialog.show();
            // The same bill number goes into the saved Order and into the signed request, which
            // ties the payment request to the stored order.
            String orderNum= BillUtils.genBillNum();
            // The Order row records title, amount, plan code, distribution channel and the owning
            // user.
            LCObject vipOrder =new LCObject("Order");//声明一个服务器端自定义类，表名是Order
            vipOrder.put("orderNumber",orderNum);
            vipOrder.put("orderTitle",orderTitle);
            vipOrder.put("orderPrice",orderPrice);
            vipOrder.put("orderType",orderType);
            vipOrder.put("channel", ChannelUtil.getChannel(this));
            vipOrder.put("user",user);
            // These fields travel as a JSON string in the signed "optional" form field. orderType
            // is converted to a string here, while the Order object stores it as a number.
            Map<String,Object> param =new HashMap<>();
            param.put("channel", ChannelUtil.getChannel(this));
            param.put("orderType",String.valueOf(orderType));
            // The callback only continues when e is null. On any other result nothing further runs
            // in this callback.
            vipOrder.saveInBackground().subscribe(ObserverBuilder.buildSingleObserver(new SaveCallback() {
                @Override
                public void done(LCException e) {
                    if (e == null) {
                        //当订单上传服务器成功时，开启一个线程
                        // 启动线程
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // A new client is built for each payment with the timeouts above
                                // and no response cache.
                                OkHttpClient client = new OkHttpClient.Builder()
                                        .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                                        .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                                        .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                                        .cache(null)
                                        .build();
                                //检查渠道类型
                                int channelType = 0;
                                // Channel codes sent to the server are 1 for Alipay, 2 for
                                // UnionPay and 0 for WeChat. The checks run in this order, so a
                                // later checked button overrides an earlier one, and the code
                                // stays 0 when none is checked.
                                if (mRbAlipay.isChecked()) {
                                    channelType = 1;
                                }
                                if (mRbUnionPay.isChecked()) {
                                    channelType = 2;
                                }
                                if (mRbWeixinPay.isChecked()) {
                                    channelType = 0;
                                }
                                // 按照字典序排序表单数据
                                TreeMap<String, String> sortedParams = new TreeMap<>();
                                // A TreeMap keeps keys in lexicographic order. generateSign
                                // therefore concatenates them as appPackageName, billDesc,
                                // billFee, billNum, billTitle, channelType, nonce, optional,
                                // timestamp, and the server has to rebuild the same order to check
                                // the signature.
                                sortedParams.put("billTitle", orderTitle);
                                sortedParams.put("billFee", String.valueOf(orderPrice));
                                sortedParams.put("billNum", orderNum);
                                sortedParams.put("channelType", String.valueOf(channelType));
                                sortedParams.put("appPackageName", "com.dalsanex.lightnote");
                                sortedParams.put("billDesc", orderDesc);
                                sortedParams.put("nonce", BillUtils.fastSimpleUUID());
                                sortedParams.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                                sortedParams.put("optional", new JSONObject(param).toString());
                                // The nonce and the seconds-based timestamp are part of the signed
                                // content, so each request gets a different signature even for the
                                // same bill.
                                String sign = generateSign(sortedParams);
                                // An empty signature counts as a signing failure. The dialog is
                                // closed on the UI thread and nothing is sent.
                                if (sign.length() == 0) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (createPayDialog.isShowing()) {
                                                createPayDialog.dismiss();
                                            }
                                            toast("支付签名失败，请稍后重试");
                                        }
                                    });
                                    return;
                                }
                                // The form carries exactly the signed values, read back from the
                                // map, plus the signature itself. Any field added to one must be
                                // added to the other.
                                FormBody formBody = new FormBody.Builder()
                                        .add("billTitle", sortedParams.get("billTitle"))
                                        .add("billFee", sortedParams.get("billFee"))
                                        .add("billNum", sortedParams.get("billNum"))
                                        .add("channelType", sortedParams.get("channelType"))
                                        .add("appPackageName", sortedParams.get("appPackageName"))
                                        .add("billDesc", sortedParams.get("billDesc"))
                                        .add("nonce", sortedParams.get("nonce"))
                                        .add("timestamp", sortedParams.get("timestamp"))
                                        .add("optional", sortedParams.get("optional"))
                                        .add("sign", sign)
                                        .build();
                                // 使用表单对象创建请求
                                Request request = new Request.Builder()
                                        .url("https://pay.notepay.example/orderV3/confirm")
                                        .post(formBody)
                                        .build();
                                // execute() blocks this worker thread, which is why the request
                                // runs off the main thread.
                                try {
                                    Response response = client.newCall(request).execute();
                                    // The progress dialog is closed as soon as any response
                                    // arrives, before its status or body is checked.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            createPayDialog.dismiss();
                                        }
                                    });
                                    // A non-2xx status is turned into an IOException, so it ends
                                    // in the same "网络异常" toast as a failed connection.
                                    if (!response.isSuccessful()) {
                                        throw new IOException("Unexpected code " + response);
                                    }
                                    // The body can only be read once, so it is kept as a string
                                    // and parsed below.
                                    String responseBodyStr = response.body().string();
                                    try {
                                        JSONObject responseBody=new JSONObject(responseBodyStr);
                                        // A missing code reads as 0 with optInt, so a successful
                                        // status whose JSON body lacks "code" still follows the
                                        // success path.
                                        int code = responseBody.optInt("code");
                                        if (code == 0) {
                                            // Alipay takes the "data" field as a string, WeChat
                                            // takes it as a JSON object, and any other channel
                                            // code goes to UnionPay. Each listener routes success
                                            // to paySuccess and shows failures and cancels on the
                                            // UI thread.
                                            if (channelType==1) {
                                                JPay.getIntance(VipActivity.this).toAliPay(responseBody.optString("data"), new JPay.AliPayListener() {
                                                    @Override
                                                    public void onPaySuccess() {
                                                        paySuccess();
                                                    }

                                                    @Override
                                                    public void onPayError(final int error_code, final String error_message) {
                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                Toast.makeText(VipActivity.this, "支付失败：" + error_code + " " + error_message, Toast.LENGTH_SHORT).show();
                                                            }
                                                        });
                                                    }

                                                    @Override
                                                    public void onPayCancel() {
                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                toast("取消交易");
                                                            }
                                                        });

                                                    }
                                                });
                                            } else if (channelType == 0) {
                                                // optJSONObject returns null when "data" is not an
                                                // object, so this branch needs the server to send an
                                                // object for WeChat.
                                                JSONObject data = responseBody.optJSONObject("data");
                                                com.dalsanex.lightnote.pay.weixin.JPay.getIntance(VipActivity.this).toWxPay(data.toString(), new com.dalsanex.lightnote.pay.weixin.JPay.WxPayListener() {
                                                    @Override
                                                    public void onPaySuccess() {
                                                        paySuccess();
                                                    }

                                                    @Override
                                                    public void onPayError(final int error_code, final String error_message) {
                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                Toast.makeText(VipActivity.this, "支付失败：" + error_code + " " + error_message, Toast.LENGTH_SHORT).show();
                                                            }
                                                        });
                                                    }

                                                    @Override
                                                    public void onPayCancel() {
                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                Toast.makeText(VipActivity.this, "取消交易", Toast.LENGTH_SHORT).show();
                                                            }
                                                        });

                                                    }
                                                });
                                            } else {
                                                String data = responseBody.optString("data");
                                                // UnionPay is started on the UI thread, so its
                                                // callbacks below run there and can show toasts
                                                // directly. The mode "00" is passed through
                                                // unchanged.
                                                runOnUiThread(new Runnable() {

                                                    @Override
                                                    public void run() {
                                                        com.dalsanex.lightnote.pay.unionpay.JPay.getIntance(VipActivity.this).toUnionPay("00", data, new com.dalsanex.lightnote.pay.unionpay.JPay.UnionPayListener() {
                                                            @Override
                                                            public void onPaySuccess() {
                                                                paySuccess();
                                                            }

                                                            @Override
                                                            public void onPayError(int error_code, String error_message) {
                                                                Toast.makeText(VipActivity.this, "支付失败：" + error_code + " " + error_message, Toast.LENGTH_SHORT).show();

                                                            }

                                                            @Override
                                                            public void onPayCancel() {
                                                                toast("取消交易");
                                                            }

                                                            @Override
                                                            public void onUnionPay(String s, String s1, String s2) {

                                                            }
                                                        });
                                                    }
                                                });
                                            }
                                        } else {
                                            // Any non-zero code shows the server's "message" text
                                            // to the user.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    toast(responseBody.optString("message"));
                                                }
                                            });
                                        }
                                    } catch (JSONException ex) {
                                        // A body that is not valid JSON is reported as a server
                                        // error rather than a network error.
                                        ex.printStackTrace();
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                toast("服务器错误");
                                            }
                                        });
                                    }
                                } catch (final IOException ex) {
                                    // Handles both transport failures and non-2xx statuses. The
                                    // dialog check here covers failures thrown before the dismiss
                                    // after execute ran.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            toast("网络异常");
                                            if (createPayDialog != null && createPayDialog.isShowing()) {
                                                createPayDialog.dismiss();
                                            }
                                        }
                                    });
                                    ex.printStackTrace();
                                }
                            }
                        }).start();
                    }
                }
            }));
        } else {
            //如果当前账号没有登录，启动登录页面
            startActivity(new Intent(VipActivity.this, LoginActivity.class));
        }


    }

    /**
     * Builds the string to sign as key=value pairs joined by "&" in the map's iteration order,
     * skipping any "sign" key, and passes it to the native signer. For example, {a=1, b=2} gives
     * "a=1&b=2". Values are joined raw, without URL encoding.
     */
    private String generateSign(Map<String, String> sortedParams) {
        StringBuilder signaStr=new StringBuilder();
        for (Map.Entry<String,String> entry:sortedParams.entrySet()){
            if ("sign".equals(entry.getKey())) {
                continue;
            }
            signaStr.append(entry.getKey())
                    .append("=")
                    .append(entry.getValue())
                    .append("&");
        }
        // Removes the trailing "&" left by the loop. An empty map stays an empty string.
        if (signaStr.length() > 0) {
            signaStr.deleteCharAt(signaStr.length() - 1);
        }
        return NativeSigner.signOrderContent(signaStr.toString());
    }

    @Override
    public void onResume() {
        // Member state can change while the screen is away, for example after login or after a
        // payment app returns, so the status texts and button are refreshed on every resume.
        super.onResume();
        updateMemberState();
        updatePayButtonState();
    }

    /**
     * A vip type of 2 shows the permanent-member texts, 1 shows the active-member texts, and any
     * other value shows the not-yet-joined texts.
     */
    private void updateMemberState() {
        int vipType = getVipType();
        if (vipType == 2) {
            mTvVipStatus.setText("权益生效中");
            mTvVipHeroTitle.setText("永久会员已解锁");
            mTvVipHeroSubtitle.setText("全部会员权益已为你开启");
        } else if (vipType == 1) {
            mTvVipStatus.setText("权益生效中");
            mTvVipHeroTitle.setText("会员权益生效中");
            mTvVipHeroSubtitle.setText("全部会员权益已为你开启");
        } else {
            mTvVipStatus.setText("尚未开通");
            mTvVipHeroTitle.setText("升级会员，专注每一次记录");
            mTvVipHeroSubtitle.setText("无广告 · 云同步 · 更多专业记录能力");
        }
    }

    /**
     * Type 2 disables the button with fixed text. Otherwise the button stays enabled, existing
     * members see "继续订阅", and non-members see the label for the selected plan. This call
     * overwrites any countdown text until the next tick.
     */
    private void updatePayButtonState() {
        int vipType = getVipType();
        if (vipType == 2) {
            mBtnPay.setText("已解锁永久版");
            mBtnPay.setTextColor(Color.WHITE);
            mBtnPay.setEnabled(false);
            mBtnPay.setBackgroundResource(R.drawable.vip_pay_button_disabled);
        } else {
            // Styling is reset here because an earlier call may have left the disabled look on the
            // button.
            mBtnPay.setTextColor(getResources().getColor(R.color.vip_text));
            mBtnPay.setEnabled(true);
            mBtnPay.setBackgroundResource(R.drawable.vip_pay_button_enabled);
            if (vipType == 1){
                mBtnPay.setText("继续订阅");
            }else if (orderType==0){
                mBtnPay.setText("立即解锁半年版");
            }else if (orderType==1){
                mBtnPay.setText("立即解锁一年版");
            }else {
                mBtnPay.setText("立即解锁永久版");
            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is intercepted for the same retention flow as the toolbar, so members leave
        // directly and others see the continue-or-leave dialog.
        if (keyCode== KeyEvent.KEYCODE_BACK){
            if (isVip()){
                finish();
            }else {
                new MaterialDialog.Builder(this).title("稍等一下")
                        .content("取消购买将无法获得自动同步、导出数据、OCR文字识别、上传图片限制等特权哦")
                        .negativeText("残忍离开")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                payAction();
                            }
                        })
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                               finish();
                            }
                        })
                        .positiveText("继续支付")
                        .negativeColor(Color.parseColor("#999999"))
                        .positiveColorRes(R.color.colorPrimary)
                        .build()
                        .show();
            }
            // Returning true consumes the back key, so the default finish does not run while the
            // dialog is shown.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Every activity result is passed to the UnionPay handler, whatever its request code, and
        // a result it cannot parse is only logged.
        try {
            UnionPay.getInstance(this).onUnionPayResult(data);
        }catch (JSONException e){
            e.printStackTrace();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }



    /**
     * Marshals onto the UI thread because the payment listeners may call in from other threads.
     * The dialog cannot be dismissed by the user, so it stays up until the refresh callback closes
     * it.
     */
    private void paySuccess() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //构建一个popDialog，当5秒钟后会调用回调的时候，让弹窗消失
                final MaterialDialog dialog=new MaterialDialog.Builder(VipActivity.this)
                        .title("正在确认支付结果").content("请稍候......")
                        .cancelable(false).canceledOnTouchOutside(false)
                        .progress(true,100,true).build();
                dialog.show();
                //设置一个定时器，5秒后再来拉取服务器信息
                Timer timer =new Timer();
                // After 5000 ms the refresh runs on the UI thread. It uses the current user, so a
                // user who logged out during the wait would make getCurrentUser() return null
                // here.
                TimerTask timerTask=new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //刷新用户信息
                                LCUser.getCurrentUser().fetchInBackground().subscribe(ObserverBuilder.buildSingleObserver(new RefreshCallback<LCObject>() {
                                    @Override
                                    public void done(LCObject lcObject, LCException e) {
                                        // The dialog is closed whether or not the refresh failed.
                                        // On failure no message follows and the screen stays open.
                                        if (dialog != null && dialog.isShowing()) {
                                            dialog.dismiss();
                                        }
                                        // Membership is checked again on the refreshed user.
                                        // Success closes the screen, and a non-member result tells
                                        // the user how to retry the status check.
                                        if (e == null) {
                                            //调用用户数据，判断用户是否是VIP
                                            if (isVip()) {
                                                toast("已为您开通高级账号");
                                                finish();
                                            } else {
                                                Toast.makeText(VipActivity.this, "未能获取您的支付结果，点击高级会员页面-已经购买或重新登录账户", Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    }
                                }));
                            }
                        });

                    }
                };
                timer.schedule(timerTask,5000);//设置5s倒计时
            }
        });
    }

}
