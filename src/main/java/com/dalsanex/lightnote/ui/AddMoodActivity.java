/*
 * Lets the user create or edit a mood note made of a mood picked from a grid of icons and labels,
 * rich HTML content and an optional background paper. For a new note the mood label and icon index
 * come from the launching intent; for an existing note initData loads the stored MoodModel and
 * replaces them. saveNote goes through generateCard, which fills the model, saves it and the note
 * on a worker thread, clears the draft, then posts a refresh event and finishes. Drafts live as
 * JSON under "draft_mood" in shared preferences. Toolbar callbacks upload picked images to
 * LeanCloud and insert their URLs, append OCR text, switch background paper and follow keyboard
 * visibility.
 */
package com.dalsanex.lightnote.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.leancloud.LCException;
import cn.leancloud.LCFile;
import cn.leancloud.LCUser;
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
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.dalsanex.lightnote.Constants;
import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.databinding.ActivityAddMoodBinding;
import com.dalsanex.lightnote.event.EventManager;
import com.dalsanex.lightnote.event.RefreshNoteDataEvent;
import com.dalsanex.lightnote.manager.MoodManager;
import com.dalsanex.lightnote.manager.NoteManager;
import com.dalsanex.lightnote.manager.RecognizeManager;
import com.dalsanex.lightnote.model.MoodModel;
import com.dalsanex.lightnote.utils.AndroidBug5497Workaround;
import com.dalsanex.lightnote.utils.Etag;
import com.dalsanex.lightnote.utils.FileUtil;
import com.dalsanex.lightnote.utils.ResourceUtil;
import com.dalsanex.lightnote.utils.ScreenUtils;
import com.dalsanex.lightnote.utils.SharedPreferencesUtils;
import com.dalsanex.lightnote.utils.UUIDUtils;
import com.dalsanex.lightnote.widget.OnToolBarListener;
import com.dalsanex.lightnote.widget.RichTextToolBar;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

import java.io.File;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.wasabeef.richeditor.RichEditor;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar;

public class AddMoodActivity extends BaseAddActivity implements OnToolBarListener, KeyboardVisibilityEventListener, ColorChooserDialog.ColorCallback {

    /**
     * Intent extra keys read in onCreate. The value under MOOD_DRAWABLE_ID is used as an index
     * into Constants.moodImage and Constants.moodText, and defaults to 0 when absent.
     */
    public static final String MOOD_TEXT = "MOOD_TEXT";
    public static final String MOOD_DRAWABLE_ID = "MOOD_DRAWABLE_ID";
    /**
     * Request code for the custom paper picker; its result is handed to the rich text toolbar in
     * onActivityResult.
     */
    public static final int CHOOSE_PAPER_REQUEST=10000;
    private String moodText;
    /**
     * Index into Constants.moodImage and Constants.moodText, not a resource id; it is compared
     * with MoodModel.getMoodPicIndex in contentIsChanged.
     */
    private int moodImage;
    private String backgroudPaper;
    /**
     * Null for a new note until generateCard creates it; readDraft only restores a draft while it
     * is null.
     */
    private MoodModel mMoodModel;


    Spinner mSpinnerNoteBooks;


    TextView mTvMood;

    RelativeLayout mRlTitle;
    ImageView mIvMood;
    RichEditor mEtContent;
    RichTextToolBar mRichTextToolBar;
    ImageView mIvBg;
    private ActivityAddMoodBinding binding;

