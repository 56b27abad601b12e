/*
 * Edits the drawings of one note. A FreeDrawView canvas shows the selected drawing, and a float
 * layout in a popup shows one thumbnail per drawing followed by a trailing add tile; selectDraw
 * indexes both that layout and mDrawDataList. Switching drawings, adding one, saving the note and
 * writing a draft all first run saveCurrentDraw. It screenshots the canvas to a JPEG, stores the
 * serialized canvas state on the selected DrawModel, and only then calls the given listener.
 * saveNote continues into generateCard, which persists the drawings and the note on a worker
 * thread and closes the screen; for new notes the list is also kept as JSON in shared preferences
 * under draft_note_draw and read back by readDraft.
 */
package com.dalsanex.lightnote.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.leancloud.LCUser;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.color.ColorChooserDialog;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.google.gson.Gson;
import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.databinding.ActivityAddDrawBinding;
import com.dalsanex.lightnote.event.EventManager;
import com.dalsanex.lightnote.event.RefreshNoteDataEvent;
import com.dalsanex.lightnote.manager.DrawManager;
import com.dalsanex.lightnote.manager.NoteManager;
import com.dalsanex.lightnote.model.DrawModel;
import com.dalsanex.lightnote.utils.FreeDrawStateJson;
import com.dalsanex.lightnote.utils.ScreenUtils;
import com.dalsanex.lightnote.utils.SharedPreferencesUtils;
import com.dalsanex.lightnote.utils.UUIDUtils;
import com.dalsanex.lightnote.widget.DrawPopupWindow;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.rm.freedrawview.FreeDrawSerializableState;
import com.rm.freedrawview.FreeDrawView;
import com.rm.freedrawview.ResizeBehaviour;
import com.xw.repo.BubbleSeekBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements ColorCallback so the colour dialog opened in penColorAction can report the chosen
 * colour back to this activity.
 */
public class AddDrawActivity extends BaseAddActivity implements ColorChooserDialog.ColorCallback {

    private static final String TAG = "AddDrawActivity";
    /**
     * Index of the drawing shown on the canvas. It is the position in mDrawDataList and also the
     * child position of its thumbnail in mQmuiFloatLayout, because thumbnails are inserted in list
     * order before the add tile. It starts at the first drawing.
     */
    private int selectDraw=0;

