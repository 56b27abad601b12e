/*
 * Shows and edits the signed-in LeanCloud user's profile: nickname, avatar, phone, email,
 * membership expiry and the QQ and WeChat links. onCreate reads the current user once to fill the
 * views and wires each row to an action method. Actions that leave the screen report back in one
 * of two ways: through onActivityResult (avatar picker on request 188, phone binding on 10012, QQ
 * login data) or through an EventBus WeChatLoginEvent, which is only received between onStart and
 * onStop. Each server round trip updates its own view in its callback. onResume sends the user to
 * login whenever no user is current.
 */
package com.dalsanex.lightnote.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import cn.leancloud.LCCloud;
import cn.leancloud.LCException;
import cn.leancloud.LCFile;
import cn.leancloud.LCObject;
import cn.leancloud.LCUser;
import cn.leancloud.callback.RefreshCallback;
import cn.leancloud.callback.SaveCallback;
import cn.leancloud.convertor.ObserverBuilder;
import cn.leancloud.json.JSONObject;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.databinding.ActivityUserCenterBinding;
import com.dalsanex.lightnote.event.WeChatLoginEvent;
import com.dalsanex.lightnote.manager.DataSysManager;
import com.dalsanex.lightnote.utils.AppManager;
import com.dalsanex.lightnote.utils.DateUtils;
import com.dalsanex.lightnote.utils.DeviceUtils;
import com.dalsanex.lightnote.utils.StringUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.FileNotFoundException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

/**
 * Profile screen. The view fields below are only aliases of binding members, set in onCreate, so
 * either name reaches the same view.
 */
public class UserCenterActivity extends BaseActivity
{

    ImageView mIvAvatar;
    Toolbar mToolbar;
    TextView mTvUserName;
    TextView mTvVip;
    RelativeLayout mRlVip;

    TextView mTvNickName;
    TextView mTvPhone;
    TextView mTvEmail;
    View mEmailLine;

    TextView mTvWechatInfo;
    TextView mTvQqInfo;

    RelativeLayout mRlNickName;
    RelativeLayout mRlChangePassword;
    RelativeLayout mRlAvatar;
    RelativeLayout mRlPhone;
    RelativeLayout mRlEmail;


    RelativeLayout mRlQqAccount;
    RelativeLayout mRlWechatAccount;
    LinearLayout mLlContent;

    /**
     * Created in onCreate and used twice: to start QQ login, and by QQLoginListener to record the
     * returned openid and token.
     */
    private Tencent mTencent = null;
    private IWXAPI mWxApi;
    /**
     * A single listener instance is shared by mTencent.login and by Tencent.onActivityResultData,
     * so the login result reaches the same handler that started the flow.
     */
    private QQLoginListener mQQLoginListener;
    /**
     * Set by bindQQAction and cleared on the next onActivityResult, so only a result that follows
     * a QQ action is forwarded to the QQ SDK.
     */
    private boolean isQQLogin = false;

    private ActivityUserCenterBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating through the generated binding gives typed view references without
        // findViewById; the assignments after it just copy them into the older fields.
        binding = ActivityUserCenterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        mRlAvatar = binding.rlAvatar;
        mTvNickName = binding.tvNickName;
        mRlNickName = binding.rlNickName;
        mTvPhone = binding.tvPhone;
        mRlPhone = binding.rlPhone;
        mRlChangePassword = binding.rlChangePassword;
        mLlContent = binding.llContent;
        mTvEmail = binding.tvEmail;
        mRlEmail = binding.rlEmail;
        mTvWechatInfo = binding.tvWechatInfo;
        mRlWechatAccount = binding.rlWechatAccount;
        mTvQqInfo = binding.tvQqInfo;
        mRlQqAccount = binding.rlQqAccount;
        mIvAvatar = binding.ivAvatar;
        mTvUserName = binding.tvUserName;
        mTvVip = binding.tvVip;
        mRlVip = binding.rlVip;
        mToolbar = binding.title.toolbar;
        mEmailLine = binding.viewEmailLine;




        // The toolbar is installed as the action bar before setTitle, so the title set below shows
        // on this toolbar.
        setSupportActionBar(mToolbar);

