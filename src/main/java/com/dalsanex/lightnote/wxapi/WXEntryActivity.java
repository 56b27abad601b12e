/*
 * The WeChat SDK returns its results by starting this activity. onCreate and onNewIntent pass each
 * intent to IWXAPI.handleIntent, which calls back onReq or onResp. Only a successful SendAuth
 * response posts its code on the default EventBus, and onResp closes the screen after any
 * response.
 */
package com.dalsanex.lightnote.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dalsanex.lightnote.event.WeChatLoginEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信回调页：登录或绑定授权成功后把授权码通过 WeChatLoginEvent 交给登录、注册和用户中心页面
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * 分享场景，0 为好友，1 为朋友圈，由 ShareUtils 在发送前设置
     */
    public static int scene = 0;
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // handleIntent returns false when it cannot handle the intent; no callback will follow, so
        // the screen closes at once.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the newest delivery.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp instanceof SendAuth.Resp && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new WeChatLoginEvent(((SendAuth.Resp) baseResp).code));
        }
        finish();
    }
}
