package com.dalsanex.lightnote;

import com.dalsanex.lightnote.utils.SharedPreferencesUtils;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

import standin.leancloud.LeanCloudServer;

/**
 * The app as tests and RunApp start it: its settings point at the LeanCloud stand-in and at
 * GreenMail, both started once per test JVM.
 */
public class TestApp extends LightNoteApplication {
    public static LeanCloudServer server;
    public static GreenMail mail;

    @Override
    public void onCreate() {
        if (server == null) {
            try {
                server = LeanCloudServer.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            mail = new GreenMail(ServerSetupTest.SMTP.dynamicPort());
            mail.setUser("noreply@mailer.example", "noreply@mailer.example", "YOUR_MAIL_PASSWORD");
            mail.start();
            System.setProperty("mail.smtp.host", "127.0.0.1");
            System.setProperty("mail.smtp.port", String.valueOf(mail.getSmtp().getPort()));
        }
        SharedPreferencesUtils.setParam(this, KEY_SERVER_URL, server.url());
        super.onCreate();
    }
}
