/*
 * Edits the account card (name, account, password) that belongs to a note, using BaseAddActivity's
 * save and draft flow. initData loads an existing card by note id and fills the fields; when no
 * card was loaded, readDraft restores a JSON draft kept in shared preferences under
 * "draft_note_account". saveNote checks the input, lets the base class prepare mNote, fills the
 * card, then saves card and note and clears the draft on a background thread. Back on the UI
 * thread it posts a refresh event and finishes. contentIsChanged sets mChangedExtraData from the
 * fields before it returns the base result.
 */
package com.dalsanex.lightnote.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import androidx.viewbinding.ViewBinding;

import cn.leancloud.LCUser;

import com.alibaba.fastjson.JSONObject;
import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.databinding.ActivityAddAccountBinding;
import com.dalsanex.lightnote.event.EventManager;
import com.dalsanex.lightnote.event.RefreshNoteDataEvent;
import com.dalsanex.lightnote.manager.AccountManager;
import com.dalsanex.lightnote.manager.NoteManager;
import com.dalsanex.lightnote.model.AccountModel;
import com.dalsanex.lightnote.utils.SharedPreferencesUtils;
import com.dalsanex.lightnote.utils.UUIDUtils;

import java.util.Date;

public class AddAccountActivity extends BaseAddActivity {
    private ActivityAddAccountBinding binding;

    EditText mEtName;
    EditText mEtAccount;
    EditText mEtPwd;

    /**
     * Null until initData finds a card or generateCard makes one; generateCard uses it to choose
     * create or update, and readDraft uses it to decide whether to restore.
     */
    private AccountModel mAccountCard;

    @Override
    public void saveNote() {
        // Only delegates; checks and saving all happen in generateCard.
        generateCard();
    }

    @Override
    protected ViewBinding onCreateViewBinding() {
        // The EditText fields are set as soon as the binding exists; every other method reads them
        // without null checks.
        binding = ActivityAddAccountBinding.inflate(getLayoutInflater());
        mEtName = binding.etName;
        mEtAccount = binding.etAccount;
        mEtPwd = binding.etPwd;
        return binding;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A draft is written when instance state is saved for a new note.
        if (mNote == null) {
            saveDraft();
        }
    }

