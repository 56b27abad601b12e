/*
 * Sends a ShareInfo's title, content and link to Weibo, QQ, QQ Zone or WeChat. getInstance returns
 * a new object on each call but re-creates the static Tencent client every time, so all instances
 * share the latest client. The WeChat API object is instead created lazily per instance and reused
 * by both WeChat methods. The QQ methods cast the stored context to Activity and report the
 * outcome by toast. The WeChat methods catch every exception, including one from a null ShareInfo,
 * and only print it.
 */
package com.dalsanex.lightnote.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.model.ShareInfo;
import com.dalsanex.lightnote.ui.WeiboShareActivity;
import com.dalsanex.lightnote.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class ShareUtils {

    private Context context;

    private static Tencent mTencent;

    private ShareUtils() {

    }

    /**
     * Not a singleton: each call builds a fresh instance. It also sets up the static QQ client and
     * the SDK's permission-granted flag. The constructor is private, so this is the only way to
     * get an instance, and the client is therefore always set before either QQ method runs.
     */
    public static ShareUtils getInstance(Context context) {
        ShareUtils shareUtils = new ShareUtils();
        shareUtils.context = context;
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context.getApplicationContext(), "com.dalsanex.lightnote.fileProvider");
        Tencent.setIsPermissionGranted(true);

        return shareUtils;
    }

    /**
     * 分享到微博
     *
     * @param shareInfo
     */
    public void shareToWeibo(ShareInfo shareInfo) {
        // A null ShareInfo is ignored here, unlike in the QQ methods, which throw on it. The data
        // reaches WeiboShareActivity as the extras title, content and link.
        if (shareInfo != null) {
            Intent intent = new Intent();
            intent.setClass(context, WeiboShareActivity.class);
            intent.putExtra("title", shareInfo.getTitle());
            intent.putExtra("content", shareInfo.getContent());
            intent.putExtra("link", shareInfo.getLink());
            context.startActivity(intent);
        }
    }

    /**
     * QQ分享
     * @param shareInfo
     */
    public void shareToQQ(ShareInfo shareInfo) {
        final Bundle params = new Bundle();
        params.putString("targetUrl", shareInfo.getLink());
        params.putString("title", shareInfo.getTitle());
        params.putString("imageUrl", "https://file.notes.example/lightnote.png");
        params.putString("summary", shareInfo.getContent());
        params.putString("appName", "轻记事本");
        // The listener turns each SDK callback into a toast and ignores warnings. The cast throws
        // ClassCastException if this instance was built from a context that is not an Activity.
        mTencent.shareToQQ((Activity) context, params, new IUiListener() {
            @Override
            public void onComplete(Object o) {
                Toast.makeText(context,"分享QQ成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(UiError uiError) {
                Toast.makeText(context,"分享QQ失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {
                Toast.makeText(context,"取消QQ分享", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onWarning(int i) {

            }
        });
    }


    /**
     * 分享到QQ空间
     *
     * @param shareInfo
     */
    public void shareToQZone(ShareInfo shareInfo) {
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", shareInfo.getTitle());
        params.putString("summary", shareInfo.getContent());
        params.putString("targetUrl", shareInfo.getLink());
        // The QQ Zone call takes a list of image URLs, so the single image is wrapped in a
        // one-element list.
        ArrayList<String> pics = new ArrayList<>();
        pics.add("https://file.notes.example/lightnote.png");
        params.putStringArrayList("imageUrl", pics);
        mTencent.shareToQzone((Activity) context, params, new IUiListener() {
            @Override
            public void onComplete(Object o) {
                Toast.makeText(context,"分享QQ空间成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(UiError uiError) {
                Toast.makeText(context,"分享QQ空间失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {
                Toast.makeText(context,"取消QQ空间分享", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onWarning(int i) {

            }
        });
    }

    /**
     * Created on the first WeChat share and kept for this instance; both WeChat methods reuse it.
     */
    private IWXAPI weixin;
    /**
     * 分享到微信好友
     *
     * @param shareInfo
     */
    public void shareToWeiXinFriends(ShareInfo shareInfo) {
        try {
            final String APP_ID = "YOUR_WECHAT_APP_ID";
            if (weixin == null) {
                weixin = WXAPIFactory.createWXAPI(context, APP_ID, true);
            }
            // If WeChat is not installed, only a toast is shown and nothing is sent. registerApp
            // runs on every share, before the request is built.
            if (weixin.isWXAppInstalled()) {
                weixin.registerApp(APP_ID);
                WXWebpageObject webpage = new WXWebpageObject(shareInfo.getLink());
                WXTextObject textObj = new WXTextObject();
                textObj.text = shareInfo.getContent();

                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = webpage;
                msg.title = shareInfo.getTitle();
                msg.description = shareInfo.getContent();
                // Records the target in a static WXEntryActivity field: 0 here, 1 in
                // shareToWeiXinCircle. It is written before sendReq, and the next share overwrites
                // it.
                WXEntryActivity.scene = 0;
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The current time in milliseconds serves as the transaction string, so two
                // requests sent in the same millisecond share it.
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;

                // The launcher icon is scaled to 90x90 and encoded as PNG for the thumbnail. It is
                // set after msg was attached to req, which still works because req holds the same
                // msg object.
                Bitmap bmpThumb = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher), 90, 90, true);
                byte[] bitmapByte = bmpToByteArray(bmpThumb, false);
                msg.thumbData = bitmapByte;

                weixin.sendReq(req);
            } else {
                Toast.makeText(context, "您尚未安装微信", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享到微信朋友圈
     *
     * @param shareInfo
     */
    public void shareToWeiXinCircle(ShareInfo shareInfo) {
        try {
            final String APP_ID = "YOUR_WECHAT_APP_ID";
            if (weixin == null) {
                weixin = WXAPIFactory.createWXAPI(context, APP_ID, true);
            }

            if (weixin.isWXAppInstalled()) {
                weixin.registerApp(APP_ID);
                WXWebpageObject webpage = new WXWebpageObject(shareInfo.getLink());
                WXTextObject textObj = new WXTextObject();
                textObj.text = shareInfo.getContent();

                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = webpage;
                msg.title = shareInfo.getContent();
                msg.description = shareInfo.getContent();
                // Follows the same flow as shareToWeiXinFriends, but the request goes to the
                // timeline scene and the title is taken from the content.
                WXEntryActivity.scene = 1;
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneTimeline;

                Bitmap bmpThumb = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher), 90, 90, true);
                byte[] bitmapByte = bmpToByteArray(bmpThumb, false);
                msg.thumbData = bitmapByte;

                weixin.sendReq(req);
            } else {
                Toast.makeText(context, "您尚未安装微信", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Encodes the bitmap as PNG into memory. PNG is lossless, so the quality value of 90 is
     * ignored. Recycling, when requested, happens only after compress has read the pixels, so the
     * returned bytes stay valid.
     */
    public static byte[] bmpToByteArray(final Bitmap bitmap, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 90, output);
        if (needRecycle) {
            bitmap.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
