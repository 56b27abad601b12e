/*
 * Lets the user write or edit a rich-text note with a title, an HTML body and an optional
 * background paper, then saves it through NoteManager. When the launching intent carries a NOTE,
 * the views are filled from it and changes are measured against it. Otherwise a new note starts
 * empty, and its title and body can be kept as a JSON draft in shared preferences across state
 * loss. A RichTextToolBar bound to the editor calls back into the activity for OCR, image
 * insertion, paper changes and keyboard control, and several of these start other activities whose
 * results return through onActivityResult. Pictures chosen for the body are uploaded with
 * LeanCloud and inserted by their returned URL.
 */
package com.dalsanex.lightnote.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.leancloud.LCException;
import cn.leancloud.LCFile;
import cn.leancloud.callback.SaveCallback;
import cn.leancloud.convertor.ObserverBuilder;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.color.ColorChooserDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.databinding.ActivityWriteNoteBinding;
import com.dalsanex.lightnote.event.EventManager;
import com.dalsanex.lightnote.event.RefreshNoteDataEvent;
import com.dalsanex.lightnote.manager.NoteManager;
import com.dalsanex.lightnote.manager.RecognizeManager;
import com.dalsanex.lightnote.model.NoteModel;
import com.dalsanex.lightnote.utils.AndroidBug5497Workaround;
import com.dalsanex.lightnote.utils.Etag;
import com.dalsanex.lightnote.utils.FileUtil;
import com.dalsanex.lightnote.utils.ResourceUtil;
import com.dalsanex.lightnote.utils.ScreenUtils;
import com.dalsanex.lightnote.utils.SharedPreferencesUtils;
import com.dalsanex.lightnote.widget.OnToolBarListener;
import com.dalsanex.lightnote.widget.RichTextToolBar;
import com.dalsanex.lightnote.widget.ninegrid.Image;
import com.previewlibrary.GPreviewBuilder;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.wasabeef.richeditor.RichEditor;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar;

public class AddNoteActivity extends BaseAddActivity implements OnToolBarListener, ColorChooserDialog.ColorCallback {

