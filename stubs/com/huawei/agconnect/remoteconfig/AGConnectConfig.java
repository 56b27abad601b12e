// Stand-in for AppGallery Connect remote config: it holds no values, so no newer version is offered.
package com.huawei.agconnect.remoteconfig;

public class AGConnectConfig {
    private static final AGConnectConfig INSTANCE = new AGConnectConfig();

    public static AGConnectConfig getInstance() {
        return INSTANCE;
    }

    public Long getValueAsLong(String key) {
        return 0L;
    }

    public String getValueAsString(String key) {
        return "";
    }
}
