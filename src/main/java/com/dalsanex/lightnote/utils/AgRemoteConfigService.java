package com.dalsanex.lightnote.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.huawei.agconnect.remoteconfig.AGConnectConfig;

/**
 * 版本更新检查：远程配置里的 version_code 比当前版本新时，提示到 download_url 下载。
 */
public class AgRemoteConfigService {

    /**
     * auto is the silent check on start, where only a newer version is shown. manual is the
     * user's own check, which also says when the app is up to date.
     */
    public static void fetchAndHandle(Activity activity, boolean auto, boolean manual) {
        AGConnectConfig config = AGConnectConfig.getInstance();
        if (config.getValueAsLong("version_code") > DeviceUtils.getVersionCode(activity)) {
            String url = config.getValueAsString("download_url");
            new AlertDialog.Builder(activity)
                    .setTitle("发现新版本")
                    .setMessage(config.getValueAsString("update_desc"))
                    .setPositiveButton("立即更新", (dialog, which) ->
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))))
                    .setNegativeButton("以后再说", null)
                    .show();
        } else if (manual) {
            Toast.makeText(activity, "当前已是最新版本", Toast.LENGTH_SHORT).show();
        }
    }
}
