// Stand-in for the old Weibo share SDK (app not installed): the response callback.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {
    interface Response {
        void onResponse(BaseResponse response);
    }
}
