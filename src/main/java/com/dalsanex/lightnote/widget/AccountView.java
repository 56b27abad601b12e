package com.dalsanex.lightnote.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dalsanex.lightnote.databinding.ViewAccountBinding;
import com.dalsanex.lightnote.model.AccountModel;

/**
 * Account card (layout view_account): name, account and password, with buttons that copy the
 * account or the password. The password is masked until showPwd() is called.
 */
public class AccountView extends LinearLayout {

    private ViewAccountBinding binding;
    private AccountModel mAccount;

    public AccountView(Context context) {
        this(context, null);
    }

    public AccountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = ViewAccountBinding.inflate(LayoutInflater.from(context), this, true);
        binding.tvCopyAccount.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                copy("账号", mAccount.getAccountAccount());
            }
        });
        binding.tvCopyPwd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                copy("密码", mAccount.getAccountPassword());
            }
        });
    }

    public void setData(AccountModel account) {
        mAccount = account;
        binding.tvName.setText(account.getAccountName());
        binding.tvAccount.setText(account.getAccountAccount());
        binding.tvPwd.setText("******");
    }

    /**
     * Shows the password of the account set by setData in plain text (the detail screen); list
     * cards keep it masked.
     */
    public void showPwd() {
        binding.tvPwd.setText(mAccount.getAccountPassword());
    }

    private void copy(String label, String text) {
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
        Toast.makeText(getContext(), label + "已复制", Toast.LENGTH_SHORT).show();
    }
}
