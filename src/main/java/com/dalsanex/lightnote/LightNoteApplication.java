/*
 * Sets up the process once at start: screen metrics, the LeanCloud client with its cache folders
 * and server address, the local database and the image preview loader. Crash reporting and
 * analytics start only once the privacy flag is set, and the daily reminder alarm is scheduled
 * last. Every AppConfiguration call comes before LeanCloud.initialize, so the settings are in
 * place when the client starts.
 */
package com.dalsanex.lightnote;

import android.app.Application;

import com.dalsanex.lightnote.greendao.DataBaseManager;
import com.dalsanex.lightnote.manager.AlarmManager;
import com.dalsanex.lightnote.utils.ChannelUtil;
import com.dalsanex.lightnote.utils.ScreenUtils;
import com.dalsanex.lightnote.utils.SharedPreferencesUtils;
import com.dalsanex.lightnote.utils.ZoomMediaLoader;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;

import net.grandcentrix.tray.AppPreferences;

import cn.leancloud.cache.InMemorySetting;
import cn.leancloud.core.AppConfiguration;
import cn.leancloud.core.LeanCloud;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 应用初始化：屏幕参数、LeanCloud、本地数据库、图片预览、用户同意隐私政策后的统计与崩溃上报、每日提醒
 */
public class LightNoteApplication extends Application {
    /**
     * 服务器地址的设置项，未设置时使用默认地址
     */
    public static final String KEY_SERVER_URL = "server_url";

    @Override
    public void onCreate() {
        super.onCreate();
        ScreenUtils.initConfig(this);
        // 回调切回主线程，缓存与当前用户存放在应用自己的目录下
        AppConfiguration.config(true, () -> AndroidSchedulers.mainThread());
        String files = getFilesDir().getAbsolutePath() + "/leancloud/";
        String cache = getCacheDir().getAbsolutePath() + "/leancloud/";
        // Both base paths end in a slash because the subfolder names are appended by plain
        // concatenation. With a files dir of /data/x/files, the first two paths are
        // /data/x/files/leancloud/ and /data/x/files/leancloud/files/. The other four sit in
        // separate folders under the cache dir's leancloud folder.
        AppConfiguration.configCacheSettings(files, files + "files/", cache + "files/", cache + "command/",
                cache + "analytics/", cache + "query/", new InMemorySetting());
        AppConfiguration.setApplicationPackageName(getPackageName());
        LeanCloud.initialize("lightnote", "lightnote-key",
                SharedPreferencesUtils.getParam(this, KEY_SERVER_URL, "https://api.notes.example"));
        // Called only for its effect; the returned instance is not kept.
        DataBaseManager.getInstance(this);
        // The name is fully qualified because the imported ZoomMediaLoader is the app's own
        // loader, which is handed here to the preview library's class of the same simple name.
        com.previewlibrary.ZoomMediaLoader.getInstance().init(new ZoomMediaLoader());
        // The flag defaults to false, so Bugly and Umeng stay off until it is stored as true. Both
        // then get the same channel string.
        if (SharedPreferencesUtils.getParam(this, "is_privacy_show", false)) {
            String channel = ChannelUtil.getChannel(this);
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
            strategy.setAppChannel(channel);
            CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", true, strategy);
            UMConfigure.init(this, "YOUR_UMENG_APP_KEY", channel, UMConfigure.DEVICE_TYPE_PHONE, null);
        }
        // 默认开启每日21:00的写作提醒，与提醒设置页的默认值一致
        AppPreferences appPreferences = new AppPreferences(this);
        if (appPreferences.getInt("need_remind", 1) == 1) {
            // Expects "H:MM" in the 24-hour form of the default: "21:00" splits to 21 and 0. A
            // stored value with no colon would make time[1] throw here.
            String[] time = appPreferences.getString("remind_time", "21:00").split(":");
            AlarmManager.getInstance(this).startRemind(Integer.parseInt(time[0]), Integer.parseInt(time[1]));
        }
    }
}
