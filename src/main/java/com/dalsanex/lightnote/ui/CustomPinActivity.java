/*
 * PIN lock screen built on lollipin's AppLockActivity, with a four-digit PIN and a forgot-PIN flow
 * that mails a new code. showForgotDialog requires a stored "safe_email" preference; confirming
 * generates a four-digit random number, configures a MailSender and runs SendEmailAsyncTask. The
 * task posts MESSAGE_SEND_SUCCESS or MESSAGE_SEND_ERROR to handler, and only on success does the
 * handler make that number the new passcode, so a failed send leaves the old PIN unchanged.
 * randomNumber is the state shared between the dialog callback and the handler.
 */
package com.dalsanex.lightnote.ui;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.omadahealth.lollipin.lib.managers.AppLockActivity;
import com.github.omadahealth.lollipin.lib.managers.LockManager;
import com.dalsanex.lightnote.utils.MailSender;
import com.dalsanex.lightnote.utils.RadomUtils;
import com.dalsanex.lightnote.utils.SharedPreferencesUtils;

import javax.mail.AuthenticationFailedException;
import javax.mail.MessagingException;

public class CustomPinActivity extends AppLockActivity {


    /**
     * These values must match the literal cases 1 and 2 in handleMessage; changing one without the
     * other would make its message fall through unhandled.
     */
    public static int MESSAGE_SEND_ERROR = 1;
    public static int MESSAGE_SEND_SUCCESS = 2;

    private String randomNumber = null;

    /**
     * A Handler built without a Looper binds to the thread that creates it, here the one
     * constructing the activity, so the toasts and the passcode change run there even though the
     * task sends its messages from a background thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                   Toast.makeText(CustomPinActivity.this,"重置密码邮件发送失败，请联系客服进行重置",Toast.LENGTH_SHORT).show();
                    break;

                case 2:
                    Toast.makeText(CustomPinActivity.this,"重置密码邮件已发送至您的邮箱",Toast.LENGTH_SHORT).show();
                    if (randomNumber != null) {
                        LockManager<CustomPinActivity> lockManager = LockManager.getInstance();
                        // The mailed number becomes the lock's passcode only after a confirmed
                        // send, so the user unlocks with the digits from the email.
                        lockManager.getAppLock().setPasscode(randomNumber);
                    }
                    break;
            }
        }
    };

    @Override
    public void onPinFailure(int attempts) {

    }

    @Override
    public void onPinSuccess(int attempts) {
        // Turn off this activity
        finish();
    }

    @Override
    public int getPinLength() {
        // PIN entry expects four digits; the reset code from getFourRadomNumber is used directly
        // as the passcode, so it has to match this length.
        return 4;
    }

    @Override
    public void showForgotDialog() {

        // A null default means a missing preference shows the toast and no dialog; only a stored
        // address reaches the reset dialog.
        if (SharedPreferencesUtils.getParam(CustomPinActivity.this,"safe_email",null) == null) {
            Toast.makeText(CustomPinActivity.this,"检测到您尚未设置安全邮箱，无法进行重置，请联系客服",Toast.LENGTH_SHORT).show();
        } else {
            final MaterialDialog dialog = new MaterialDialog.Builder(CustomPinActivity.this)
                    .title("重置隐私密码")
                    .content("新密码将发送到您的安全邮箱")
                    .positiveText("发送")
                    .negativeText("取消")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {

                            dialog.dismiss();
                        }
                    })
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            try {
                                // Stored in the field before sending so the handler can read it
                                // when the success message arrives; each press of 发送 replaces it
                                // with a new number.
                                randomNumber = RadomUtils.getFourRadomNumber();

                                String recivers = SharedPreferencesUtils.getParam(CustomPinActivity.this, "safe_email", "");
                                // The stored address is the single recipient.
                                String[] toArr = {recivers};
                                SendEmailAsyncTask sendEmailAsyncTask = new SendEmailAsyncTask();
                                sendEmailAsyncTask.mailSender = new MailSender("noreply@mailer.example", "YOUR_MAIL_PASSWORD");
                                sendEmailAsyncTask.mailSender.set_from("noreply@mailer.example");
                                sendEmailAsyncTask.mailSender.setBody(randomNumber + "\n\n请使用上面的数字开启密码锁，并在登陆后重置密码。");
                                sendEmailAsyncTask.mailSender.set_to(toArr);
                                sendEmailAsyncTask.mailSender.set_subject("轻记事本密码保护重置");
                                // execute runs doInBackground off the main thread, since sending
                                // mail is network I/O.
                                sendEmailAsyncTask.execute();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    })
                    .build();

            dialog.show();
        }
    }

    /**
     * Sends the password reset mail in the background and reports the result to the handler.
     */
    class SendEmailAsyncTask extends AsyncTask<Void, Void, Boolean> {

        /**
         * Must be assigned before execute, because doInBackground calls send() on it without a
         * null check.
         */
        MailSender mailSender;

        public SendEmailAsyncTask() {

        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                if (mailSender.send()) {
                    handler.sendEmptyMessage(MESSAGE_SEND_SUCCESS);
                } else {
                    handler.sendEmptyMessage(MESSAGE_SEND_ERROR);
                }
            } catch (AuthenticationFailedException e) {
                e.printStackTrace();
                handler.sendEmptyMessage(MESSAGE_SEND_ERROR);
                return false;
            } catch (MessagingException e) {
                e.printStackTrace();
                handler.sendEmptyMessage(MESSAGE_SEND_ERROR);
                return false;

            } catch (Exception e) {
                e.printStackTrace();
                handler.sendEmptyMessage(MESSAGE_SEND_ERROR);
                return false;
            }
            return true;
        }
    }
}