        binding.rlChangePassword.setOnClickListener(view -> changePasswordAction());
        binding.rlNickName.setOnClickListener(view -> nickNameChangeAction());
        binding.rlAvatar.setOnClickListener(view -> avatarChangeAction());
        binding.rlVip.setOnClickListener(view -> vipAction());
        binding.rlPhone.setOnClickListener(view -> changePhoneAction());
        binding.btnLogout.setOnClickListener(view -> logOutAction());
        binding.btnDeleteAccount.setOnClickListener(view -> deleteAction());
        binding.rlQqAccount.setOnClickListener(view -> bindQQAction());
        binding.rlWechatAccount.setOnClickListener(view -> bindWeixinAction());

        setTitle("用户中心");

        // The toolbar's navigation button closes this screen instead of going up the hierarchy.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The WeChat API object is created and registered before any click can reach
        // bindWeixinAction, which relies on it for the install check and for sendReq.
        mWxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        mWxApi.registerApp("YOUR_WECHAT_APP_ID");
        // The third argument is the FileProvider authority the QQ SDK gets for sharing files; the
        // listener created below must exist before any QQ login starts.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this, "com.dalsanex.lightnote.fileProvider");
        Tencent.setIsPermissionGranted(true);
        mQQLoginListener = new QQLoginListener();
        LCUser user = LCUser.getCurrentUser();
        // A missing nickName shows a placeholder text rather than an empty row.
        if (user.getString("nickName") != null) {
            mTvNickName.setText(user.getString("nickName"));
        } else {
            mTvNickName.setText("无");
        }

        if (user.getUsername() != null) {
            mTvUserName.setText(user.getUsername());
        }


        // The avatar is circle-cropped and falls back to the default icon if loading fails; with
        // no stored avatar, the layout's image is left as it is.
        if (user.getString("avatar") != null) {
            Glide.with(this).applyDefaultRequestOptions(new RequestOptions().circleCrop().error(R.mipmap.ic_avatar_default)).load(user.getString("avatar")).into(mIvAvatar);
        }
        // Membership text has three cases: member with no vipEndTime is shown as permanent, member
        // with a date is shown as that date plus an expiry suffix, and non-member is shown as not
        // opened. vipAction repeats the same rule after a server refresh.
        if(isVip()){
            Date vipEndTime  = user.getDate("vipEndTime");
            if(vipEndTime == null){
                mTvVip.setText("永久会员");
            }

            else{
            mTvVip.setText(DateUtils.getStrDate(vipEndTime)+" 到期");}
        }
        else{
            mTvVip.setText("尚未开通");
        }
        // The change-password row is hidden only for accounts that have third-party authData and
        // neither email nor phone, since such an account has no password identity to change. Every
        // other combination shows it.
        JSONObject authData = user.getJSONObject("authData");
        if (authData != null && user.getEmail() == null && user.getMobilePhoneNumber() == null) {
            mRlChangePassword.setVisibility(View.GONE);
        } else {
            mRlChangePassword.setVisibility(View.VISIBLE);
        }
        // A missing phone number keeps the layout's default text and colour; a present one is
        // drawn in black.
        if (user.getMobilePhoneNumber() != null) {
            mTvPhone.setTextColor(Color.parseColor("#000000"));
            mTvPhone.setText(user.getMobilePhoneNumber());
        }

