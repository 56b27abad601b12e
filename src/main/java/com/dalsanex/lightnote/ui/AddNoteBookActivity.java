/*
 * Creates a new notebook, or edits the NoteBookModel passed in the NOTE_BOOK extra, by letting the
 * user type a name and description and pick a cover from a horizontal list. The cover list comes
 * from the current LeanCloud user's "defaultNoteCover" field, or from seven built-in URLs when
 * that field is absent. Choosing the slot after the last cover opens the system photo picker for
 * VIP users. The picked image is uploaded in onActivityResult, its URL is put at the front of the
 * list, and the list is written back to the user. The save menu item calls saveAction, which
 * validates the input, fills noteBookModel and stores it on a background thread.
 */
package com.dalsanex.lightnote.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.leancloud.LCException;
import cn.leancloud.LCFile;
import cn.leancloud.LCUser;
import cn.leancloud.callback.SaveCallback;
import cn.leancloud.convertor.ObserverBuilder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.databinding.ActivityAddNoteBookBinding;
import com.dalsanex.lightnote.event.EventManager;
import com.dalsanex.lightnote.event.RefreshNoteBookEvent;
import com.dalsanex.lightnote.manager.NoteBookManager;
import com.dalsanex.lightnote.model.NoteBookModel;
import com.dalsanex.lightnote.ui.adapter.EditNoteCoverAdapter;
import com.dalsanex.lightnote.utils.Etag;
import com.dalsanex.lightnote.utils.ScreenUtils;
import com.dalsanex.lightnote.utils.UUIDUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * <pre>
 *     desc   : 添加笔记本
 * </pre>
 */
public class AddNoteBookActivity extends BaseActivity {
    /**
     * Intent extra key for a Serializable NoteBookModel; when it is present the screen runs in
     * edit mode on that object.
     */
    public static final String NOTE_BOOK = "note_book";
    /**
     * Request code that onActivityResult matches before it reads the picker result.
     */
    public static final int CHOOSE_IMAGE_REQUEST = 10001;
    ImageView mIvNoteCover;
    EditText mEtNoteName;
    EditText mEtNoteDesc;
    Toolbar mToolbar;
    RecyclerView mRecyclerView;
    /**
     * Written by a list click, by the edit or new-notebook prefill in onCreate and by a successful
     * upload; saveAction copies it into the model.
     */
    String noteCoverUrl; //笔记本封面的url
    private EditNoteCoverAdapter mEditNoteCoverAdapter;
    /**
     * Null for a new notebook until saveAction creates it; in edit mode the passed object is
     * changed in place and saved.
     */
    private NoteBookModel noteBookModel;  //要添加到数据库的数据
    private List<String> mNoteCoverList = new ArrayList<>();
    private ActivityAddNoteBookBinding binding;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityAddNoteBookBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        mIvNoteCover = binding.ivNoteCover;
        mEtNoteName = binding.etNoteName;
        mEtNoteDesc = binding.etNoteDesc;
        mRecyclerView = binding.recyclerView;
        Toolbar toolbar = binding.title.toolbar;
        setSupportActionBar(toolbar);
        mToolbar = toolbar;

        setTitle("添加记事本");
        // 检查是否是从编辑页面跳转
        noteBookModel = (NoteBookModel) getIntent().getSerializableExtra(NOTE_BOOK);
        // Covers saved on the user object by earlier uploads; when the field is null the built-in
        // URLs below are used.
        List<String> defaultNoteCover = LCUser.getCurrentUser().getList("defaultNoteCover");

