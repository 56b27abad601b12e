/*
 * Base for the screens that create or edit one note. Subclasses supply a layout or view binding, a
 * numeric note type, draft reading and saving, and the save itself. onCreate wires the toolbar and
 * notebook spinner, runs initView, reads the intent note, lets the subclass read its draft, then
 * fills the spinner with an uncategorized entry plus the stored notebooks. Leaving by back or the
 * toolbar arrow first asks contentIsChanged and may offer save, draft or discard. Subclasses call
 * generateCard to fill mNote's shared fields before saving.
 */
package com.dalsanex.lightnote.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import cn.leancloud.LCUser;

import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.manager.NoteBookManager;
import com.dalsanex.lightnote.model.NoteBookModel;
import com.dalsanex.lightnote.model.NoteModel;
import com.dalsanex.lightnote.ui.adapter.SelectNoteBookAdapter;
import com.dalsanex.lightnote.utils.NoMenuDoubleClickListener;
import com.dalsanex.lightnote.utils.SharedPreferencesUtils;
import com.dalsanex.lightnote.utils.UUIDUtils;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * @Describe 写东西
 */
public abstract class BaseAddActivity extends BaseActivity {
    /**
     * Intent extra keys: NOTE carries a serialized NoteModel to edit, and NOTE_DATE carries a date
     * in epoch milliseconds for a new note.
     */
    public static final String NOTE = "NOTE";
    public static final String NOTE_DATE = "NOTE_DATE";
    protected Toolbar mToolBar;
    protected Spinner mSpinnerNoteBooks;
    protected Context mContext;
    protected NoteModel mNote;

    /**
     * When true, contentIsChanged reports a change whatever the notebook choice is; this class
     * only reads it.
     */
    protected boolean mChangedExtraData;
    /**
     * Read from NOTE_DATE. The value 0, which is also the default when the extra is absent, makes
     * generateCard use the current time.
     */
    protected long noteDate;

    protected ViewBinding mBinding;

    private void setNoteData() {
        mNote = (NoteModel) getIntent().getSerializableExtra(NOTE);
    }