    QMUIAlphaImageButton mBtnDrawPaint;
    QMUIAlphaImageButton mBtnPenColor;
    /**
     * Lives inside the popup window, not the activity layout; its last child is the add tile,
     * since every thumbnail is inserted before it.
     */
    QMUIFloatLayout mQmuiFloatLayout;
    private ActivityAddDrawBinding binding;
    FreeDrawView mDrawView;
    /**
     * Pen width in pixels, also used directly as the seek bar progress in penSizeAction.
     */
    private int mPenSize;
    private int mPenColor;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Called on every state save of a new note, so the current canvas is written to disk and
        // to the draft each time the activity can be killed.
        if (mNote == null) {
            saveDraft();
        }
    }

    DrawPopupWindow popupWindow;

    @Override
    protected ViewBinding onCreateViewBinding() {
        // Keeps the binding and the views taken from it so initView and the click handlers can
        // reach them.
        binding = ActivityAddDrawBinding.inflate(getLayoutInflater());
        mDrawView=binding.drawView;
        mBtnPenColor=binding.btnPenColor;
        mBtnDrawPaint=binding.btnDrawPaint;
        return binding;
    }

    @Override
    protected void initView() {
        super.initView();
        //初始化画笔颜色和粗细
        mPenColor = Color.BLACK;
        // Default pen is 5dp converted to pixels, because the canvas takes its stroke width in px.
        mPenSize = ScreenUtils.dip2px(5f);
        mDrawView.setPaintColor(mPenColor);
        mDrawView.setPaintWidthPx(mPenSize);
        mDrawView.setResizeBehaviour(ResizeBehaviour.CROP);
        mBtnDrawPaint.setOnClickListener((v) -> getDrawPaintAction());

        binding.btnPenSize.setOnClickListener((v) -> penSizeAction());
        binding.btnPenColor.setOnClickListener((v) -> penColorAction());
        binding.btnPenErase.setOnClickListener((v) -> eraseAction());

        // The popup is built once and reused; its float layout is the container setDrawPicData
        // fills, so this must have run before setDrawPicData is first called.
        popupWindow = new DrawPopupWindow(this);
        mQmuiFloatLayout=popupWindow.getContentView().findViewById(R.id.qfl_draw);
        mQmuiFloatLayout.setChildVerticalSpacing(ScreenUtils.dip2px(8f));
        mQmuiFloatLayout.setChildHorizontalSpacing(ScreenUtils.dip2px(8f));
    }

    /**
     * 点击获取画板事件
     */
    public void getDrawPaintAction() {
        // Saves the canvas first so the current drawing's thumbnail is up to date when the popup
        // opens; a null listener means nothing runs after the save.
        saveCurrentDraw(null);
        //设置PopupWindow显示在顶部水平居中位置
        popupWindow.setPopupGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        //显示PopupWindow
        popupWindow.showPopupWindow(mBtnDrawPaint);
    }

    /**
     * 点击设置画笔大小事件
     */
    public void penSizeAction() {
        View view = View.inflate(this, R.layout.dialog_pen_size, null);
        BubbleSeekBar seekBar = view.findViewById(R.id.slide_pen_size);

        seekBar.setBubbleColor(Color.TRANSPARENT);
        // Progress uses the same pixel units as mPenSize, so the slider opens at the current
        // width, e.g. 15 when the pen is 15px.
        seekBar.setProgress(mPenSize);
        new MaterialDialog.Builder(this)
            .title("画笔大小")
            .customView(view, false)
            .positiveText("确定")
            .onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull final MaterialDialog dialog, @NonNull final DialogAction which) {
                    // A zero width is refused; because autoDismiss is off, the dialog stays open
                    // for another choice.
                    if (seekBar.getProgress() == 0) {
                        toast("画笔大小不能为0");
                        return;
                    }
                    mPenSize = seekBar.getProgress();
                    mDrawView.setPaintWidthPx(mPenSize);
                    dialog.dismiss();
                }
            })
            .onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    // With autoDismiss off, each button has to dismiss the dialog itself.
                    dialog.dismiss();
                }
            })
            .autoDismiss(false)
            .negativeText("取消")
            .show();
    }

    /**
     * 点击设置画笔颜色事件
     */
    public void penColorAction() {
        //直接初始化对话框
        new ColorChooserDialog.Builder(this, R.string.pen_color)
            .customButton(R.string.custom)
            .backButton(R.string.back)
            .doneButton(R.string.done)
            .cancelButton(R.string.cancel)
            .presetsButton(R.string.presets)
            .customColors(new int[]{0xff000000,
                0xff5463a5,
                0xffea966b,
                0xff3396ff,
                0xff4da578,
                0xffe06b59,
                0xff915aa7,
                0xff7d89dd,
                0xff1d1a1d,
                0xffc5b021,
                0xfff4da29,
                0xff4a4d9f}, null)
            .show(getSupportFragmentManager());

    }

    /**
     * 点击橡皮擦事件
     */
    public void eraseAction() {
        // Clears the current canvas as a whole instead of erasing single strokes; the stored
        // drawing keeps its old data until the next saveCurrentDraw.
        mDrawView.clearDraw();
    }

    @Override
    public void onColorSelection(@NonNull ColorChooserDialog dialog, @ColorInt int mPenColor1) {
        // Keeps the colour in mPenColor, tints the pen button to show it and applies it to the
        // strokes drawn from now on.
        mPenColor = mPenColor1;
        mBtnPenColor.setColorFilter(mPenColor);
        mDrawView.setPaintColor(mPenColor);
    }

    @Override
    public void onColorChooserDismissed(@NonNull ColorChooserDialog dialog) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Drawings of the note in thumbnail order. initData loads them for an existing note,
     * setDrawPicData creates one blank model when the list is still null, and readDraft and the
     * add tile append to it. The add tile refuses to grow it past 9.
     */
    private List<DrawModel> mDrawDataList;

    @Override
    protected void initData() {
        super.initData();
        if (mNote != null) {
            // An existing note loads its stored drawings; for a new note the list stays null and
            // setDrawPicData then creates one blank drawing.
            mDrawDataList = DrawManager.getInstance(this).loadDrawCards(mNote.getId());
        }
        setDrawPicData();
    }

    @Override
    protected boolean contentIsChanged() {
        // For a saved note, only a change in the number of drawings counts, and only while the
        // database still holds at least one. For example, 2 stored against 3 in memory returns
        // true, while edits inside a drawing fall through to the base check.
        if (mNote != null) {
            List<DrawModel> drawModels = DrawManager.getInstance(this).loadDrawCards(mNote.getId());
            if (drawModels != null && drawModels.size() > 0) {
                if (drawModels.size() != mDrawDataList.size()) {
                    return true;
                }
            }
        } else {
            //判断画布是否改变
            FreeDrawSerializableState currentViewStateAsSerializable = mDrawView.getCurrentViewStateAsSerializable();
            //对当前对象进行序列化
            String s = new Gson().toJson(currentViewStateAsSerializable);
            // The live canvas is serialized the same way saveCurrentDraw stores sourceData, and
            // its mPaths array tells whether anything is drawn right now.
            JSONObject jsonObject = JSONObject.parseObject(s);
            if (s != null && s.length() > 0 && jsonObject.containsKey("mPaths")) {
                if (jsonObject.getJSONArray("mPaths") != null && jsonObject.getJSONArray("mPaths").size() > 0) {
                    return true;
                }

                // The canvas is blank, yet the note still counts as changed if any drawing holds
                // source data from an earlier save.
                if (mDrawDataList != null && mDrawDataList.size() > 0) {
                    boolean flag = false;
                    for (int i = 0; i < mDrawDataList.size(); i++) {
                        if (mDrawDataList.get(i).getSourceData() != null) {
                            flag = true;
                        }
                    }
                    return flag;
                } else {
                    return false;
                }
            }
            //新建笔记
            if (mDrawDataList != null && mDrawDataList.size() > 0) {
                // Reached when the serialized state has no mPaths key; the same stored-data check
                // then decides.
                boolean flag = false;
                for (int i = 0; i < mDrawDataList.size(); i++) {
                    if (mDrawDataList.get(i).getSourceData() != null) {
                        flag = true;
                    }
                }
                return flag;
            }
        }
        // Falls back to the base class check when none of the cases above decided.
        return super.contentIsChanged();
    }

    /**
     * description:设置已经存在的绘图数据
     */
    private void setDrawPicData() {
        // Rebuilds the whole float layout from mDrawDataList, so it can be called again after the
        // list changes, as readDraft does.
        mQmuiFloatLayout.removeAllViews();
        if (mDrawDataList == null) {
            // A note without drawings starts with one blank model that has a fresh id and the
            // current user, and is linked to the note when there is one.
            mDrawDataList = new ArrayList<>();
            DrawModel addModel = new DrawModel();
            addModel.setUserId(LCUser.currentUser().getObjectId());
            addModel.setId(UUIDUtils.createOrderId());
            addModel.setCreatedAt(new Date(System.currentTimeMillis()));
            addModel.setUpdatedAt(new Date(System.currentTimeMillis()));
            if (mNote != null) {
                addModel.setRelativeId(mNote.getId());
            }
            addModel.setSysStatus(0);
            mDrawDataList.add(addModel);
        }
        View inflate = View.inflate(this, R.layout.item_draw_add, null);
        // Sized in code to 89 by 120 dp, since a view inflated without a parent gets no layout
        // params from its XML.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ScreenUtils.dip2px(89f), ScreenUtils.dip2px(120f));
        inflate.setLayoutParams(layoutParams);
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refuses a tenth drawing; the limit is checked against the list, not the
                // thumbnails.
                if (mDrawDataList != null && mDrawDataList.size() == 9) {
                    toast("最多可以绘制9张哦");
                    return;
                }
                //保存当前的绘图
                saveCurrentDraw(new SaveImageSuccessListener() {
                    @Override
                    public void saveSuccess() {
                        //重置画布
                        mDrawView.clearDraw();
                        // A new model is added only when every thumbnail already has one, i.e.
                        // list size equals the child count minus the add tile. For example, 2
                        // drawings and 3 children give 2 == 2, and a third model is appended.
                        if(mDrawDataList.size()==mQmuiFloatLayout.getChildCount() - 1){
                            //添加
                            DrawModel addModel = new DrawModel();
                            addModel.setUserId(LCUser.currentUser().getObjectId());
                            addModel.setId(UUIDUtils.createOrderId());
                            if (mNote != null) {
                                addModel.setRelativeId(mNote.getId());
                            }
                            addModel.setSysStatus(0);
                            mDrawDataList.add(addModel);
                        }
                        //添加
                        View inflate = View.inflate(AddDrawActivity.this, R.layout.item_draw_pic, null);
                        View view = inflate.findViewById(R.id.view_draw);
                        inflate.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onDrawClick(v);
                            }
                        });
                        unSelectDraw();
                        view.setBackgroundResource(R.drawable.shape_image_bg_select);
                        // The tag is the index the new thumbnail takes before insertion. With 3
                        // children it gets tag 2 and is inserted at 2, before the add tile;
                        // selectDraw then becomes 4 - 2 = 2, matching the new list entry.
                        inflate.setTag(mQmuiFloatLayout.getChildCount()-1);
                        mQmuiFloatLayout.addView(inflate, mQmuiFloatLayout.getChildCount() - 1);
                        selectDraw=mQmuiFloatLayout.getChildCount()-2;
                    }
                });

            }
        });
        mQmuiFloatLayout.addView(inflate);

        // An empty but non-null list gets no default model above, so only the add tile is shown.
        if (mDrawDataList == null || mDrawDataList.size() <= 0) {
            return;
        }
        for (int i = 0; i < mDrawDataList.size(); i++) {
            DrawModel drawModel = mDrawDataList.get(i);
            View itemInflate = View.inflate(this, R.layout.item_draw_pic, null);
            // The tag carries the list index that onDrawClick uses to find the model.
            itemInflate.setTag(i);
            View view = itemInflate.findViewById(R.id.view_draw);
            ImageView iv_draw = itemInflate.findViewById(R.id.iv_draw);
            if (drawModel.getImageUrl() != null) {
                // Thumbnails use 8dp rounded corners and are decoded at 300x300. The time-based
                // signature keeps Glide from reusing a cached result, so a JPEG rewritten at the
                // same path shows fresh.
                RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.dip2px(8f))).override(300,300);
                Glide.with(this)
                    .load(drawModel.getImageUrl())
                    .signature(new ObjectKey(System.currentTimeMillis()))
                    .apply(options)
                    .into(iv_draw);
            }
            // Only the selected drawing is highlighted and loaded onto the canvas.
            if(selectDraw==i){   
                view.setBackgroundResource(R.drawable.shape_image_bg_select);
                //回显画布的内容
            restoreDrawState(drawModel);
            }else{
                view.setBackgroundResource(R.drawable.shape_image_bg);

            }
            itemInflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDrawClick(v);
                }
            });
            // Inserted before the last child so the add tile stays at the end.
            mQmuiFloatLayout.addView(itemInflate, mQmuiFloatLayout.getChildCount() - 1);
        }
    }
    /**
     * note:保存笔记
     */
    @Override
    public void saveNote() {
        // When the canvas has no paths, saving is refused if the note has a single drawing or if
        // all drawings are stored empty. With a null or empty list, or with at least one non-empty
        // drawing, it goes on.
        if (mDrawView.getPathCount(true) <= 0
        ) {
            if (mDrawDataList != null && mDrawDataList.size() == 1 ) {
                toast("空白画布无法保存");
                return;
            }
            if (mDrawDataList != null && mDrawDataList.size() > 1) {
                boolean flag = true;
                for (int i = 0; i < mDrawDataList.size(); i++) {
                    // Emptiness here is judged from each model's stored sourceData, not from the
                    // live canvas.
                    if (isEmptyDraw(mDrawDataList.get(i))) {
                        continue;
                    } else {
                        flag = false;
                    }
                }
                if (flag) {
                    toast("所有画布均空白");
                    return;
                }
            }
        }
        //点击的时候将当前绘制的内容加入到集合中
        saveCurrentDraw(new SaveImageSuccessListener() {
            @Override
            public void saveSuccess() {
                generateCard();
            }
        });
    }

    /**
     * description: 接口回调
     */
    public interface SaveImageSuccessListener {
        void saveSuccess();
    }

    @Override
    protected void generateCard() {
        super.generateCard();
        if (mDrawDataList == null || mDrawDataList.size() <= 0) {
            return;
        }
        List<DrawModel> saveDraws = new ArrayList<>();
        for (int i = 0; i < mDrawDataList.size(); i++) {
            DrawModel drawModel = mDrawDataList.get(i);
            // A model never given a creation date is new (status 0) and gets one now; the others
            // are updates (1). Empty drawings are then marked -1 but are still passed to saveAll.
            if (drawModel.getCreatedAt() == null) {
                drawModel.setCreatedAt(new Date(System.currentTimeMillis()));
                drawModel.setSysStatus(0);
            } else {
                drawModel.setSysStatus(1);
            }
            drawModel.setUpdatedAt(new Date(System.currentTimeMillis()));
            drawModel.setRelativeId(mNote.getId());
            if (!isEmptyDraw(mDrawDataList.get(i))) {
                saveDraws.add(drawModel);
            } else {
                drawModel.setSysStatus(-1);
                saveDraws.add(drawModel);
            }

        }
        //保存mDrawDataList到数据库

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Database writes run off the UI thread. The draft key is cleared only after both
                // saves have returned, and the screen closes from the UI thread.
                DrawManager.getInstance(AddDrawActivity.this).saveAll(saveDraws                                                                                              );
                NoteManager.getInstance(AddDrawActivity.this).save(mNote);
                SharedPreferencesUtils.setParam(AddDrawActivity.this, "draft_note_draw", null);
                AddDrawActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Other screens learn of the new data through the refresh event before
                        // this one finishes.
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
        // Writes the canvas into the selected model first, so the draft holds the current strokes
        // and image path.
        saveCurrentDraw(new SaveImageSuccessListener() {
            @Override
            public void saveSuccess() {
                List<DrawModel> saveDraws = mDrawDataList;
                JSONObject jsonObject = new JSONObject();
                // title is written as null; the drawings go under draws, each with the same keys
                // readDraft looks for.
                jsonObject.put("title", null);
                JSONArray jsonArray = new JSONArray();
                // With an empty list the draws key is omitted, and readDraft then restores
                // nothing.
                if (saveDraws.size() > 0) {
                    for (int i = 0; i < saveDraws.size(); i++) {
                        JSONObject draw = new JSONObject();

                        DrawModel drawModel = saveDraws.get(i);


                        draw.put("sourceData", drawModel.getSourceData());
                        draw.put("imageUrl", drawModel.getImageUrl());
                        // An id of null or 0 is left out, so readDraft creates a new id for that
                        // entry.
                        if (drawModel.getId() != null && drawModel.getId() != 0) {
                            draw.put("Id", drawModel.getId());
                        }
                        if (drawModel.getUserId() != null) {
                            draw.put("userId", drawModel.getUserId());
                        }
                        if (drawModel.getCreatedAt() != null) {
                            draw.put("createAt", drawModel.getCreatedAt());
                        }
                        if (drawModel.getUpdatedAt() != null) {
                            draw.put("updateAt", drawModel.getUpdatedAt());
                        }
                        jsonArray.add(draw);
                    }
                    jsonObject.put("draws", jsonArray);
                }

                // The draft replaces any earlier one under draft_note_draw; generateCard clears
                // that key after a successful save.
                SharedPreferencesUtils.setParam(AddDrawActivity.this, "draft_note_draw", jsonObject.toJSONString());
            }
        });
    }

    @Override
    public void readDraft() {
        String param = SharedPreferencesUtils.getParam(this, "draft_note_draw", null);
        // A draft is restored only for a new note.
        if (mNote == null && param != null) {
            JSONObject jsonObject = JSONObject.parseObject(param);
            if (jsonObject.containsKey("draws")) {
                JSONArray draws = jsonObject.getJSONArray("draws");
                if (draws != null && draws.size() > 0) {
                    if (mDrawDataList == null) {
                        mDrawDataList = new ArrayList<>();
                    }
                    // Draft entries are appended to whatever list already exists. Missing ids,
                    // users and dates are filled with a fresh id, the current user and the current
                    // time.
                    for (int i = 0; i < draws.size(); i++) {
                        JSONObject drawObject = draws.getJSONObject(i);
                        DrawModel drawModel = new DrawModel();
                        if (drawObject.containsKey("sourceData")) {
                            drawModel.setSourceData(drawObject.getString("sourceData"));

                        }
                        if (drawObject.containsKey("imageUrl")) {
                            drawModel.setImageUrl(drawObject.getString("imageUrl"));
                        }
                        if (drawObject.containsKey("userId")) {
                            drawModel.setUserId(drawObject.getString("userId"));
                        } else {
                            drawModel.setUserId(LCUser.getCurrentUser().getObjectId());
                        }
                        if (drawObject.containsKey("Id")) {
                            drawModel.setId(drawObject.getLong("Id"));
                        } else {
                            drawModel.setId(UUIDUtils.createOrderId());
                        }
                        if (drawObject.containsKey("createAt")) {
                            drawModel.setCreatedAt(drawObject.getDate("createAt"));
                        } else {
                            drawModel.setCreatedAt(new Date(System.currentTimeMillis()));
                        }
                        if (drawObject.containsKey("updateAt")) {
                            drawModel.setUpdatedAt(drawObject.getDate("updateAt"));
                        } else {
                            drawModel.setUpdatedAt(new Date(System.currentTimeMillis()));
                        }
                        mDrawDataList.add(drawModel);
                    }
                    // The thumbnails are rebuilt so the restored entries appear.
                    setDrawPicData();
                }
            }
        }
    }

    /**
     * description: 保存当前的绘图数据到文件中并且对当前的绘图数据进行修改
     *
     * @param listener 成功回调
     */
    private void saveCurrentDraw(SaveImageSuccessListener listener) {
        // The screenshot arrives in a callback, so everything that depends on the save runs inside
        // the listener, not after this method returns.
        mDrawView.getDrawScreenshot(new FreeDrawView.DrawCreatorListener() {
            @Override
            public void onDrawCreated(Bitmap draw) {
                if (draw == null) {
                    Toast.makeText(AddDrawActivity.this, "加载绘图失败", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The model is taken by selectDraw, so selectDraw must be a valid index into
                // mDrawDataList when the screenshot arrives.
                DrawModel drawModel = mDrawDataList.get(selectDraw);
                if (drawModel == null) {
                    drawModel = new DrawModel();
                    drawModel.setId(UUIDUtils.createOrderId());
                    drawModel.setCreatedAt(new Date(System.currentTimeMillis()));
                } else {
                    drawModel.setUpdatedAt(new Date(System.currentTimeMillis()));
                }
                if (drawModel.getUserId() == null) {
                    drawModel.setUserId(LCUser.getCurrentUser().getObjectId());
                }
                if (mNote != null) drawModel.setRelativeId(mNote.getId());
                // Each drawing has one file, <id>.jpg in the app's external Image directory, which
                // is deleted and rewritten on every save.
                File imageFile = getExternalFilesDir("Image");
                String id = String.valueOf(drawModel.getId());
                File fullFile = new File(imageFile, id + ".jpg");
                if (!fullFile.getParentFile().exists()) {
                    fullFile.getParentFile().mkdirs();
                }
                try {
                    if (fullFile.exists()) {
                        fullFile.delete();
                    }
                    FileOutputStream out = new FileOutputStream(fullFile);

                    draw.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                    out.close();
                    // The thumbnail at the same index as the model shows the new file, and the
                    // time signature makes Glide reload the unchanged path.
                    ImageView iv_draw =  mQmuiFloatLayout.getChildAt(selectDraw).findViewById(R.id.iv_draw);
                    Glide.with(AddDrawActivity.this)
                            .load(fullFile)
                            .signature(new ObjectKey(System.currentTimeMillis()))
                            .into(iv_draw);
                    FreeDrawSerializableState currentViewStateAsSerializable = mDrawView.getCurrentViewStateAsSerializable();
                    String s = new Gson().toJson(currentViewStateAsSerializable);
                    // Source data and dates change only when the serialized canvas differs from
                    // what is stored. Status becomes 0 for a model with no objectId and 1 for one
                    // that has it.
                    if (drawModel.getSourceData() == null || !s.equals(drawModel.getSourceData())) {
                        drawModel.setImageUrl(fullFile.getAbsolutePath());
                        drawModel.setSourceData(s);
                        if (drawModel.getObjectId() == null) {
                            drawModel.setSysStatus(0);
                        } else {
                            drawModel.setSysStatus(1);
                        }
                        drawModel.setUpdatedAt(new Date(System.currentTimeMillis()));
                        drawModel.setImageUrl(fullFile.getAbsolutePath());
                    }

                    // The listener runs whether or not the content changed.
                    if (listener != null) {
                        listener.saveSuccess();
                    }
                } catch (IOException e) {
                    // An IO failure only shows a toast; the listener is skipped, so callers such
                    // as saveNote and saveDraft stop there.
                    e.printStackTrace();
                    Toast.makeText(AddDrawActivity.this, "保存绘图失败", Toast.LENGTH_SHORT).show();
                }
            }

            // A failed screenshot also skips the listener, with no message shown.
            @Override
            public void onDrawCreationError() {
                //Do nothing
            }
        });

    }

    /**
     * description: 确定绘图是否为空
     */
    private boolean isEmptyDraw(DrawModel drawModel) {
        // Empty means no model, no stored source data, or source data whose mPaths array is
        // missing or empty.
        if (drawModel != null && drawModel.getSourceData() != null) {
            String sourceData = drawModel.getSourceData();
            JSONObject jsonObject = JSONObject.parseObject(sourceData);
            if (jsonObject.containsKey("mPaths")) {
                if (jsonObject.getJSONArray("mPaths") != null && jsonObject.getJSONArray("mPaths").size() > 0) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 设置menu
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Undo and redo are looked up in the menu filled by super and made visible here; both act
        // on the live canvas only.
        MenuItem menuUndo = menu.findItem(R.id.menu_undo);
        MenuItem menuRedo = menu.findItem(R.id.menu_redo);
        menuUndo.setVisible(true);
        menuRedo.setVisible(true);
        menuRedo.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                mDrawView.redoLast();
                return false;
            }
        });
        menuUndo.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                mDrawView.undoLast();
                return false;
            }
        });
        return true;
    }

    /**
     * Saves the draw being left; once that save has succeeded, the canvas is cleared and the tapped
     * draw is loaded into it.
     */
    private void onDrawClick(View v) {
        //首先保存当前数据
        saveCurrentDraw(() -> {
            //清空画布
            mDrawView.clearDraw();
            // The tag is the index set when the thumbnail was created. The canvas was cleared just
            // before, so the tapped drawing's strokes replace the old ones instead of adding to
            // them.
            if (v.getTag()!=null){
                int selectIndex= (int) v.getTag();
                DrawModel drawModel=mDrawDataList.get(selectIndex);
                if(drawModel!=null){
                    unSelectDraw();
                    selectDraw=selectIndex;
                    v.findViewById(R.id.view_draw).setBackgroundResource(R.drawable.shape_image_bg_select);
                    restoreDrawState(mDrawDataList.get(selectIndex));
                }

            }
        });
    }
    /**
     * Restores the canvas from stored source data. Blank data leaves the canvas as it is, and data
     * that fails to parse is logged and reported with a toast instead of crashing.
     */
    private void restoreDrawState(DrawModel drawModel) {
        if (drawModel != null && !TextUtils.isEmpty(drawModel.getSourceData())) {
            try {
                FreeDrawSerializableState resultState = FreeDrawStateJson.fromJson(drawModel.getSourceData());
                if (resultState != null) {
                    mDrawView.restoreStateFromSerializable(resultState);
                }
            } catch (RuntimeException e) {
                Log.e(TAG, "Unable to restore drawing " + drawModel.getId(), e);
                Toast.makeText(this, "绘图数据损坏，无法加载", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void unSelectDraw() {
        // Stops before the last child, the add tile, which has no highlight view to reset.
        for (int i=0;i<mQmuiFloatLayout.getChildCount()-1;i++){
            View childAt = mQmuiFloatLayout.getChildAt(i);
            childAt.findViewById(R.id.view_draw).setBackgroundResource(R.drawable.shape_image_bg);
        }
    }

    @Override
    public int layout() {
        return R.layout.activity_add_draw;
    }

    @Override
    public int noteType() {
        return 1;
    }
}
