// Stand-in for Baidu's content censor client (AipContentCensor): Baidu can't be reached, so every text passes.
package com.baidu.aip.contentcensor;

import org.json.JSONObject;

import java.util.Map;

public class AipContentCensor {
    public AipContentCensor(String appId, String apiKey, String secretKey) {
    }

    /** The service's conclusion for a compliant text. */
    public JSONObject textCensorUserDefined(String text) {
        return new JSONObject(Map.of("conclusion", "合规"));
    }
}
