/*
 * Holds the SMTP login and one message's sender, recipients, subject and body, all given through
 * the setters. send builds a JavaMail session from system properties and delivers the message as
 * UTF-8 plain text. The recipient array must be set before send, because send loops over it.
 */
package com.dalsanex.lightnote.utils;

import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends one plain-text mail over SMTP with login. The server comes from the system properties
 * "mail.smtp.host" and "mail.smtp.port" (default smtp.mailer.example:465, the sender's domain);
 * SSL is used on port 465 only.
 */
public class MailSender {
    private final String user;
    private final String password;
    private String from;
    private String[] to;
    private String subject;
    private String body;

    public MailSender(String user, String password) {
        this.user = user;
        this.password = password;
    }

    public void set_from(String from) {
        this.from = from;
    }

    public void set_to(String[] to) {
        this.to = to;
    }

    public void set_subject(String subject) {
        this.subject = subject;
    }

    public void setBody(String body) {
        this.body = body;
    }

    /**
     * True once sent; a refused login or send throws.
     */
    public boolean send() throws Exception {
        // The port is read first because it also decides SSL below.
        String port = System.getProperty("mail.smtp.port", "465");
        Properties props = new Properties();
        props.put("mail.smtp.host", System.getProperty("mail.smtp.host", "smtp.mailer.example"));
        props.put("mail.smtp.port", port);
        props.put("mail.smtp.auth", "true");
        // SSL is on only for "465"; any other port, for example 587, gets ssl.enable false.
        props.put("mail.smtp.ssl.enable", String.valueOf("465".equals(port)));
        Session session = Session.getInstance(props, new Authenticator() {
            @Override
            protected PasswordAuthentication getPasswordAuthentication() {
                // Because mail.smtp.auth is true, the session asks for these stored credentials
                // when it logs in.
                return new PasswordAuthentication(user, password);
            }
        });
        MimeMessage message = new MimeMessage(session);
        message.setFrom(new InternetAddress(from));
        // Each address is parsed on its own, so a malformed one throws AddressException before
        // anything is sent.
        for (String address : to) {
            message.addRecipient(Message.RecipientType.TO, new InternetAddress(address));
        }
        message.setSubject(subject, "UTF-8");
        message.setText(body, "UTF-8");
        // Connects, sends and closes; a failure throws MessagingException, so send never returns
        // false.
        Transport.send(message);
        return true;
    }
}
