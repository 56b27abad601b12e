/*
 * Edits a link note made of a URL and a title. initData fills the two fields from an intent extra
 * or from the UrlModel stored for the note, and saveNote checks both fields before generateCard
 * creates or updates that UrlModel. Saving runs on a background thread that stores the link and
 * the note and clears the "draft_note_url" preference; a refresh event, a toast and closing the
 * screen then happen on the UI thread. For a new note, saveDraft writes both fields to that same
 * key as JSON and readDraft restores them.
 */
package com.dalsanex.lightnote.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.viewbinding.ViewBinding;

import cn.leancloud.LCUser;

import com.alibaba.fastjson.JSONObject;
import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.databinding.ActivityAddLinkBinding;
import com.dalsanex.lightnote.event.EventManager;
import com.dalsanex.lightnote.event.RefreshNoteDataEvent;
import com.dalsanex.lightnote.manager.NoteManager;
import com.dalsanex.lightnote.manager.UrlManager;
import com.dalsanex.lightnote.model.UrlModel;
import com.dalsanex.lightnote.utils.SharedPreferencesUtils;
import com.dalsanex.lightnote.utils.UUIDUtils;

import java.util.Date;

public class AddLinkActivity extends BaseAddActivity {

    private static final String CONTENT = "content";

    private ActivityAddLinkBinding binding;


    EditText mInputUrlEt;

    EditText mEtTitle;

    /**
     * Link record of the note being edited. It is null while the note is new, and generateCard
     * uses that to choose between creating a record (status 0) and updating one (status 1).
     */
    private UrlModel mUrlCard;

    @Override
    protected ViewBinding onCreateViewBinding() {
        binding = ActivityAddLinkBinding.inflate(getLayoutInflater());
        mInputUrlEt = binding.etInputUrl;
        mEtTitle = binding.etTitle;
        return binding;
	}

    @Override
    public int layout() {
        return R.layout.activity_add_link;
    }

    @Override
    public int noteType() {
        return 4;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A draft is written every time instance state is saved for a new note, so input outlives
        // the activity being destroyed.
        if (mNote == null) {
            saveDraft();
        }
    }

    @Override
    public void saveNote() {
        // Both fields are trimmed before the emptiness check, so input made only of spaces is
        // rejected with a toast and nothing is saved.
        String text = mInputUrlEt.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            toast("请输入网页地址");
            return;
        }
        String title = mEtTitle.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            toast("请输入网页标题");
            return;
        }
        generateCard();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initData() {
        super.initData();
        String content = getIntent().getStringExtra(CONTENT);
        if (!TextUtils.isEmpty(content)) {
            mInputUrlEt.setText(content);
            mInputUrlEt.requestFocus();
        }
        // For an existing note the stored URL replaces any text taken from the intent extra, and
        // the cursor moves to its end. A new note starts with focus on the title instead.
        if (mNote != null) {
            // loadUrl must return a record for an existing note, because its URL is read straight
            // away.
            mUrlCard = UrlManager.getInstance(this).loadUrl(mNote.getId());
            mInputUrlEt.setText(mUrlCard.getUrl());
            mInputUrlEt.requestFocus();
            mInputUrlEt.setSelection(mInputUrlEt.getText().length());
            mEtTitle.setText(mUrlCard.getTitle());
        } else {
            mEtTitle.requestFocus();
        }
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected boolean contentIsChanged() {
        if (mNote != null) {
            // Stored values are compared with the untrimmed field text, so "a.com" against "a.com
            // " counts as a change. An empty stored value matches only an empty field.
            boolean url, title;
            if (!TextUtils.isEmpty(mUrlCard.getUrl())) {
                url = mUrlCard.getUrl().equals(mInputUrlEt.getText().toString());
            } else {
                url = TextUtils.isEmpty(mInputUrlEt.getText().toString());
            }
            if (!TextUtils.isEmpty(mUrlCard.getTitle())) {
                title = mUrlCard.getTitle().equals(mEtTitle.getText().toString());
            } else {
                title = TextUtils.isEmpty(mEtTitle.getText().toString());
            }
            mChangedExtraData = !url || !title;
        } else {
            // For a new note only a non-blank URL counts as extra data; a title typed on its own
            // leaves mChangedExtraData false.
            mChangedExtraData = !TextUtils.isEmpty(mInputUrlEt.getText().toString().trim());
        }
        return super.contentIsChanged();
    }

    @Override
    protected void generateCard() {
        // mNote is read after the base call, so it must be non-null by then.
        super.generateCard();
        if (mUrlCard == null) {
            mUrlCard = new UrlModel();
            mUrlCard.setId(UUIDUtils.createOrderId());
            mUrlCard.setCreatedAt(new Date(System.currentTimeMillis()));
            mUrlCard.setSysStatus(0);
        }else{
            mUrlCard.setSysStatus(1);
        }
        mUrlCard.setUrl(mInputUrlEt.getText().toString().trim());
        mUrlCard.setRelativeId(mNote.getId());
        if (mEtTitle.getText() != null){
            mUrlCard.setTitle(mEtTitle.getText().toString());
        }
        LCUser currentUser = LCUser.getCurrentUser();
        if (currentUser != null) {
            mUrlCard.setUserId(currentUser.getObjectId());
        }
        mUrlCard.setUpdatedAt(new Date(System.currentTimeMillis()));
        // This overwrites the title set above, so the stored title is the trimmed field text.
        mUrlCard.setTitle(mEtTitle.getText().toString().trim());

        // Both saves run off the UI thread. The draft key is cleared after saving so the saved
        // input is not restored into the next new link.
        new Thread(new Runnable() {
            @Override
            public void run() {
                UrlManager.getInstance(AddLinkActivity.this).save(mUrlCard);
                NoteManager.getInstance(AddLinkActivity.this).save(mNote);
                SharedPreferencesUtils.setParam(AddLinkActivity.this, "draft_note_url", null);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RefreshNoteDataEvent event = new RefreshNoteDataEvent();
                        EventManager.postRefreshNoteEvent(event);
                        toast("保存成功");
                        finish();
                    }
                });
            }
        }).start();
    }

    @Override
    public void saveDraft() {
        // Each field's raw, untrimmed text is kept, so readDraft restores exactly what was typed.
        JSONObject jsonObject = new JSONObject();
        if (mInputUrlEt.getText() != null) {
            jsonObject.put("url", mInputUrlEt.getText().toString());
        }
        if (mEtTitle.getText() != null) {
            jsonObject.put("title", mEtTitle.getText().toString());
        }
        SharedPreferencesUtils.setParam(this, "draft_note_url", jsonObject.toJSONString());
    }

    @Override
    public void readDraft() {
        // A draft is applied only while no link record is loaded, so it does not overwrite a
        // record loaded for an existing note.
        if (mUrlCard == null) {
            String param = SharedPreferencesUtils.getParam(this, "draft_note_url", null);
            if (param != null) {
                JSONObject jsonObject = JSONObject.parseObject(param);
                if (jsonObject != null) {
                    if (jsonObject.containsKey("title") && jsonObject.getString("title") != null) {
                        mEtTitle.setText(jsonObject.getString("title"));
                    }
                    if (jsonObject.containsKey("url") && jsonObject.getString("url") != null) {
                        mInputUrlEt.setText(jsonObject.getString("url"));
                    }
                }
            }
        }
    }

}