    @Override
    protected void generateCard() {
        String name = mEtName.getText().toString().trim();
        String account = mEtAccount.getText().toString().trim();
        String pwd = mEtPwd.getText().toString().trim();
        // The values are trimmed before the check, so a name of only spaces counts as empty and
        // stops the save; the password may be empty.
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "名称不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(account)) {
            Toast.makeText(this, "账号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Runs only after both checks pass; mNote, read below for the relative id, is used after
        // this call.
        super.generateCard();
        // A new card gets a fresh id, a creation time and sys status 0; a card that was loaded
        // keeps its id and creation time and gets status 1.
        if (mAccountCard == null) {
            mAccountCard = new AccountModel();
            mAccountCard.setId(UUIDUtils.createOrderId());
            mAccountCard.setCreatedAt(new Date(System.currentTimeMillis()));
            mAccountCard.setSysStatus(0);
        } else {
            mAccountCard.setSysStatus(1);
        }
        LCUser userInfo = LCUser.currentUser();
        mAccountCard.setUserId(userInfo.getObjectId());
        mAccountCard.setAccountName(name);
        mAccountCard.setAccountAccount(account);
        mAccountCard.setAccountPassword(pwd);
        // The note id links the card to its note, and initData looks the card up by that same id.
        mAccountCard.setRelativeId(mNote.getId());
        mAccountCard.setUpdatedAt(new Date(System.currentTimeMillis()));
        // Both saves run off the UI thread, card first and note second; clearing the draft key
        // stops a later new note from restoring this input, and finishing happens only after both
        // saves.
        new Thread(new Runnable() {
            @Override
            public void run() {
                AccountManager.getInstance(AddAccountActivity.this).save(mAccountCard);
                NoteManager.getInstance(AddAccountActivity.this).save(mNote);
                SharedPreferencesUtils.setParam(AddAccountActivity.this, "draft_note_account", null);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        EventManager.postRefreshNoteEvent(new RefreshNoteDataEvent());
                        toast("保存成功");
                        finish();
                    }
                });
            }
        }).start();
    }

    @Override
    protected void initData() {
        super.initData();
        // Only an existing note looks up a card; for a new note mAccountCard stays null, so
        // readDraft may fill the fields.
        if (mNote != null) {
            mAccountCard = AccountManager.getInstance(this)
                    .loadAccountByNoteId(mNote.getId());

            if (mAccountCard != null) {
                mEtName.setText(mAccountCard.getAccountName());
                mEtAccount.setText(mAccountCard.getAccountAccount());
                mEtPwd.setText(mAccountCard.getAccountPassword());
            }
        }
        mEtName.requestFocus();
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected boolean contentIsChanged() {
        if (mNote != null && mAccountCard != null) {
            // If the stored value is non-empty it must equal the untrimmed field text; if it is
            // empty the field must be empty too. Example: stored name "Mail" and field "Mail "
            // give nameEqu false, since generateCard saves trimmed text but this compares raw
            // text.
            boolean accEqu = !TextUtils.isEmpty(mAccountCard.getAccountAccount())
                    ? mAccountCard.getAccountAccount().equals(mEtAccount.getText().toString())
                    : TextUtils.isEmpty(mEtAccount.getText().toString());

            boolean pwdEqu = !TextUtils.isEmpty(mAccountCard.getAccountPassword())
                    ? mAccountCard.getAccountPassword().equals(mEtPwd.getText().toString())
                    : TextUtils.isEmpty(mEtPwd.getText().toString());

            boolean nameEqu = !TextUtils.isEmpty(mAccountCard.getAccountName())
                    ? mAccountCard.getAccountName().equals(mEtName.getText().toString())
                    : TextUtils.isEmpty(mEtName.getText().toString());

            // Same as !(accEqu && pwdEqu && nameEqu): any one differing field marks the extra data
            // as changed.
            mChangedExtraData = (accEqu && pwdEqu) ? !nameEqu : true;

        } else {
            // For a new note or one without a card, only name or account input counts as a change.
            // A password alone does not.
            mChangedExtraData = (TextUtils.isEmpty(mEtName.getText().toString())
                    && TextUtils.isEmpty(mEtAccount.getText().toString()))
                    ? false : true;
        }
        // This override only updates mChangedExtraData before the call; the result comes from the
        // base class unchanged.
        return super.contentIsChanged();
    }

    @Override
    public void saveDraft() {
        // Each field is stored untrimmed under its own key; a field whose text is null is left out
        // of the JSON.
        JSONObject noteObject = new JSONObject();
        if (mEtAccount.getText() != null)
            noteObject.put("account", mEtAccount.getText().toString());
        if (mEtPwd.getText() != null)
            noteObject.put("password", mEtPwd.getText().toString());
        if (mEtName.getText() != null)
            noteObject.put("name", mEtName.getText().toString());
        SharedPreferencesUtils.setParam(AddAccountActivity.this, "draft_note_account", noteObject.toJSONString());
    }

    @Override
    public void readDraft() {
        if (mAccountCard == null) {
            // Skipped when a card was loaded, so saved values are never overwritten by a draft; a
            // missing key or null value leaves that field as it is.
            String oldDraft = SharedPreferencesUtils.getParam(this, "draft_note_account", null);
            if (oldDraft != null) {
                JSONObject accountObj = JSONObject.parseObject(oldDraft);
                if (accountObj != null) {
                    if (accountObj.containsKey("account") && accountObj.getString("account") != null)
                        mEtAccount.setText(accountObj.getString("account"));
                    if (accountObj.containsKey("name") && accountObj.getString("name") != null)
                        mEtName.setText(accountObj.getString("name"));
                    if (accountObj.containsKey("password") && accountObj.getString("password") != null)
                        mEtPwd.setText(accountObj.getString("password"));
                }
            }
        }
    }

    @Override
    public int layout() {
        return R.layout.activity_add_account;
    }

    @Override
    public int noteType() {
        return 6;
    }
}
