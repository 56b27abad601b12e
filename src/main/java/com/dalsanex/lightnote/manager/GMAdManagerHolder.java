/*
 * Starts the mediation-enabled ad SDK once per process and hands the outcome to a caller-supplied
 * InitCallback. init passes to doInit, which builds the configuration with buildV2Config, calls
 * TTAdSdk.init and then TTAdSdk.start, and records in sInit that this has happened. The stored
 * is_privacy_show flag shapes the configuration: only when it is true may the SDK use location,
 * phone state and the Android ID, and only then is that id passed as segment user id and publisher
 * device id. The install channel is always attached to the segment.
 */
package com.dalsanex.lightnote.manager;

import android.content.Context;
import android.content.res.AssetManager;
import android.provider.Settings;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfig;
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfigUserInfoForSegment;
import com.dalsanex.lightnote.utils.ChannelUtil;
import com.dalsanex.lightnote.utils.SharedPreferencesUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class GMAdManagerHolder {
    private static final String TAG = "GMAdManagerHolder";

    /**
     * Set as soon as start has been requested, whatever its outcome, so later init calls do
     * nothing even after a failed start.
     */
    private static boolean sInit;
    public static void init(Context context, InitCallback initCallback) {
        doInit(context, initCallback);
    }

    /**
     * Delegates to TTAdSdk.getAdManager without checking sInit.
     */
    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    private static void doInit(final Context context, final InitCallback initCallback) {
        if (!sInit) {
            TTAdSdk.init(context, buildV2Config(context));
            // Both callbacks forward to initCallback before logging, so initCallback must not be
            // null on the first call.
            TTAdSdk.start(new TTAdSdk.Callback() {
                @Override
                public void success() {
                    initCallback.success();
                    Log.i(TAG, "success: " + TTAdSdk.isInitSuccess());
                }

                @Override
                public void fail(int code, String msg) {
                    initCallback.fail(code, msg);
                    Log.i(TAG, "fail:  code = " + code + " msg = " + msg);
                }
            });
            sInit = true;
        }
    }

    /**
     * The consent flag read below chooses between two controllers that differ only in their three
     * permission answers and in whether a device id is supplied.
     */
    public static TTAdConfig buildV2Config(Context context) {
        JSONObject jsonObject = null;
        try {
            String temp = getJson("site_config_5223956.json", context);
            jsonObject = new JSONObject(temp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TTAdConfig.Builder builder = new TTAdConfig.Builder()
                //appId
                .appId("YOUR_APP_ID")
                //appName
                .appName("轻记事本")
                .debug(true)
                .supportMultiProcess(true)
                //使用聚合必填
                .useMediation(true);

        String channel = ChannelUtil.getChannel(context);
        MediationConfigUserInfoForSegment segment = new MediationConfigUserInfoForSegment();
        segment.setChannel(channel);
        // Defaults to false when the flag was never stored, so the restricted branch runs until it
        // is saved as true.
        Boolean privacyShow = (Boolean) SharedPreferencesUtils.getParam(context, "is_privacy_show", false);
        if (privacyShow) {
            String deviceId = getAndroidId(context);
            segment.setUserId(deviceId);
            builder.customController(new TTCustomController() {
                @Override
                public boolean isCanUseLocation() {
                    return true;
                }

                @Override
                public boolean isCanUsePhoneState() {
                    return true;
                }
                @Override
                public boolean isCanUseAndroidId() {
                    return true;
                }
            })
                    .setMediationConfig(new MediationConfig.Builder()
                            .setOpenAdnTest(false)
                            .setPublisherDid(deviceId)
                            .setMediationConfigUserInfoForSegment(segment)
                            .build());
        } else {
            builder.customController(new TTCustomController() {
                @Override
                public boolean isCanUseLocation() {
                    return false;
                }

                @Override
                public boolean isCanUsePhoneState() {
                    return false;
                }
                @Override
                public boolean isCanUseAndroidId() {
                    return false;
                }
            })
            .setMediationConfig(new MediationConfig.Builder()
            .setOpenAdnTest(false)
                    .setMediationConfigUserInfoForSegment(segment)
            .build());
        }
        TTAdConfig ttAdConfig = builder.build();
        return ttAdConfig;
    }

    /**
     * Returns null when reading the setting throws, and in that case the segment user id and
     * publisher device id are set to null.
     */
    public static String getAndroidId(Context context) {
        try {
            return Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Receives the result of TTAdSdk.start; success or fail is forwarded from the SDK's own
     * callback.
     */
    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    /**
     * Reads a text file from the app's assets into one string. Line breaks are dropped, which JSON
     * tolerates because they are only whitespace there. On an IOException the text read so far is
     * returned.
     */
    public static String getJson(String fileName, Context context) {
        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        try {
            //获取assets资源管理器
            AssetManager assetManager = context.getAssets();
            //通过管理器打开文件并读取
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)))) {
                String line;
                while ((line = bf.readLine()) != null) {
                    stringBuilder.append(line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

}