    /**
     * Request code for choosing a custom paper picture; its value, 10000, is the code
     * onActivityResult hands on to the toolbar.
     */
    public static final int CHOOSE_PAPER_REQUEST = 1000 * 10;
    /**
     * Request code for the camera screen started by onOcrAction; a successful result under it
     * starts text recognition of the saved picture.
     */
    private static final int REQUEST_CODE_GENERAL_BASIC = 106;
    RichEditor mEtContent;
    EditText mEtTitle;
    ImageView mIvBg;
    RelativeLayout mRlMain;
    LinearLayout mLlMain;
    RichTextToolBar mRichTextToolBar;
    private String backgroudPaper;//背景纸张路径
    /**
     * Handle for the keyboard listener registered in initView and released in onDestroy.
     */
    private Unregistrar unregistrar;
    private ActivityWriteNoteBinding binding;
    //保存数据到草稿箱
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only title and body of a new note go into the draft; the chosen paper is not kept.
        if (mNote == null) {
            saveDraft();
        }
    }
    @Override
    protected ViewBinding onCreateViewBinding() {
        // Caches the binding's views in the fields, so the rest of the class works through the
        // fields rather than through binding.
        binding = ActivityWriteNoteBinding.inflate(getLayoutInflater());
        mEtTitle=binding.etTitle;
        mEtContent=binding.etContent;
        mIvBg=binding.ivBg;
        mRlMain=binding.rlMain;
        mLlMain=binding.llMain;
        mRichTextToolBar=binding.richTextToolbar;
        return binding;
    }

    protected void onCreate(Bundle savedInstanceState) {
        // The note is read before super.onCreate, so mNote is already set for any setup the base
        // class runs from there; null means a new note.
        mNote = (NoteModel) getIntent().getSerializableExtra("NOTE");
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // A draft is restored only when the activity is recreated from saved state, and
            // readDraft itself does nothing for an existing note.
            readDraft();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        AndroidBug5497Workaround.assistActivity(this);
        mEtContent.setPlaceholder("说些什么...");
        mEtContent.setBackgroundColor(Color.TRANSPARENT);
        //设置图片的宽度高度信息
        mIvBg.getLayoutParams().width = ScreenUtils.screenWidth;
        // The background fills the screen width and the screen height less 50dp.
        mIvBg.getLayoutParams().height = ScreenUtils.screenHeight - ScreenUtils.dip2px(50.0F);
        mRichTextToolBar.bindRichText(mEtContent, this);
        mRichTextToolBar.setOnToolBarListener(this);
        // The toolbar is shown only while the keyboard is open for the body editor. With the title
        // focused or the keyboard closed it is hidden, and the toolbar is told of each open or
        // close.
        unregistrar = KeyboardVisibilityEvent.registerEventListener(this,
                new KeyboardVisibilityEventListener() {
                    @Override
                    public void onVisibilityChanged(boolean isOpen) {
                        if (isOpen && mEtTitle.hasFocus()) {
                            mRichTextToolBar.setVisibility(View.GONE);
                        } else if (isOpen && mEtContent.hasFocus()) {
                            mRichTextToolBar.setVisibility(View.VISIBLE);
                            mRichTextToolBar.onKeyBoardOpen();
                        } else {
                            if (!isOpen) {
                                //键盘关闭之后
                                mRichTextToolBar.setVisibility(View.GONE);
                                mRichTextToolBar.onKeyBoardClose();
                            }
                        }
                    }
                });
        mEtContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Covers focus reaching the body while the toolbar is hidden, independent of
                // keyboard visibility events.
                if (hasFocus && mRichTextToolBar.getVisibility() == View.GONE){
                    mRichTextToolBar.setVisibility(View.VISIBLE);
                    mRichTextToolBar.onKeyBoardOpen();
                }
            }
        });
        mEtContent.setOnClickImageTagListener(new RichEditor.OnClickImageTagListener() {
            @Override
            public void onClick(String url) {
                // Tapping an image in the body opens a one-image preview of its URL.
                if (url != null) {
                    GPreviewBuilder.from(AddNoteActivity.this)
                            .setSingleData(new Image(url))
                            .setSingleFling(false)
                            .setCurrentIndex(0)
                            .setType(GPreviewBuilder.IndicatorType.Dot).start();
                }
            }
        });
        mEtTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Hides the toolbar as soon as the title takes focus, without waiting for the
                // keyboard callback.
                if (hasFocus){
                    mRichTextToolBar.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public int layout() {
        return R.layout.activity_write_note;
    }

    @Override
    public int noteType() {
        return 0;
    }

    @Override
    protected boolean contentIsChanged() {

        // For an existing note, title, HTML body and paper are each compared with the stored
        // value. An empty stored title or body matches only an empty field, and a null stored
        // paper matches only no paper.
        if (mNote != null) {
            boolean isSameTitle = !TextUtils.isEmpty(mNote.getTitle()) ? mNote.getTitle().equals(mEtTitle.getText().toString()) : TextUtils.isEmpty(mEtTitle.getText().toString());
            boolean isSameContent = !TextUtils.isEmpty(mNote.getContent()) ? mNote.getContent().equals(mEtContent.getHtml()) : TextUtils.isEmpty(mEtContent.getHtml());
            boolean isSamePaper = mNote.getPaper() != null ? mNote.getPaper().equals(backgroudPaper) : backgroudPaper == null;
            mChangedExtraData = !isSameTitle || !isSameContent || !isSamePaper;
        } else {
            // For a new note only the body counts: a typed title over an empty body, such as title
            // "a" and body "", leaves mChangedExtraData false.
            mChangedExtraData = !TextUtils.isEmpty(mEtContent.getHtml());
        }
        // mChangedExtraData is set just before the base class's check, which gives the returned
        // answer.
        return super.contentIsChanged();
    }

    @Override
    protected void initData() {
        super.initData();
        if (mNote != null) {
            mEtTitle.setText(mNote.getTitle());
            mEtContent.setHtml(mNote.getContent());
            backgroudPaper = mNote.getPaper();
            mRichTextToolBar.initBackgroundPaper(backgroudPaper);
            if (backgroudPaper != null) {
                //加载背景图片
                if (backgroudPaper.startsWith("file")) {
                    String name = backgroudPaper.substring(7,backgroudPaper.length());
                    Glide.with(AddNoteActivity.this).load(ResourceUtil.getMipmapId(AddNoteActivity.this,name)).into(mIvBg);
                } else if (backgroudPaper.startsWith("url")) {
                    String path = backgroudPaper.substring(6,backgroudPaper.length());
                    Glide.with(AddNoteActivity.this).load(path).into(mIvBg);
                }
            }
            // For an existing note the body editor gets focus, and the keyboard is requested 200ms
            // later through a handler on the main thread.
            mEtContent.focusEditor();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showInput(mEtContent);
                }
            }, 200);

        }else {
            // A new note starts in the title field with no paper.
            mEtTitle.requestFocus();
            mRichTextToolBar.initBackgroundPaper(null);
        }
    }


    /********
     * 提取html字符串中得所有图片
     */
    public static Set<String> getImgStr(String htmlStr) {
        // Returns the distinct src values of all img tags, or an empty set for null or empty
        // input.
        if (htmlStr == null || htmlStr.length() == 0) return new HashSet<>();
        Set<String> pics = new HashSet<>();
        String img;
        Pattern p_image;
        Matcher m_image;
        // The outer pattern finds each whole img tag, case-insensitively, and the inner pattern
        // then pulls the src value from that tag.
        String regEx_img = "<img[^>]*src\\s*=\\s*(.*?)[^>]*?>";
        p_image = Pattern.compile(regEx_img, Pattern.CASE_INSENSITIVE);
        m_image = p_image.matcher(htmlStr);
        while (m_image.find()) {
            img = m_image.group();
            // For <img src="a.png" alt="x">, the lazy group stops at the first closing quote and
            // yields a.png; an unquoted src=a.png> stops at ">". A repeated image is kept once
            // because the result is a set.
            Matcher m = Pattern.compile("src\\s*=\\s*\"?(.*?)(\"|>|\\s+)").matcher(img);
            while (m.find()) {
                pics.add(m.group(1));
            }
        }
        return pics;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only successful results are handled here; the base class still receives every result at
        // the end.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 10000) {
                // The custom paper picked after onAddCustomPaperListener comes back under this
                // code and is passed to the toolbar to handle.
                mRichTextToolBar.onActivityResult(requestCode, resultCode, intent);
            } else if (requestCode == REQUEST_CODE_GENERAL_BASIC) {
                // Recognition reads the same file path that onOcrAction gave the camera as
                // outputFilePath.
                RecognizeManager.recGeneralBasic(this, FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath(),
                        new RecognizeManager.ServiceListener() {
                            @Override
                            public void onResult(String result) {
                                //识别成功，输出结果
                                StringBuilder builder = new StringBuilder();
                                // The result JSON is read as a words_result array of objects with
                                // a words string. If any level is missing the builder stays empty,
                                // and the body is set again unchanged. Entries "Hello" and "World"
                                // give "Hello<br>World".
                                JSONObject resObj = JSON.parseObject(result);
                                if (resObj != null && resObj.containsKey("words_result")) {
                                    JSONArray array = resObj.getJSONArray("words_result");
                                    if (array != null && array.size() > 0) {
                                        // Entries are joined with "<br>", so each stays on its own
                                        // line in the HTML; an entry without "words" adds no text.
                                        for (int i = 0; i < array.size(); i++) {
                                            JSONObject obj = array.getJSONObject(i);
                                            if (obj != null && obj.containsKey("words")) {
                                                builder.append(obj.getString("words"));
                                                //是否换行
                                                if (i != array.size() - 1) {
                                                    builder.append("<br>");
                                                }
                                            }
                                        }
                                    }
                                }
                                // Recognized text is appended after the current body, never
                                // inserted elsewhere.
                                if (mEtContent.getHtml() != null) {
                                    mEtContent.setHtml(mEtContent.getHtml() + builder.toString());
                                } else {
                                    mEtContent.setHtml(builder.toString());
                                }
                            }
                        });
            } else if (requestCode == 188 || requestCode == 909) {
                // Results under 188, the code onImageAction passes to the picker, or under 909 are
                // treated as picked pictures; only the first picture is used.
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(intent);
                if (selectList != null && selectList.size() > 0) {
                    File file = null;
                    // The compressed copy is preferred when the picker produced one.
                    if (selectList.get(0).getCompressPath() == null) {
                        file = new File(selectList.get(0).getPath());
                    } else {
                        file = new File(selectList.get(0).getCompressPath());
                    }
                    // A spinner dialog stays up during the upload. It is dismissed on success, on
                    // failure, or on an IOException before the upload starts.
                    MaterialDialog dialog =  new MaterialDialog.Builder(this)
                            .content("正在上传图片")
                            .progress(true, 0)
                            .build();
                    dialog.show();

                    try {
                        // Building the upload, named by Etag.file's value for the file, may throw
                        // the IOException caught below.
                        LCFile lcFile = LCFile.withFile(Etag.file(file), file);
                        lcFile.saveInBackground().subscribe(ObserverBuilder.buildSingleObserver(new SaveCallback<LCFile>() {
                            @Override
                            public void done(LCException e) {
                                if (e == null) {
                                    // On success the image is inserted with the uploaded URL,
                                    // using "image" as its name when the server gives none; a
                                    // failure only shows a toast.
                                    if (lcFile.getUrl() != null && mEtContent != null) {
                                        String name = "image";
                                        if (lcFile.getName() != null) {
                                            name = lcFile.getName();
                                        }
                                        mEtContent.insertImage(lcFile.getUrl(), name);

                                    }
                                } else {
                                    toast("上传图片失败，请稍后重试");
                                }
                                dialog.dismiss();
                            }
                        }));
                    } catch (IOException e) {
                        dialog.dismiss();
                        toast("加载图片异常");
                        e.printStackTrace();
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the keyboard listener registered in initView.
        unregistrar.unregister();
    }

    @Override
    public void onOcrAction() {
        // OCR needs VIP, and other users are sent to the VIP screen. The camera writes its picture
        // to the path that onActivityResult later recognizes.
        if (isVip()) {

            Intent intent = new Intent(this, CameraActivity.class);
            intent.putExtra("outputFilePath",
                    FileUtil.getSaveFile(getApplication()).getAbsolutePath());
            intent.putExtra("contentType", "general");
            startActivityForResult(intent, REQUEST_CODE_GENERAL_BASIC);

        } else {
            startActivity(new Intent(this, VipActivity.class));
        }

    }

    @Override
    public void onImageAction() {
        // The first image in a note is free: once the body already holds one or more img sources,
        // further pictures need VIP.
        Set<String> imgs = getImgStr(mEtContent.getHtml());
        if (imgs.size() >= 1) {
            if (isVip()) {
                SystemPhotoPickerActivity.launch(this, 188);
            } else {
                startActivity(new Intent(this, VipActivity.class));
            }

        } else {
            SystemPhotoPickerActivity.launch(this, 188);
        }


    }

    @Override
    public void onPaperChangeListener(String paper, boolean local) {
        // The image shows at once, and the prefix records where the paper came from, so initData
        // can load it again from a saved note.
        if (local) {
            Glide.with(this).load(ResourceUtil.getMipmapId(this,paper)).into(mIvBg);
            backgroudPaper = "file://"+paper;
        } else {
            Glide.with(this).load(paper).into(mIvBg);
            backgroudPaper = "url://"+paper;
        }

    }

    @Override
    public void onAddCustomPaperListener() {
        if (isVip()) {
            // VIP users pick a screen-sized picture under CHOOSE_PAPER_REQUEST. Other users get an
            // upgrade dialog whose positive button opens the VIP screen.
            SystemPhotoPickerActivity.launch(this, CHOOSE_PAPER_REQUEST, ScreenUtils.screenWidth, ScreenUtils.screenHeight);
        } else {
            MaterialDialog dialog = new MaterialDialog.Builder(this)
                    .title("升级高级账户")
                    .content("哎呀，自定义信纸是高级账号功能哦,请升级到高级账户")
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .negativeText("下次")
                    .positiveText("马上升级")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            startActivity(new Intent(AddNoteActivity.this, VipActivity.class));
                        }
                    })
                    .build();
            dialog.show();
        }

    }

    @Override
    public void needCloseInput() {
        closeInput();
    }

    @Override
    public void needShowInput() {
        // The keyboard is requested 100ms later through a handler rather than at once;
        // onColorChooserDismissed does the same.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showInput(mEtContent);
            }
        }, 100);
    }


    @Override
    public void saveNote() {
        // An empty title together with an empty body is refused, and a null body is refused even
        // when there is a title.
        if (TextUtils.isEmpty(mEtTitle.getText()) && TextUtils.isEmpty(mEtContent.getHtml())) {
            toast("无法保存空白笔记");
            return;
        }
        if (mEtContent.getHtml() == null) {
            toast("内容不能为空");
            return;
        }
        generateCard();
        // After generateCard, the paper, HTML body and trimmed title are copied from the views
        // into mNote, and an empty title field gets a default title.
        mNote.setPaper(backgroudPaper);
        mNote.setContent(mEtContent.getHtml());
        if ((mEtTitle.getText() != null) && (!mEtTitle.getText().toString().equals(""))) {
            mNote.setTitle(mEtTitle.getText().toString().trim());
        } else {
            mNote.setTitle("无标题笔记");
        }
        // Saving runs on a new thread, and the draft is cleared only after the save call returns.
        // The refresh event, toast and finish are then posted back to the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                NoteManager.getInstance(AddNoteActivity.this).save(mNote);
                SharedPreferencesUtils.setParam(AddNoteActivity.this, "draft_note_text", null);
                AddNoteActivity.this.runOnUiThread(new Runnable() {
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
    public void saveDraft() {
        // Stores title and HTML body as one JSON string under draft_note_text, the key that
        // readDraft reads and saveNote clears; a field is left out when it is null.
        JSONObject object = new JSONObject();
        if (mEtTitle.getText() != null) {
            object.put("title", mEtTitle.getText().toString());
        }
        if (mEtContent.getHtml() != null) {
            object.put("content", mEtContent.getHtml());
        }
        SharedPreferencesUtils.setParam(this, "draft_note_text", object.toJSONString());
    }

    @Override
    public void readDraft() {
        // Only a new note restores a draft. Each field is set only when it is present and
        // non-null, so an empty stored draft leaves the views as they are.
        if (mNote == null) {
            String object = SharedPreferencesUtils.getParam(this, "draft_note_text", null);
            if (object != null) {
                JSONObject obj = JSONObject.parseObject(object);
                if (obj != null) {
                    if (obj.containsKey("title") && obj.getString("title") != null) {
                        mEtTitle.setText(obj.getString("title"));
                    }
                    if (obj.containsKey("content") && obj.getString("content") != null) {
                        mEtContent.setHtml(obj.getString("content"));
                    }

                }
            }
        }
    }

    @Override
    public void onColorSelection(@NonNull ColorChooserDialog dialog, @ColorInt int selectedColor) {
        // The color picked in the color dialog is applied to the body editor only, never to the
        // title.
        mEtContent.setTextColor(selectedColor);
    }

    @Override
    public void onColorChooserDismissed(@NonNull ColorChooserDialog dialog) {
        // After the color dialog closes, the keyboard is brought back for the body 100ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showInput(mEtContent);
            }
        }, 100);
    }
}