    @Override
    public void onBackPressed() {
        if (contentIsChanged()) {
            showIsSaveAction();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A subclass that overrides onCreateViewBinding gets its binding root as content;
        // otherwise layout() is inflated. Either layout needs the toolbar and spinner_note_books
        // views, which later steps use without null checks.
        mBinding = onCreateViewBinding();
        if (mBinding != null) {
            setContentView(mBinding.getRoot());
            View rootView = mBinding.getRoot();
            mToolBar = rootView.findViewById(R.id.toolbar);
            mSpinnerNoteBooks = rootView.findViewById(R.id.spinner_note_books);

        } else {
            setContentView(layout());
            mToolBar = findViewById(R.id.toolbar);
            mSpinnerNoteBooks = findViewById(R.id.spinner_note_books);
        }
        noteDate = getIntent().getLongExtra(NOTE_DATE, 0);
        mContext = this;
        setSupportActionBar(mToolBar);

        // The note from the intent is set before readDraft, so a draft never loads into it.
        initView();
        setNoteData();
        readDraft();
        // initData calls setNoteData again, so mNote is reset to the intent extra after readDraft
        // and before the spinner selection is chosen from it.
        initData();
    }

    protected void initData() {
        setNoteData();
        setNotebookData();
    }

    protected void initView() {
        mToolBar.setTitle("");
        setTitle("");
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (contentIsChanged()) {
                    showIsSaveAction();
                } else {
                    finish();
                }
            }
        });
    }

    private void showIsSaveAction() {
        // Item positions depend on mode. For a new note (mNote null) they are 0 save, 1 save draft
        // and 2 discard; for an existing note they are 0 save and 1 discard. The branch tests
        // below repeat this mapping, so adding or reordering items means changing both.
        QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(this)
                .setTitle("你有内容尚未保存").addItem("保存");
                if (mNote == null) {
                    builder.addItem("存草稿");
                }
                builder.addItem("放弃保存")
                .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                        if (position == 0) {
                            saveNote();
                        } else if (mNote == null ? position == 1 : false) {
                            dialog.dismiss();
                            saveDraft();
                            // Saving a draft closes the screen for every note type except 7, which
                            // stays open.
                            if (BaseAddActivity.this.noteType() != 7) {
                                BaseAddActivity.this.finish();
                            }

                        } else if (mNote == null ? position == 2 : position == 1) {
                            // 放弃保存时清除对应类型的草稿
                            if (noteType() == 0) {
                                SharedPreferencesUtils.setParam(BaseAddActivity.this, "draft_note_text", null);
                            } else if(noteType() == 1) {
                                SharedPreferencesUtils.setParam(BaseAddActivity.this, "draft_note_draw", null);
                            } else if(noteType() == 2) {
                                SharedPreferencesUtils.setParam(BaseAddActivity.this, "draft_mood", null);
                            } else if(noteType() == 3) {
                                SharedPreferencesUtils.setParam(BaseAddActivity.this, "draft_todo", null);
                            } else if(noteType() == 4) {
                                SharedPreferencesUtils.setParam(BaseAddActivity.this, "draft_note_url", null);
                            } else if(noteType() == 5) {
                                SharedPreferencesUtils.setParam(BaseAddActivity.this, "draft_bank_card", null);
                            } else if(noteType() == 6) {
                                SharedPreferencesUtils.setParam(BaseAddActivity.this, "draft_note_account", null);
                            } else if(noteType() == 7) {
                                SharedPreferencesUtils.setParam(BaseAddActivity.this, "draft_mind", null);
                            }
                            // A type outside 0 to 7 clears no key but still dismisses the sheet
                            // and finishes.
                            dialog.dismiss();
                            finish();
                        }
                    }
                }).setGravityCenter(true).setAddCancelBtn(true);
        QMUIBottomSheet sheet = builder.build();
        sheet.show();
    }

    /**
     * A new note gets an id from UUIDUtils, a created time, isCollected false and sysStatus 0; an
     * existing note only gets sysStatus 1. Every call refreshes updatedAt, noteType, the notebook
     * id and the user id. The user id needs a logged-in user, because getCurrentUser is
     * dereferenced directly.
     */
    protected void generateCard() {
        if (mNote == null) {
            mNote = new NoteModel();
            mNote.setId(UUIDUtils.createOrderId());
            mNote.setCreatedAt(new Date(System.currentTimeMillis()));
            // Year, month and day come from the same instant as noteDate, through Calendar fields,
            // so the month is zero-based: a date of 15 March gives year, 2 and 15.
            if (noteDate != 0) {
                mNote.setNoteDate(new Date(noteDate));
                Calendar calendar=Calendar.getInstance();
                calendar.setTime(new Date(noteDate));
                mNote.setYear(calendar.get(Calendar.YEAR));
                mNote.setMonth(calendar.get(Calendar.MONTH));
                mNote.setDay(calendar.get(Calendar.DATE));
            } else {
                mNote.setNoteDate(new Date(System.currentTimeMillis()));
                Calendar calendar=Calendar.getInstance();
                calendar.setTime(new Date(System.currentTimeMillis()));
                mNote.setYear(calendar.get(Calendar.YEAR));
                mNote.setMonth(calendar.get(Calendar.MONTH));
                mNote.setDay(calendar.get(Calendar.DATE));
            }
            mNote.setIsCollected(false);
            mNote.setSysStatus(0);
        } else {
            mNote.setSysStatus(1);
        }
        mNote.setUpdatedAt(new Date(System.currentTimeMillis()));
        mNote.setNoteType(noteType());
        // The placeholder item with id -1 means uncategorized and is stored as a null notebook id.
        // The cast expects every spinner item to be a NoteBookModel.
        if (((NoteBookModel) mSpinnerNoteBooks.getSelectedItem()).getId() == -1) {
            mNote.setNoteBookId(null);
        }else {
            mNote.setNoteBookId(((NoteBookModel) mSpinnerNoteBooks.getSelectedItem()).getId());
        }
        mNote.setUserId(LCUser.getCurrentUser().getObjectId());
    }


    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBinding = null;
    }

    private SelectNoteBookAdapter mSelectNoteBookAdapter;
    private List<NoteBookModel> mNoteBooks = new ArrayList<>();

    /**
     * Rebuilds the list on each call: index 0 is always the placeholder with id -1, followed by
     * whatever NoteBookManager loads. The spinner then selects the note's notebook, or index 0
     * when there is no note or its notebook id is null or 0.
     */
    private void setNotebookData() {
        mNoteBooks.clear();
        NoteBookModel emptyNoteBook = new NoteBookModel();
        emptyNoteBook.setId((long) -1);
        emptyNoteBook.setNoteBookName("未分类");
        mNoteBooks.add(emptyNoteBook);
        List<NoteBookModel> list = NoteBookManager.getInstance(this).loadNoteBooks();
        if (list != null && list.size() > 0) {
            mNoteBooks.addAll(list);
        }
        if (mNoteBooks != null && mNoteBooks.size() > 0) {
            mSelectNoteBookAdapter = new SelectNoteBookAdapter(mNoteBooks, this);

            mSpinnerNoteBooks.setAdapter(mSelectNoteBookAdapter);
            mSpinnerNoteBooks.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int arg2, long arg3) {
                    ImageView arrowView = parent.findViewById(R.id.iv_arrow);
                    if (arrowView != null) {
                        arrowView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            mSelectNoteBookAdapter.notifyDataSetChanged();
            if (mNote == null || mNote.getNoteBookId() == null || mNote.getNoteBookId() == 0) {
                mSpinnerNoteBooks.setSelection(0, false);
            } else {
                // If no notebook matches the stored id, nothing is selected here and the spinner
                // keeps its current item. With duplicate ids the last match wins.
                for (int i = 0; i < mNoteBooks.size(); i++) {
                    if (mNoteBooks.get(i).getId().longValue() == mNote.getNoteBookId().longValue()) {
                        mSpinnerNoteBooks.setSelection(i, false);
                    }
                }
            }
        }
    }

    /**
     * For a new note only mChangedExtraData counts. For an existing note, isNewEmpty catches a
     * note without a notebook (null or 0) whose spinner item id is not -1. isNoEmpty catches a
     * note with a notebook whose id differs from the spinner item id that the adapter reports. For
     * example, a note in notebook 5 with the placeholder selected is a change when the adapter
     * reports -1 for it.
     */
    protected boolean contentIsChanged() {
        if (mNote != null) {
            boolean isNewEmpty = (mNote.getNoteBookId()==null || mNote.getNoteBookId() ==0) && mSpinnerNoteBooks.getSelectedItemId() != -1;
            boolean isNoEmpty = (mNote.getNoteBookId() !=null &&  mNote.getNoteBookId() !=0)
                    && mNote.getNoteBookId() != mSpinnerNoteBooks.getSelectedItemId();
            boolean isRepeat = (isNewEmpty || isNoEmpty);
                    if (mChangedExtraData) {
                        return true;
                    }
                    return isRepeat;
        }
        return mChangedExtraData;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_add_note, menu);
        MenuItem menuItem = (MenuItem) menu.findItem(R.id.menu_save);
        // The menu save goes through NoMenuDoubleClickListener, whose onNoDoubleClick calls
        // saveNote, the same method as the save sheet's first item.
        menuItem.setOnMenuItemClickListener(new NoMenuDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(MenuItem item) {
                saveNote();
            }
        });
        return true;
    }

    /**
     * Returning null makes onCreate inflate layout() instead.
     */
    protected ViewBinding onCreateViewBinding() {
        return null;
    }

    public abstract int layout();

    /**
     * Used both as the saved note type and to pick the draft key cleared on discard, which knows
     * types 0 to 7.
     */
    public abstract int noteType();

    public abstract void readDraft();

    /**
     * Called only from the save sheet, which offers drafts only for new notes.
     */
    public abstract void saveDraft();

    public abstract void saveNote();
}