        // The email row and its divider line are shown or hidden together so no orphan separator
        // remains.
        if (user.getEmail() != null) {
            mRlEmail.setVisibility(View.VISIBLE);
            mEmailLine.setVisibility(View.VISIBLE);
            mTvEmail.setText(user.getEmail());
        } else {
            mRlEmail.setVisibility(View.GONE);
            mEmailLine.setVisibility(View.GONE);
        }
        // The keys "qq" and "wechat" in authData decide each label: bound is shown in black
        // (#000000), unbound in grey (#999999). With no authData at all, both show unbound.
        if (authData != null) {
            if (authData.containsKey("qq")) {
                mTvQqInfo.setText("已绑定");
                mTvQqInfo.setTextColor(Color.parseColor("#000000"));
            } else {
                mTvQqInfo.setText("未绑定");
                mTvQqInfo.setTextColor(Color.parseColor("#999999"));
            }
            if (authData.containsKey("wechat")) {
                mTvWechatInfo.setTextColor(Color.parseColor("#000000"));
                mTvWechatInfo.setText("已绑定");
            } else {
                mTvWechatInfo.setTextColor(Color.parseColor("#999999"));
                mTvWechatInfo.setText("未绑定");
            }
        }
        else{
            mTvQqInfo.setText("未绑定");
            mTvQqInfo.setTextColor(Color.parseColor("#999999"));
            mTvWechatInfo.setText("未绑定");
            mTvWechatInfo.setTextColor(Color.parseColor("#999999"));
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The QQ SDK only needs result data from its own login activity. The flag is cleared for
        // every result so a later picker or phone result is not routed to the QQ listener.
        if (isQQLogin) {
            Tencent.onActivityResultData(requestCode, resultCode, data, mQQLoginListener);
        }
        isQQLogin = false;
        // Cancelled or failed results from the picker or the phone screen are ignored entirely.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                // 188 is the request code avatarChangeAction passes to
                // SystemPhotoPickerActivity.launch.
                case 188:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && selectList.size() > 0) {
                        MaterialDialog dialog = new MaterialDialog.Builder(this)
                                .progress(true, 100)
                                .content("正在更改头像...")
                                .theme(Theme.LIGHT)
                                .build();
                        dialog.show();
                        // Only the first picked item is used, even if the list holds more.
                        LocalMedia localMedia = selectList.get(0);
                        String path;
                        // Picks the newest variant of the image. Cut and compressed uses the
                        // compressed path; cut only uses the cut path; anything else uses the
                        // original path, including compressed but not cut, so a compressed
                        // uncropped image still uploads the original file.
                        if (localMedia.isCompressed() && localMedia.isCut()) {
                            path = localMedia.getCompressPath();
                        } else if (localMedia.isCut() && !localMedia.isCompressed()) {
                            path = localMedia.getCutPath();
                        } else {
                            path = localMedia.getPath();
                        }

                        try {
                            // Throws FileNotFoundException when the path does not name a readable
                            // file, handled below. The upload is always named avatar.png, whatever
                            // the source format.
                            LCFile lcFile = LCFile.withAbsoluteLocalPath("avatar.png", path);
                            // Two chained saves: first the file upload, then the user record
                            // pointing at the new URL. Every branch of both callbacks dismisses
                            // the progress dialog.
                            lcFile.saveInBackground().subscribe(ObserverBuilder.buildSingleObserver(new SaveCallback<LCFile>() {
                                @Override
                                public void done(LCException e) {
                                    if (e == null) {
                                        String url = lcFile.getUrl();
                                        // The picker's cached image files are cleared as soon as
                                        // the upload has succeeded, before the user record is
                                        // saved.
                                        PictureFileUtils.deleteCacheDirFile(UserCenterActivity.this, PictureMimeType.ofImage());
                                        //更新头像
                                        LCUser user = LCUser.getCurrentUser();
                                        if (user != null) {

                                            // The old URL is read before it is overwritten, so
                                            // that its stored file can be removed once the new URL
                                            // is safely saved.
                                            String oldAvatarUrl = user.getString("avatar");
                                            user.put("avatar", url);
                                            // Makes the save refresh the local user with the
                                            // server's current field values.
                                            user.setFetchWhenSave(true);
                                            user.saveInBackground().subscribe(ObserverBuilder.buildSingleObserver(new SaveCallback() {
                                                @Override
                                                public void done(LCException e) {
                                                    dialog.dismiss();
                                                    if (e == null) {
                                                        //删除七牛的图片文件
                                                        String key = StringUtils.getFileKeyFromUrl(oldAvatarUrl);
                                                        // A null key (for example, no earlier avatar) skips
                                                        // the deletion. The cloud call is fire-and-forget:
                                                        // its result is ignored and errors are only logged.
                                                        if (key != null) {

                                                            Map<String, Object> map = new HashMap<>();
                                                            map.put("key", key);
                                                            LCCloud.callFunctionInBackground("deleteQiniuFileByKey", map).subscribe(result -> { }, Throwable::printStackTrace);

                                                        }
                                                        toast("修改头像成功");
                                                        // Reloads the avatar from the freshly uploaded URL
                                                        // with the same circle crop and fallback icon as
                                                        // onCreate.
                                                        Glide.with(UserCenterActivity.this).applyDefaultRequestOptions(new RequestOptions().circleCrop().error(R.mipmap.ic_avatar_default)).load(url).into(mIvAvatar);
                                                    } else {
                                                        toast("修改头像失败");
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }));
                                        }
                                        else{
                                            dialog.dismiss();
                                        }
                                    } else {
                                        dialog.dismiss();
                                        toast("上传头像失败，请稍后重试");
                                        e.printStackTrace();
                                    }
                                }
                            }));
                        } catch (FileNotFoundException e) {
                            dialog.dismiss();
                            toast("加载头像失败，请重新选择");
                            e.printStackTrace();
                        }


                    }
                    break;
                // 10012 is the request code changePhoneAction uses for BindPhoneActivity. The
                // phone and username are re-read because that screen may change both on the
                // current user.
                case 10012:
                    if (LCUser.getCurrentUser() != null && LCUser.getCurrentUser().getMobilePhoneNumber() != null) {
                        mTvPhone.setText(LCUser.currentUser().getMobilePhoneNumber());
                    }
                    mTvUserName.setText(LCUser.currentUser().getUsername());
                    break;
            }
        }
    }

    public void changePasswordAction() {
       // Opens the password flow, passing from_where with the value 2 to ChooseFindActivity.
       Intent intent = new Intent(this, ChooseFindActivity.class);
       intent.putExtra("from_where",2);
       startActivity(intent);
    }

    public void nickNameChangeAction() {
        // The current nickname pre-fills the dialog's input and may be null.
        String nick = LCUser.getCurrentUser().getString("nickName");
        // autoDismiss(false) keeps the dialog open after a button press. Empty or invalid input
        // therefore leaves it up for another try; only cancel or a finished save closes it.
        new MaterialDialog.Builder(this).autoDismiss(false).negativeText("取消").onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                dialog.dismiss();
            }
        }).title("修改昵称").input("昵称", nick, new MaterialDialog.InputCallback() {
            @Override
            public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                // The empty check runs on the UI thread. Validation and the save run on a worker
                // thread, so any toast raised from there goes through runOnUiThread.
                if (!input.toString().isEmpty()) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {

                                if (!isNickNameRegular(input.toString())) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            toast("昵称不合法");
                                        }
                                    });
                                } else {
                                    LCUser user = LCUser.getCurrentUser();
                                    // The put only changes the local user object; the
                                    // saveInBackground below sends it and, with fetch-when-save,
                                    // brings back the server's copy.
                                    user.put("nickName", input.toString());
                                    user.setFetchWhenSave(true);
                                    user.saveInBackground().subscribe(ObserverBuilder.buildSingleObserver(new SaveCallback() {
                                        @Override
                                        public void done(LCException e) {
                                            dialog.dismiss();
                                            if (e == null) {
                                                toast("修改成功");
                                                // The view is updated from the typed input only
                                                // after the server accepted the save.
                                                mTvNickName.setText(input.toString());
                                            } else {
                                                toast("修改昵称失败");
                                                e.printStackTrace();
                                            }
                                        }
                                    }));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                } else {
                    toast("昵称不能为空");
                }
            }
        }).build().show();
    }

    public void avatarChangeAction() {
        // Request code 188 routes the chosen image into the avatar branch of onActivityResult.
        SystemPhotoPickerActivity.launch(this, 188, 1.0f, 1.0f);
    }



    public void vipAction() {
        // With no current user the screen opens login instead. Otherwise the user is fetched from
        // the server so that membership changes made elsewhere appear without reopening the
        // screen.
        LCUser user = LCUser.getCurrentUser();
        if (user != null) {
            MaterialDialog dialog = new MaterialDialog.Builder(this)
                    .progress(true, 100)
                    .content("正在检测会员状态...")
                    .theme(Theme.LIGHT)
                    .build();
            dialog.show();

                user.fetchInBackground().subscribe(ObserverBuilder.buildSingleObserver(new RefreshCallback<LCObject>() {
                    @Override
                    public void done(LCObject object, LCException e) {
                        // The dialog is dismissed only if it is still showing, so an already
                        // closed dialog is not dismissed twice.
                        if(dialog!=null&& dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        if (e == null) {
                            // The current user is read again after the fetch, and isVip is
                            // evaluated on that fresh state with the same three-case display as
                            // onCreate.
                            LCUser user = LCUser.getCurrentUser();
                            if(user==null){
                                mTvVip.setText("尚未开通");
                                Toast.makeText(UserCenterActivity.this,"尚未开通会员",Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if(isVip()){
                                Date vipEndTime  = user.getDate("vipEndTime");
                                if(vipEndTime == null){
                                    mTvVip.setText("永久会员");
                                }

                                else{
                                    mTvVip.setText(DateUtils.getStrDate(vipEndTime)+" 到期");}
                                Toast.makeText(UserCenterActivity.this,"更新会员状态成功",Toast.LENGTH_SHORT).show();
                            }
                            else{
                                Toast.makeText(UserCenterActivity.this,"尚未开通会员",Toast.LENGTH_SHORT).show();
                                mTvVip.setText("尚未开通");
                            }

                        } else {
                            // An internal server error code is reported as a network error; any
                            // other code shows the exception's own message.
                            if (e.getCode() == LCException.INTERNAL_SERVER_ERROR) {
                                toast("网络错误");
                            } else {
                                toast(e.getLocalizedMessage());
                                e.printStackTrace();
                            }
                        }
                    }
                }));
            }
        else{
            startActivity(new Intent(this,LoginActivity.class));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration is paired with unregistration in onStop. EventBus rejects registering the
        // same subscriber twice, and the pairing also means WeChat results are only handled while
        // this screen is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Runs on the main thread with the code WeChat returned for the request sent by
     * bindWeixinAction. The cloud function exchanges that code for openid, access_token and
     * expires_in, which are then linked to the current user under the "wechat" platform.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeChatLoginEvent(WeChatLoginEvent event) {
        Map<String, Object> map = new HashMap<>();
        map.put("code", event.getCode());
        LCCloud.callFunctionInBackground("exchangeWeixinAccessToken", map)
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(Object result) {
                        try {
                            // Anything other than a map from the cloud function counts as a failed
                            // binding.
                            if (!(result instanceof Map)) {
                                toast("微信绑定失败");
                                return;
                            }

                            Map resultMap = (Map) result;
                            Object openidObject = resultMap.get("openid");
                            Object accessTokenObject = resultMap.get("access_token");
                            Object expiresInObject = resultMap.get("expires_in");
                            // All three values must be present; if any one is missing, the binding
                            // stops with a failure toast.
                            if (openidObject != null && accessTokenObject != null && expiresInObject != null) {
                                String openid = String.valueOf(openidObject);
                                String token = String.valueOf(accessTokenObject);
                                String expiresIn = String.valueOf(expiresInObject);
                                Map<String, Object> authData = new HashMap<String, Object>();
                                authData.put("access_token", token);
                                // The expiry goes under expires_at here, while QQLoginListener
                                // stores its expiry under expires_in.
                                authData.put("expires_at", expiresIn);
                                authData.put("openid", openid);
                                LCUser currentUser = LCUser.getCurrentUser();
                                if (currentUser == null) {
                                    toast("请先登录");
                                } else {
                                    currentUser.associateWithAuthData(authData, "wechat").subscribe(ObserverBuilder.buildSingleObserver(new SaveCallback() {
                                        @Override
                                        public void done(LCException e) {
                                            if (e == null) {
                                                toast("绑定成功");
                                                mTvWechatInfo.setText("已绑定");
                                                mTvWechatInfo.setTextColor(Color.parseColor("#000000"));
                                                // The user is re-fetched so the cached authData
                                                // contains "wechat"; without that, bindWeixinAction
                                                // would still treat the account as unbound. Its
                                                // result is ignored and errors are only logged.
                                                LCUser.currentUser().fetchInBackground().subscribe(user -> { }, Throwable::printStackTrace);
                                                return;
                                            } else if (e.getCode() == LCException.DUPLICATE_VALUE || e.getCode() == LCException.ACCOUNT_ALREADY_LINKED) {
                                                toast("该微信号已经绑定其他账号");
                                            } else {
                                                toast(e.getMessage());
                                                e.printStackTrace();
                                            }
                                            // Discards any unsaved changes the failed association
                                            // left queued on the local user, so a later save does
                                            // not resend them.
                                            LCUser.getCurrentUser().abortOperations();
                                        }
                                    }));
                                }

                            } else {
                                toast("微信绑定失败");
                            }

                        } catch (Exception e) {
                            toast("微信绑定失败");
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Errors with no message fall back to a generic binding-failure text.
                        String message = throwable.getLocalizedMessage();
                        if (message == null) {
                            message = "微信绑定失败";
                        }
                        toast(message);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    public void changePhoneAction() {
        Intent intent = new Intent(this, BindPhoneActivity.class);
        // Request code 10012 brings the result back to the phone branch of onActivityResult.
        startActivityForResult(intent, 10012);
    }

    public void logOutAction() {
        MaterialDialog sysDataDialog = new MaterialDialog.Builder(this)
                .progress(true, 100)
                .content("正在同步登出前的数据...")
                .theme(Theme.LIGHT)
                .build();
        // The progress dialog stays up while the blocking sync runs on a worker thread.
        sysDataDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Local data is deleted only if the sync reports success, so notes that failed to
                // upload stay on the device after logout.
                if (DataSysManager.getInstance().sysData(UserCenterActivity.this)) {
                    //同步成功
                    DataSysManager.getInstance().deleteAllData(UserCenterActivity.this);
                }
                LCUser user = LCUser.getCurrentUser();
                if (user != null) {
                    // Pending unsaved changes on the user are dropped before logOut clears the
                    // current user.
                    user.abortOperations();
                }

                LCUser.logOut();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        MobclickAgent.onProfileSignOff();
                        // The dialog is dismissed only while the activity is still alive, to avoid
                        // dismissing a window whose activity is gone.
                        if (!isDestroy(UserCenterActivity.this)) {
                            sysDataDialog.dismiss();
                        }
                        Intent intent = new Intent(UserCenterActivity.this, WelcomeActivity.class);
                        // NEW_TASK with CLEAR_TASK finishes every activity in the task, so Back
                        // cannot return to screens of the logged-out account.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                });
            }
        }).start();

    }

    public void deleteAction() {
        Intent intent = new Intent(this, DeleteAccountActivity.class);
        startActivity(intent);
    }

    /**
     * Works as a toggle. A linked QQ is unlinked only if another login method remains (WeChat,
     * email or phone); otherwise the unlink is refused. An unlinked QQ starts QQ login, whose
     * result goes through onActivityResult to mTencent and then to QQLoginListener.
     */
    public void bindQQAction() {
        if (!DeviceUtils.checkMobileQQ(this)) {
            toast("尚未安装QQ");
            return;
        }
        // The flag is set before the branches, so it is also set when the unbind dialog is shown;
        // onActivityResult clears it on the next result.
        isQQLogin = true;
        LCUser user = LCUser.getCurrentUser();
        JSONObject authData = user.getJSONObject("authData");
        if (authData != null && authData.containsKey("qq")) {
            if (authData.containsKey("wechat") || user.getEmail() != null || user.getMobilePhoneNumber() != null) {
                new MaterialDialog.Builder(this)
                        .content("确定取消绑定QQ")
                        .title("取消绑定")
                        .negativeText("取消")
                        .positiveText("确定")
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        }).onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        LCUser.getCurrentUser().dissociateWithAuthData("qq").subscribe(new Observer<LCUser>() {
                            @Override
                            public void onSubscribe(Disposable disposable) {

                            }

                            @Override
                            public void onNext(LCUser user) {
                                // The second argument true also persists the returned user
                                // locally, so the cached authData no longer contains "qq" for
                                // later checks.
                                LCUser.changeCurrentUser(user, true);
                                toast("取消绑定成功");
                                dialog.dismiss();
                                mTvQqInfo.setText("未绑定");
                                mTvQqInfo.setTextColor(Color.parseColor("#999999"));
                            }

                            @Override
                            public void onError(Throwable e) {
                                toast("取消绑定失败，请稍后重试");
                                // On failure, queued local changes from the unlink attempt are
                                // discarded.
                                LCUser.getCurrentUser().abortOperations();
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                    }
                }).build().show();
            } else {
                toast("取消绑定失败，至少需保留一种登录方式");
            }
        } else {
            // Asks only for the basic user-info scope; the response reaches
            // QQLoginListener.onComplete.
            mTencent.login(this, "get_simple_userinfo", mQQLoginListener);
        }
    }

    /**
     * Mirrors bindQQAction for WeChat. Unlinking needs QQ, email or phone to remain; binding sends
     * an auth request whose code comes back into this screen as a WeChatLoginEvent.
     */
    public void bindWeixinAction() {
        if (!mWxApi.isWXAppInstalled()) {
            toast("您还未安装微信客户端");
            return;
        }
        LCUser user = LCUser.getCurrentUser();
        JSONObject authData = user.getJSONObject("authData");
        if (authData != null && authData.containsKey("wechat")) {
            if (authData.containsKey("qq") || user.getEmail() != null || user.getMobilePhoneNumber() != null) {
                new MaterialDialog.Builder(this)
                        .content("确定取消绑定微信")
                        .title("取消绑定")
                        .negativeText("取消")
                        .positiveText("确定")
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        }).onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        LCUser.getCurrentUser().dissociateWithAuthData("wechat").subscribe(new Observer<LCUser>() {
                            @Override
                            public void onSubscribe(Disposable disposable) {

                            }

                            @Override
                            public void onNext(LCUser user) {
                                toast("取消绑定成功");
                                // The server's user replaces the current one and is persisted,
                                // dropping "wechat" from the cached authData.
                                LCUser.changeCurrentUser(user, true);
                                dialog.dismiss();
                                mTvWechatInfo.setText("未绑定");
                                mTvWechatInfo.setTextColor(Color.parseColor("#999999"));
                            }

                            @Override
                            public void onError(Throwable e) {
                                toast("取消绑定失败，请稍后重试");
                                LCUser.getCurrentUser().abortOperations();
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                    }
                }).build().show();
            } else {
                toast("取消绑定失败，至少需保留一种登录方式");
            }
        } else {
            SendAuth.Req req = new SendAuth.Req();
            // snsapi_userinfo requests user-info authorization. WeChat returns the state value
            // unchanged in its response.
            req.scope = "snsapi_userinfo";
            req.state = "diandi_wx_login";
            mWxApi.sendReq(req);
        }
    }


    /**
     * Receives QQ login results for bindQQAction. On success the openid and token are stored on
     * mTencent and then linked to the current user as "qq"; errors and cancel only show a toast.
     */
    private class QQLoginListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            // The QQ SDK delivers the response as an org.json object. getString throws
            // JSONException if any key is missing, and that is only logged: the user sees no
            // message.
            org.json.JSONObject jsonObject = (org.json.JSONObject) response;
            try {

                String openID = jsonObject.getString("openid");
                String accessToken = jsonObject.getString("access_token");
                String expires = jsonObject.getString("expires_in");
                mTencent.setOpenId(openID);
                mTencent.setAccessToken(accessToken, expires);
                Map<String, Object> authData = new HashMap<String, Object>();
                authData.put("access_token", accessToken);
                authData.put("expires_in", expires);
                authData.put("openid", openID);
                LCUser.getCurrentUser().associateWithAuthData(authData, "qq").subscribe(ObserverBuilder.buildSingleObserver(new SaveCallback<LCObject>() {
                    @Override
                    public void done(LCException e) {
                        if (e == null) {
                            toast("绑定成功");
                            mTvQqInfo.setText("已绑定");
                            mTvQqInfo.setTextColor(Color.parseColor("#000000"));
                            return;
                        } else if (e.getCode() == LCException.DUPLICATE_VALUE || e.getCode() == LCException.ACCOUNT_ALREADY_LINKED) {
                            toast("该QQ号已经绑定其他账号");
                        } else {
                            toast(e.getMessage());
                            e.printStackTrace();
                        }
                        // Reached only on failure, since success returns early; it discards the
                        // association's queued local changes.
                        LCUser.getCurrentUser().abortOperations();
                    }
                }));

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onError(UiError uiError) {
            toast(uiError.errorMessage);
        }

        @Override
        public void onCancel() {
            toast("取消登录");
        }

        /**
         * Warnings from the QQ SDK are ignored.
         */
        @Override
        public void onWarning(int i) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen. If the user was logged out or removed meanwhile,
        // every activity is finished and login is opened, so no screen of a missing account is
        // left.
        if (LCUser.getCurrentUser() == null) {
            AppManager.getAppManager().finishAllActivity();
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }
    }
}