    /**
     * Handle from the keyboard listener registered in initView; onDestroy uses it to unregister.
     */
    private Unregistrar unregistrar;


    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // A draft is written when instance state is saved for a new note.
        if (mNote == null) {
            saveDraft();
        }
    }

    /**
     * Request code for the OCR camera screen started in onOcrAction.
     */
    private static final int REQUEST_CODE_GENERAL_BASIC = 106;

    @Override
    protected ViewBinding onCreateViewBinding() {
        binding = ActivityAddMoodBinding.inflate(getLayoutInflater());
        // The spinner is looked up by id on the root view, while the other views come straight
        // from the binding.
        mSpinnerNoteBooks = binding.getRoot().findViewById(R.id.spinner_note_books);
        mRlTitle=binding.title.rlTitle;
        mIvMood=binding.ivMood;
        mTvMood=binding.tvMood;
        mEtContent=binding.etContent;
        mRichTextToolBar=binding.richTextToolbar;
        mIvBg=binding.ivBg;
        return binding;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate, so both values are set by the time the base class
        // runs its creation steps.
        moodText = getIntent().getStringExtra(MOOD_TEXT);
        moodImage = getIntent().getIntExtra(MOOD_DRAWABLE_ID, 0);
        super.onCreate(savedInstanceState);
        //自动恢复当前内容

        if (savedInstanceState != null) {
            readDraft();
        }
    }

    @Override
    protected void initView() {
        super.initView();


        mEtContent.setPlaceholder("说些什么...");

        mEtContent.setBackgroundColor(Color.TRANSPARENT);

        AndroidBug5497Workaround.assistActivity(this);

        // The background image covers the full screen width and the screen height minus 50 dp.
        mIvBg.getLayoutParams().width = ScreenUtils.screenWidth;
        mIvBg.getLayoutParams().height = ScreenUtils.screenHeight - ScreenUtils.dip2px(50);

        mRichTextToolBar.bindRichText(mEtContent,this);
        mRichTextToolBar.setOnToolBarListener(this);

        // Keyboard open and close events arrive in onVisibilityChanged, which shows or hides the
        // toolbar.
        unregistrar = KeyboardVisibilityEvent.registerEventListener(this,this);

        binding.ivMood.setOnClickListener(v->moodAction());
    }

    @Override
    protected boolean contentIsChanged() {
        // Only decides the mood-specific part of the change check and hands it to the base class
        // through mChangedExtraData. A new note always counts as changed.
        boolean moodHasChanged;
        if (mNote != null) {
            boolean contentHasChanged;

            // When stored content is empty, the note is changed only if the editor now holds any
            // HTML; otherwise the stored and current HTML are compared as strings.
            if (!TextUtils.isEmpty(mMoodModel.getContent())) {
                contentHasChanged = !mMoodModel.getContent().equals(mEtContent.getHtml());
            } else {
                contentHasChanged = !TextUtils.isEmpty(mEtContent.getHtml());
            }

            boolean imgIsChanged = (moodImage != mMoodModel.getMoodPicIndex());

            moodHasChanged = !moodText.equals(mMoodModel.getMood()) || imgIsChanged || contentHasChanged;
        } else {
            moodHasChanged = true;
        }
        mChangedExtraData = moodHasChanged;
        return super.contentIsChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregistrar.unregister();
    }

    @Override
    protected void initData() {
        super.initData();
        if (mNote != null) {
            //1.获取到mood
            mMoodModel = MoodManager.getInstance(this).loadMoodByNoteId(mNote.getId());
            mEtContent.setHtml(mMoodModel.getContent());

            // The stored picture index selects the icon from Constants.moodImage.
            Glide.with(this).load(Constants.moodImage[mMoodModel.getMoodPicIndex()])
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(mIvMood);
            mTvMood.setText(mMoodModel.getMood());

            moodText = mMoodModel.getMood();
            moodImage = mMoodModel.getMoodPicIndex();

            if (mMoodModel.getMoodBg() != null) {
                backgroudPaper = mMoodModel.getMoodBg();
                if (backgroudPaper.startsWith("file")) {
                    String temp = backgroudPaper.substring(7, backgroudPaper.length());
                    Glide.with(this).load(ResourceUtil.getMipmapId(this, temp)).into(mIvBg);
                } else if (backgroudPaper.startsWith("url")) {
                    String temp = backgroudPaper.substring(6, backgroudPaper.length());
                    Glide.with(this).load(temp).into(mIvBg);
                }

            }


            // The toolbar gets the stored paper, which may be null, so it can reflect the current
            // choice.
            mRichTextToolBar.initBackgroundPaper(mMoodModel.getMoodBg());
        } else {

            Glide.with(this).load(Constants.moodImage[moodImage])
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(mIvMood);
            mTvMood.setText(moodText);

            mRichTextToolBar.initBackgroundPaper(null);
        }


        // Brings the toolbar back when the editor gains focus while the toolbar is hidden.
        mEtContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus && mRichTextToolBar.getVisibility() == View.GONE) {
                    mRichTextToolBar.setVisibility(View.VISIBLE);
                    mRichTextToolBar.onKeyBoardOpen();
                }
            }
        });

        mEtContent.focusEditor();
        mEtContent.requestFocus();
        // The keyboard is shown 200 ms later rather than straight after the focus request.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showInput(mEtContent);
            }
        }, 200);
    }

    @Override
    protected void generateCard() {
        // The editor HTML is captured before the base class builds its card.
        String content = mEtContent.getHtml();
        super.generateCard();

        // A new model gets a fresh id, a creation time and sysStatus 0; an existing one is marked
        // with sysStatus 1.
        if (mMoodModel == null) {
            //新建
            mMoodModel = new MoodModel();
            mMoodModel.setId(UUIDUtils.createOrderId());
            mMoodModel.setCreatedAt(new Date(System.currentTimeMillis()));
            mMoodModel.setSysStatus(0);
        } else {
            mMoodModel.setSysStatus(1);
        }

        LCUser user = LCUser.currentUser();
        mMoodModel.setUserId(user.getObjectId());
        mMoodModel.setContent(content);
        mMoodModel.setMoodPicIndex(moodImage);
        // The stored paper is only overwritten when one has been loaded or chosen, so a null field
        // keeps the model's current value.
        if(backgroudPaper!=null){
            mMoodModel.setMoodBg(backgroudPaper);
        }
        mMoodModel.setMood(mTvMood.getText().toString());
        // Links the mood to its note, so mNote must be non-null by this point.
        mMoodModel.setRelativeId(mNote.getId());
        mMoodModel.setUpdatedAt(new Date(System.currentTimeMillis()));

        // Both records are written off the UI thread. The draft is cleared only after both saves,
        // then the refresh event, toast and finish run back on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                MoodManager.getInstance(AddMoodActivity.this).save(mMoodModel);
                NoteManager.getInstance(AddMoodActivity.this).save(mNote);
                SharedPreferencesUtils.setParam(AddMoodActivity.this, "draft_mood", null);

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
    public void saveNote() {
        generateCard();
    }


    @Override
    public void saveDraft() {
        // Writes the editor HTML, mood label and icon index under "draft_mood"; readDraft reads
        // the same three keys.
        JSONObject jsonObject = new JSONObject();
        if (mEtContent.getHtml() != null)
            jsonObject.put("content", mEtContent.getHtml());
        if (mTvMood.getText() != null)
            jsonObject.put("moodText", mTvMood.getText().toString());
        jsonObject.put("moodImage", moodImage);
        SharedPreferencesUtils.setParam(this, "draft_mood", jsonObject.toJSONString());

    }

    @Override
    public void readDraft() {
        // Skipped when a model is already loaded, so a draft never replaces an existing note's
        // data.
        if (mMoodModel == null) {
            String blog = SharedPreferencesUtils.getParam(this, "draft_mood", null);
            if (blog != null) {
                JSONObject jsonObject = JSONObject.parseObject(blog);
                if (jsonObject != null) {
                    if (jsonObject.containsKey("content") && jsonObject.getString("content") != null) {
                        mEtContent.setHtml(jsonObject.getString("content"));
                    }
                    if (jsonObject.containsKey("moodText") && jsonObject.getString("moodText") != null) {
                        moodText = jsonObject.getString("moodText");
                        mTvMood.setText(moodText);
                    }
                    // The restored index is used directly as an array index into
                    // Constants.moodImage.
                    if (jsonObject.containsKey("moodImage") && jsonObject.getInteger("moodImage") != null) {
                        moodImage = jsonObject.getInteger("moodImage");
                        Glide.with(this).load(Constants.moodImage[moodImage]).transition(DrawableTransitionOptions.withCrossFade()).into(mIvMood);
                    }

                }
            }
        }
    }

    @Override
    public int layout() {
        return R.layout.activity_add_mood;
    }

    @Override
    public int noteType() {
        return 2;
    }


    public void moodAction() {
        // Each grid item's tag is its position i, so the click handler reads the tag back as the
        // index into both mood arrays.
        QMUIBottomSheet.BottomGridSheetBuilder builder = new QMUIBottomSheet.BottomGridSheetBuilder(this);

        for (int i = 0; i < Constants.moodImage.length; i++) {
            builder.addItem(Constants.moodImage[i], Constants.moodText[i], i, 1);
        }

        builder.setAddCancelBtn(true);
        builder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomGridSheetBuilder.OnSheetItemClickListener() {
            @Override
            public void onClick(QMUIBottomSheet dialog, View itemView) {
                dialog.dismiss();
                int tag = (int) itemView.getTag();
                moodText = Constants.moodText[tag];
                moodImage = tag;
                mTvMood.setText(Constants.moodText[tag]);
                mIvMood.setImageResource(Constants.moodImage[tag]);
            }
        });
        builder.build().show();
    }

    @Override
    public void onOcrAction() {
        // Non-VIP users are sent to the VIP screen. VIP users get the camera, which writes to
        // FileUtil.getSaveFile; onActivityResult reads the same path for recognition.
        if (isVip()) {
            // 跳转到拍照界面
            Intent intent = new Intent(this, CameraActivity.class);
            intent.putExtra("outputFilePath",
                    FileUtil.getSaveFile(getApplication()).getAbsolutePath());
            intent.putExtra("contentType",
                    "general");
            startActivityForResult(intent, REQUEST_CODE_GENERAL_BASIC);
        } else {
            startActivity(new Intent(this, VipActivity.class));
        }
    }

    @Override
    public void onImageAction() {

        // The first image is free: with no images in the content the picker opens for anyone, and
        // with one or more a VIP check comes first. Pick results come back with request code 188.
        Set<String> images = AddMoodActivity.getImgStr(mEtContent.getHtml());
        if (images.size() >= 1) {
            if (isVip()) {
                SystemPhotoPickerActivity.launch(this, 188);
            } else {
                startActivity(new Intent(this, VipActivity.class));
            }
        } else {
            SystemPhotoPickerActivity.launch(this, 188);
        }

    }

    /**
     * Collects the src values of all img tags into a set, so repeated images count once; null or
     * empty input gives an empty set. For <img src="a.png" alt="x"> the outer pattern matches the
     * whole tag and the inner one captures a.png, stopping at a quote, ">" or whitespace, which
     * also covers unquoted values.
     */
    public static Set<String> getImgStr(String htmlStr) {
        if (htmlStr == null || htmlStr.length() == 0) return new HashSet<>();
        Set<String> pics = new HashSet<String>();
        String img = "";
        Pattern p_image;
        Matcher m_image;
        String regEx_img = "<img[^>]*src\\s*=\\s*(.*?)[^>]*?>";
        p_image = Pattern.compile(regEx_img, Pattern.CASE_INSENSITIVE);
        m_image = p_image.matcher(htmlStr);
        while (m_image.find()) {
            img = m_image.group();
            Matcher m = Pattern.compile("src\\s*=\\s*\"?(.*?)(\"|>|\\s+)").matcher(img);
            while (m.find()) {
                pics.add(m.group(1));
            }
        }
        return pics;
    }

    @Override
    public void onPaperChangeListener(String paper, boolean isNative) {
        // Shows the paper and records it with the prefix that initData strips when the note is
        // reopened.
        if (isNative) {
            Glide.with(this).load(ResourceUtil.getMipmapId(this, paper)).into(mIvBg);
            backgroudPaper = "file://" + paper;
        } else {
            //加载网络
            Glide.with(this).load(paper).into(mIvBg);
            backgroudPaper = "url://" + paper;
        }
    }

    @Override
    public void onAddCustomPaperListener() {
        //添加自定义图片
        if (isVip()) {
            // VIP users pick a custom paper sized to the screen; everyone else gets a dialog whose
            // positive button opens the VIP screen.
            SystemPhotoPickerActivity.launch(this, CHOOSE_PAPER_REQUEST, ScreenUtils.screenWidth, ScreenUtils.screenHeight);
        } else {
            //非高级账户无法使用
            new MaterialDialog.Builder(this)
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
                            startActivity(new Intent(AddMoodActivity.this, VipActivity.class));
                        }
                    }).build().show();

        }
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // 识别成功回调，通用文字识别
        if (resultCode == Activity.RESULT_OK) {
            // Only successful results are handled here; super.onActivityResult is called in every
            // case afterwards.
            switch (requestCode) {
                case REQUEST_CODE_GENERAL_BASIC:
                    // Recognises text from the file the camera wrote in onOcrAction. The parsed
                    // lines are added to the end of the current HTML, or become the whole content
                    // when the editor returns null.
                    RecognizeManager.recGeneralBasic(this, FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath(), new RecognizeManager.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            StringBuilder sb = new StringBuilder();
                            JSONObject jsonObject = JSON.parseObject(result);
                            if (jsonObject != null && jsonObject.containsKey("words_result")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("words_result");
                                if (jsonArray != null && jsonArray.size() > 0) {
                                    for (int i = 0; i < jsonArray.size(); i++) {
                                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                        if (jsonObject1 != null && jsonObject1.containsKey("words")) {
                                            // Each recognised line is joined by a line break tag
                                            // with no trailing one. For example, words "a" and "b"
                                            // give "a<br>b". The text is then appended to the
                                            // existing HTML.
                                            sb.append(jsonObject1.getString("words"));

                                            if (i != jsonArray.size() - 1)
                                                sb.append("<br>");
                                        }
                                    }
                                }
                            }

                            if (mEtContent.getHtml() != null) {
                                mEtContent.setHtml(mEtContent.getHtml() + sb.toString());
                            } else {
                                mEtContent.setHtml(sb.toString());
                            }

                        }
                    });
                    break;
                case 188:
                // Codes 188 and 909 are both treated as image picks. Only the first selected item
                // is used, and its compressed path is preferred when present.
                case 909:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList == null || selectList.size() <= 0) {
                        break;
                    }

                    File file;
                    if (selectList.get(0).getCompressPath() == null) {
                        file = new File(selectList.get(0).getPath());
                    } else {
                        file = new File(selectList.get(0).getCompressPath());
                    }

                    // The loading dialog is closed on upload success, on upload error, and when
                    // hashing or file creation throws.
                    MaterialDialog loadingDialog = new MaterialDialog.Builder(this).content("正在上传图片").progress(true, 0).build();
                    loadingDialog.show();
                    String md5 = null;
                    try {
                        // The file's Etag serves as the uploaded file's name. On success the URL
                        // is inserted with the server name, or "image" if none is returned.
                        md5 = Etag.file(file);
                        final LCFile lcFile = LCFile.withFile(md5, file);
                        lcFile.saveInBackground()
                                .subscribe(ObserverBuilder.buildSingleObserver(new SaveCallback<LCFile>() {
                                    @Override
                                    public void done(LCException e) {
                                        if (e == null) {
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
                                        loadingDialog.dismiss();
                                    }
                                }));
                    } catch (Exception e) {
                        loadingDialog.dismiss();
                        toast("加载图片异常");
                        e.printStackTrace();
                    }
                    break;
                case CHOOSE_PAPER_REQUEST:
                    // Paper picks are handed to the toolbar together with the original result
                    // data.
                    mRichTextToolBar.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void needShowInput() {
        // Reopens the keyboard on the editor 100 ms after the toolbar asks for it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showInput(mEtContent);
            }
        }, 100);
    }

    @Override
    public void needCloseInput() {
        closeInput();
    }

    @Override
    public void onVisibilityChanged(boolean isOpen) {
        // The toolbar is visible only while the keyboard is open, and it is told of each change.
        if (isOpen) {
            mRichTextToolBar.setVisibility(View.VISIBLE);
            mRichTextToolBar.onKeyBoardOpen();
        } else {
            mRichTextToolBar.setVisibility(View.GONE);
            mRichTextToolBar.onKeyBoardClose();
        }
    }

    @Override
    public void onColorSelection(@NonNull ColorChooserDialog dialog, int selectedColor) {
        // The chosen color is passed to the editor as its text color.
        mEtContent.setTextColor(selectedColor);
    }

    @Override
    public void onColorChooserDismissed(@NonNull ColorChooserDialog dialog) {
        // After the color chooser closes, the keyboard is reopened on the editor with the same 100
        // ms delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showInput(mEtContent);
            }
        }, 100);
    }
}
