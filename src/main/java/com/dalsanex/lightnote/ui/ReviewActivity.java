/*
 * Collects feedback text and stores it on LeanCloud. The save button refuses empty input;
 * otherwise it creates a new "Advice" object with a "content" field and saves it in the
 * background. Success thanks the user and closes the screen; failure shows the error message and
 * keeps the text for another try.
 */
package com.dalsanex.lightnote.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import cn.leancloud.LCException;
import cn.leancloud.LCObject;
import cn.leancloud.callback.SaveCallback;
import cn.leancloud.convertor.ObserverBuilder;

import com.dalsanex.lightnote.databinding.ActivityReviewBinding;

public class ReviewActivity extends BaseActivity {

    AppCompatEditText mEtAdvice;
    Button mBtnSave;
    Toolbar mToolbar;
    private ActivityReviewBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityReviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        mToolbar = binding.title.toolbar;
        mEtAdvice = binding.etAdvice;
        mBtnSave = binding.btnSave;

        // 保存
        binding.btnSave.setOnClickListener(view -> {
            saveAction();
        });

        // 添加顶部工具条
        setSupportActionBar(mToolbar);
        setTitle("意见反馈");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public void saveAction() {
        // Only a completely empty field is rejected; text made only of spaces passes and is saved.
        if (mEtAdvice.getText().toString().isEmpty()) {
            toast("建议或意见不能为空哦");
            return;
        }
        // Each tap makes a fresh object, so pressing save twice before the first save returns
        // stores two records.
        LCObject AdviceObject = new LCObject("Advice");
        AdviceObject.put("content", mEtAdvice.getText().toString());
        AdviceObject.saveInBackground().subscribe(ObserverBuilder.buildSingleObserver(new SaveCallback<LCObject>() {
            @Override
            public void done(LCException e) {
                if (e == null) {
                    toast("感谢您的反馈，我们一定做的更好");
                    finish();
                } else {
                    toast(e.getLocalizedMessage());
                }
            }
        }));
    }
}
