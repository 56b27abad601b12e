// Stand-in for the old Weibo share SDK: hands out an API that finds no Weibo app.
package com.sina.weibo.sdk.api.share;

import android.content.Context;

public class WeiboShareSDK {
    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI() {
        };
    }
}
