package com.dalsanex.lightnote.event;

/**
 * Carries the auth code of a WeChat login or bind response.
 */
public class WeChatLoginEvent {
    private final String code;

    public WeChatLoginEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
