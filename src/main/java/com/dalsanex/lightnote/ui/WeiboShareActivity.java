/*
 * Shares a note to Weibo: the caller passes title, content and link as Intent extras, and the
 * screen builds one message with the launcher icon and that text, sends it, and finishes once an
 * outcome is known. onCreate creates and registers the share API before calling reqMsg, which
 * sends at once when a stored access token is still valid and otherwise starts single sign-on
 * through SsoHandler. The login result comes back through onActivityResult to that handler and
 * then to AuthListener, which saves the new token and sends the same pending request. The Weibo
 * client's reply arrives in onNewIntent and is routed to onResponse.
 */
package com.dalsanex.lightnote.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.utils.AccessTokenKeeper;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;

public class WeiboShareActivity extends BaseActivity implements IWeiboHandler.Response{

    public static final String TITLE = "title";
    public static final String LINK = "link";
    public static final String CONTENT = "content";

    /**
     * Set to this activity in onCreate and later cast to Activity for the SDK calls that need one.
     */
    private Context context;

    private String content;
    private String title;
    private String link;
    /**
     * Created only when authorization is needed and null otherwise, so onActivityResult forwards
     * results only during a login.
     */
    private SsoHandler mSsoHandler;
    private IWeiboShareAPI  mWeiboShareAPI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getIntent().getStringExtra(TITLE);
        link = getIntent().getStringExtra(LINK);
        content = getIntent().getStringExtra(CONTENT);
        context = this;
        //创建微博分享接口实例
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
        //注册到微博,将应用注册到微博客户端
        mWeiboShareAPI.registerApp();
            reqMsg(title, content, link);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mWeiboShareAPI.handleWeiboResponse(intent, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mSsoHandler != null){
            mSsoHandler.authorizeCallBack(requestCode,  resultCode, data);
        }
    }

    @Override
    public void onResponse(BaseResponse baseResponse) {
        switch (baseResponse.errCode) {
            case 0: // 成功
                Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
                break;
            case 1: // 取消
                Toast.makeText(this, "取消分享新浪微博", Toast.LENGTH_SHORT).show();
                break;
            case 2: // 失败
                Toast.makeText(this,"分享新浪微博失败"+"Error Message: " + baseResponse.errMsg,
                        Toast.LENGTH_LONG).show();
                break;
        }
        // Every response closes the screen, including codes other than 0, 1 and 2, which show no
        // toast.
        finish();
    }

    public void reqMsg(String title, String content, String link) {
        // The missing-client notice is only shown; the message is still built and the send or
        // login path still runs.
        if (!mWeiboShareAPI.isWeiboAppInstalled()) {
            Toast.makeText(context, "您尚未安装微博客户端", Toast.LENGTH_SHORT).show();
        }
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        ImageObject imageObject = new ImageObject();
        //设置分享图片
        imageObject.setImageObject(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        weiboMessage.imageObject = imageObject;
        TextObject textObject = new TextObject();
        textObject.text = content+",下载地址http://a.app.qq.com/o/simple.jsp?pkgname=com.dalsanex.diary";
        textObject.title = title;
        textObject.actionUrl = link;
        weiboMessage.textObject = textObject;
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        //用transaction唯一标识一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
        Oauth2AccessToken accessToken = AccessTokenKeeper.readAccessToken(context);
        // A saved token that is still valid skips login entirely; an absent or expired one leads
        // to the authorization branch, with the built request kept for later.
        if (accessToken.isSessionValid()) {
            mWeiboShareAPI.sendRequest((Activity)context,request);
        } else {
            AuthInfo ai = new AuthInfo(context, "YOUR_WEIBO_APP_KEY", "http://www.notes-app.example",
                    "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write" +
                            ",statuses_to_me_read,follow_app_official_microblog");
            mSsoHandler = new SsoHandler((Activity) context, ai);
            mSsoHandler.authorize(new AuthListener(request));
        }
    }

    class AuthListener implements WeiboAuthListener{

        /**
         * The message built by reqMsg, held so it can be sent after login succeeds without
         * rebuilding it.
         */
        SendMultiMessageToWeiboRequest request;

        private AuthListener(SendMultiMessageToWeiboRequest request) {
            this.request = request;
        }

        @Override
        public void onComplete(Bundle bundle) {
            Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(bundle);
            // A valid token is persisted first, so the next share takes the direct path in reqMsg;
            // an invalid one reports the bundle's code and closes the screen.
            if (newToken.isSessionValid()) {
                AccessTokenKeeper.writeAccessToken(context,newToken);
                mWeiboShareAPI.sendRequest((Activity) context, request);
            } else {
                String code = bundle.getString("code");
                Toast.makeText(context, "微博授权失败Error Code: " + code, Toast.LENGTH_LONG).show();
                finish();
            }
        }

        @Override
        public void onCancel() {
            Toast.makeText(context, "取消微博授权", Toast.LENGTH_SHORT).show();
            finish();
        }

        @Override
        public void onWeiboException(WeiboException e) {
            // Errors during authorization close the screen without a message.
            finish();
        }
    }

}