        // 如果不为空，则把获取的网页端值赋给List变量
        if (defaultNoteCover != null) {
            mNoteCoverList.addAll(defaultNoteCover);
        } else {
            mNoteCoverList.add("https://files.example/lightnote_note_book1.jpg");
            mNoteCoverList.add("https://files.example/lightnote_note_book2.png");
            mNoteCoverList.add("https://files.example/lightnote_note_book3.jpg");
            mNoteCoverList.add("https://files.example/lightnote_note_book4.jpg");
            mNoteCoverList.add("https://files.example/lightnote_note_book5.jpg");
            mNoteCoverList.add("https://files.example/lightnote_note_book6.jpg");
            mNoteCoverList.add("https://files.example/lightnote_note_book7.jpg");
        }

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddNoteBookActivity.this.finish();
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mEditNoteCoverAdapter = new EditNoteCoverAdapter(this, mNoteCoverList);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mEditNoteCoverAdapter);
        mEditNoteCoverAdapter.notifyDataSetChanged();
        mEditNoteCoverAdapter.setmItemClickListener(new EditNoteCoverAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // A position equal to the list size is the slot after the last cover: VIP users
                // get the system picker, others are sent to VipActivity.
                if (pos == mNoteCoverList.size()) {
                    if (isVip()) {
                        //启动系统相册
                        SystemPhotoPickerActivity.launch(AddNoteBookActivity.this, CHOOSE_IMAGE_REQUEST);
                    } else {
                        Intent intent = new Intent(AddNoteBookActivity.this, VipActivity.class);
                        startActivity(intent);
                    }

                } else {
                    // Any other position makes that URL the chosen cover and previews it with 8dp
                    // rounded corners.
                    String url = mNoteCoverList.get(pos);
                    noteCoverUrl = url;
                    Glide.with(AddNoteBookActivity.this).load(url).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(ScreenUtils.dip2px(8), 0))).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(mIvNoteCover);
                }
            }
        });

        if (noteBookModel != null) {
            setTitle("编辑记事本");
            noteCoverUrl = noteBookModel.getNoteBookCover();
            Glide.with(AddNoteBookActivity.this).load(noteBookModel.getNoteBookCover()).apply(RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.dip2px(8)))).into(mIvNoteCover);
            mEtNoteName.setText(noteBookModel.getNoteBookName());
            // Puts the cursor at the end of the prefilled name.
            mEtNoteName.setSelection(noteBookModel.getNoteBookName().length());
            if (noteBookModel.getNoteBookDesc() != null) {
                mEtNoteDesc.setText(noteBookModel.getNoteBookDesc());
            }
            // The cover is highlighted only if its URL is still in the list; otherwise no item is
            // marked selected.
            if (mNoteCoverList.contains(noteCoverUrl)) {
                int i = mNoteCoverList.indexOf(noteCoverUrl);
                mEditNoteCoverAdapter.setDefSelect(i);
            }

        } else {
            setTitle("添加记事本");
            // A new notebook starts with the first cover, so mNoteCoverList must hold at least one
            // URL here.
            noteCoverUrl = mNoteCoverList.get(0);
            Glide.with(this).load(mNoteCoverList.get(0)).apply(RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.dip2px(8)))).into(mIvNoteCover);
            mEditNoteCoverAdapter.setDefSelect(0);
        }


    }

    /**
     * Checks run in a fixed order: empty name, then an unchanged edit that just closes, then a
     * duplicate name for new notebooks; only then is the model filled and saved.
     */
    public void saveAction() {

        if (TextUtils.isEmpty(mEtNoteName.getText().toString())) {
            toast("记事本名称不能为空");
            return;
        }

        // 未更改数据，则退出
        if (noteBookModel != null && mEtNoteName.getText().toString().equals(noteBookModel.getNoteBookName())) {
            if (noteCoverUrl.equals(noteBookModel.getNoteBookCover())) {
                if (TextUtils.isEmpty(mEtNoteDesc.getText()) && noteBookModel.getNoteBookDesc() == null) {
                    // 什么都没更改
                    finish();
                    return;
                } else {
                    if (mEtNoteDesc.getText().toString().equals(noteBookModel.getNoteBookDesc())) {
                        finish();
                        return;
                    }
                }
            }
        }

        // The duplicate check runs only for new notebooks and uses the trimmed name, so renaming
        // during an edit is not checked here.
        if (noteBookModel == null && NoteBookManager.getInstance(this).isNoteBookExits(mEtNoteName.getText().toString().trim())) {
            toast("该记事本已经存在啦，换个名称吧");
            return;
        }

        // sysStatus is 0 for a newly created notebook and 1 for an edited one; createdAt is set
        // only on creation, updatedAt only on edit.
        if (noteBookModel == null) {
            noteBookModel = new NoteBookModel();
            noteBookModel.setId(UUIDUtils.createOrderId());
            noteBookModel.setSysStatus(0);
            noteBookModel.setCreatedAt(new Date(System.currentTimeMillis()));
        } else {
            noteBookModel.setSysStatus(1);
            noteBookModel.setUpdatedAt(new Date(System.currentTimeMillis()));
        }

        // An empty description is stored as null, which is the form the unchanged check above
        // expects.
        if (TextUtils.isEmpty(mEtNoteDesc.getText())) {
            noteBookModel.setNoteBookDesc(null);
        } else {
            noteBookModel.setNoteBookDesc(mEtNoteDesc.getText().toString());
        }
        noteBookModel.setNoteBookCover(noteCoverUrl);
        noteBookModel.setNoteBookName(mEtNoteName.getText().toString().trim());
        noteBookModel.setUserId(LCUser.getCurrentUser().getObjectId());
        // The notebook is saved and the refresh event posted off the UI thread; the success toast
        // is posted back to the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                NoteBookManager.getInstance(AddNoteBookActivity.this).saveNoteBook(noteBookModel);
                EventManager.postRefreshNotBookEvent(new RefreshNoteBookEvent());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        toast("保存成功");
                    }
                });
                finish();
            }
        }).start();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for this screen's own picker request is handled.
        if (resultCode == RESULT_OK && requestCode == CHOOSE_IMAGE_REQUEST) {
            List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
            if (localMedia != null && localMedia.size() > 0) {

                File file;
                // Only the first picked item is used, taking its compressed file when there is one
                // and the original path otherwise.
                if (localMedia.get(0).getCompressPath() == null) {
                    file = new File(localMedia.get(0).getPath());
                } else {
                    file = new File(localMedia.get(0).getCompressPath());
                }

                // Indeterminate progress dialog, dismissed on success, on upload failure and on
                // IOException.
                MaterialDialog imageUploadDialog = new MaterialDialog.Builder(this).content("正在上传图片").progress(true, 0).build();
                imageUploadDialog.show();

                try {
                    // Etag.file(file) supplies the stored file's name; an IOException from it or
                    // from reading the file goes to the catch block.
                    LCFile lightNoteImage = LCFile.withFile(Etag.file(file), file);
                    lightNoteImage.saveInBackground().subscribe(ObserverBuilder.buildSingleObserver(new SaveCallback<LCFile>() {
                        @Override
                        public void done(LCException ex) {
                            if (ex == null) {
                                String url = lightNoteImage.getUrl();
                                toast("添加封面成功");
                                noteCoverUrl = url;
                                // The uploaded URL goes first in the list and the whole list is
                                // saved to the user's "defaultNoteCover", so it is offered on
                                // later visits; a failed user save is only printed.
                                mNoteCoverList.add(0, noteCoverUrl);
                                Glide.with(AddNoteBookActivity.this).load(url).into(mIvNoteCover);
                                LCUser loginUser = LCUser.getCurrentUser();
                                loginUser.put("defaultNoteCover", mNoteCoverList);
                                loginUser.setFetchWhenSave(true); // 控制将变化刷新到服务器后，同时刷新本地对象
                                loginUser.saveInBackground().subscribe(saved -> { }, Throwable::printStackTrace); // 保存到服务端

                                // Index 0 is now the uploaded cover, so it becomes the highlighted
                                // item.
                                mEditNoteCoverAdapter.setDefSelect(0);
                                imageUploadDialog.dismiss();

                            } else {
                                imageUploadDialog.dismiss();
                                toast("上传图片失败");
                                ex.printStackTrace();
                            }
                        }
                    }));
                } catch (IOException e) {
                    imageUploadDialog.dismiss();
                    toast("加载图片异常");
                    e.printStackTrace();
                }

            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //加载menu布局
        getMenuInflater().inflate(R.menu.menu_add_note_book, menu);

        // Returning false from the listener leaves the click to normal menu handling after
        // saveAction has run.
        menu.findItem(R.id.menu_save).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                saveAction();
                return false;
            }
        });
        // True makes the inflated menu visible.
        return true;
    }
}
