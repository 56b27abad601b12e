/*
 * Shows the notes of one notebook in a list and lets the user open, edit, collect, move or delete
 * each one. The notebook id and name come from intent extras. getNoteBookDetail fills the mNotes
 * list that the adapter draws; it runs once on creation and again on each RefreshNoteDataEvent
 * delivered on the main thread. A row tap opens a detail screen, and a row's more action opens a
 * bottom sheet whose clicked position picks the operation. Saves and deletes go through
 * NoteManager on new threads, and toasts and list updates are posted back to the UI thread; the
 * activity registers with EventManager in onCreate and unregisters in onDestroy.
 */
package com.dalsanex.lightnote.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalsanex.lightnote.databinding.ActivityNoteBookDetailBinding;
import com.dalsanex.lightnote.event.EventManager;
import com.dalsanex.lightnote.event.RefreshNoteDataEvent;
import com.dalsanex.lightnote.manager.NoteBookManager;
import com.dalsanex.lightnote.manager.NoteManager;
import com.dalsanex.lightnote.model.NoteBookModel;
import com.dalsanex.lightnote.model.NoteModel;
import com.dalsanex.lightnote.ui.adapter.CollectListAdapter;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NoteBookDetailActivity extends BaseActivity {

    // parameter
    private Long noteBookId;
    /**
     * Used only as the toolbar title; getStringExtra gives null when the starting intent lacks
     * this extra.
     */
    private String noteBookName;
    /**
     * Intent extra keys the caller sets; a missing id reads as 0L in onCreate and is then used as
     * the notebook id to load.
     */
    public static final String NOTE_BOOK_ID = "note_book_id";
    public static final String NOTE_BOOK_NAME = "note_book_name";

    // view
    RecyclerView mRcvNote;
    Toolbar mToolbar;
    ImageView mIvEmpty;
    QMUIEmptyView mEmptyView;

    // adapter
    private CollectListAdapter mNoteAdapter;
    /**
     * Handed to the adapter at construction; the code changes this list and then calls
     * notifyDataSetChanged so the rows redraw.
     */
    private List<NoteModel> mNotes;

    // binding
    private ActivityNoteBookDetailBinding binding;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The 0L default means a launch without the id extra loads whatever notes belong to
        // notebook id 0.
        noteBookId = getIntent().getLongExtra(NOTE_BOOK_ID, 0l);
        noteBookName = getIntent().getStringExtra(NOTE_BOOK_NAME);
        binding = ActivityNoteBookDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        mRcvNote = binding.rcvNote;
        mToolbar = binding.title.toolbar;
        mIvEmpty = binding.ivEmpty;
        mEmptyView = binding.emptyView;

        // subscribe to refresh events
        EventManager.register(this);


        setSupportActionBar(mToolbar);
        setTitle(noteBookName);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Created before the adapter so the adapter and getNoteBookDetail work on the same list
        // instance.
        mNotes = new ArrayList<>();
        mNoteAdapter = new CollectListAdapter(NoteBookDetailActivity.this, mNotes);
        mNoteAdapter.setmOnItemClickListener(new CollectListAdapter.OnItemClickListener() {
            @Override
            public void onItemClickAction(NoteModel note, int position) {
                // Opens the detail screen with only the note's id and a null third argument.
                NoteDetailInfoActivity.actionStart(NoteBookDetailActivity.this, note.getId(), null);
            }
        });
        mNoteAdapter.setOnMenuActionClickListener(new CollectListAdapter.OnMenuActionClickListener() {
            @Override
            public void onMoreAction(NoteModel note, int adapterPosition) {
                // Items are added below in a fixed order, so click positions map to 0 edit, 1
                // collect toggle, 2 move and 3 delete. The label at position 1 comes from the
                // note's collected flag at the moment the sheet is built.
                QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(NoteBookDetailActivity.this);
                builder.addItem("编辑")
                        .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                            @Override
                            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                                // The sheet closes first, whichever action follows.
                                dialog.dismiss();
                                if (position == 0) {
                                    // Note types 0 through 7 each open their own editor with the
                                    // note under the "NOTE" extra; any other type only closes the
                                    // sheet.
                                    if (note.getNoteType() == 0) {
                                        Intent intent = new Intent(NoteBookDetailActivity.this, AddNoteActivity.class);
                                        intent.putExtra("NOTE", note);
                                        startActivity(intent);
                                    } else if (note.getNoteType() == 1) {
                                        Intent intent = new Intent(NoteBookDetailActivity.this, AddDrawActivity.class);
                                        intent.putExtra("NOTE", note);
                                        startActivity(intent);
                                    } else if (note.getNoteType() == 2) {
                                        Intent intent = new Intent(NoteBookDetailActivity.this, AddMoodActivity.class);
                                        intent.putExtra("NOTE", note);
                                        startActivity(intent);
                                    } else if (note.getNoteType() == 3) {
                                        Intent intent = new Intent(NoteBookDetailActivity.this, AddToDoActivity.class);
                                        intent.putExtra("NOTE", note);
                                        startActivity(intent);
                                    } else if (note.getNoteType() == 4) {
                                        Intent intent = new Intent(NoteBookDetailActivity.this, AddLinkActivity.class);
                                        intent.putExtra("NOTE", note);
                                        startActivity(intent);
                                    } else if (note.getNoteType() == 5) {
                                        Intent intent = new Intent(NoteBookDetailActivity.this, AddBankCardActivity.class);
                                        intent.putExtra("NOTE", note);
                                        startActivity(intent);
                                    } else if (note.getNoteType() == 6) {
                                        Intent intent = new Intent(NoteBookDetailActivity.this, AddAccountActivity.class);
                                        intent.putExtra("NOTE", note);
                                        startActivity(intent);
                                    } else if (note.getNoteType() == 7) {
                                        Intent intent = new Intent(NoteBookDetailActivity.this, AddMindActivity.class);
                                        intent.putExtra("NOTE", note);
                                        startActivity(intent);
                                    }
                                } else if (position == 1) {
                                    // Flips the collected flag, with the same sysStatus and
                                    // updatedAt stamp in both branches. The save runs on a new
                                    // thread and only the toast is posted back to the UI thread;
                                    // mNotes and the adapter are not touched here.
                                    if (note.getIsCollected()) {
                                        note.setSysStatus(1);
                                        note.setUpdatedAt(new Date(System.currentTimeMillis()));
                                        note.setIsCollected(false);
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                NoteManager.getInstance(NoteBookDetailActivity.this).save(note);
                                                NoteBookDetailActivity.this.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        NoteBookDetailActivity.this.toast("取消收藏成功");
                                                    }
                                                });
                                            }
                                        }).start();
                                    } else {
                                        note.setSysStatus(1);
                                        note.setUpdatedAt(new Date(System.currentTimeMillis()));
                                        note.setIsCollected(true);
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                NoteManager.getInstance(NoteBookDetailActivity.this).save(note);
                                                NoteBookDetailActivity.this.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        NoteBookDetailActivity.this.toast("收藏成功");
                                                    }
                                                });
                                            }
                                        }).start();
                                    }
                                } else if (position == 2) {
                                    // Loaded on the main thread before the dialog opens; a null or
                                    // empty result skips the dialog and shows a toast in the else
                                    // branch.
                                    List<NoteBookModel> books = NoteBookManager.getInstance(NoteBookDetailActivity.this).loadNoteBooks();
                                    if (books != null
                                            && books.size() > 0
                                    ) {
                                        // Names are added in the same order as books, so a dialog
                                        // index maps straight back: choosing the second name gives
                                        // index 1 and books.get(1).
                                        List<String> nameList = new ArrayList<>();
                                        for (int i = 0; i < books.size(); i++) {
                                            nameList.add(books.get(i).getNoteBookName());
                                        }

                                        // autoDismiss(false) keeps the dialog open after a button
                                        // press, so the positive handler can leave it open when
                                        // nothing is chosen and close it only after the save.
                                        // canceledOnTouchOutside(false) stops taps outside the
                                        // dialog from closing it.
                                        new MaterialDialog.Builder(NoteBookDetailActivity.this)
                                                .items(nameList)
                                                .autoDismiss(false)
                                                .canceledOnTouchOutside(false)
                                                .itemsCallbackSingleChoice(
                                                        -1,
                                                        new MaterialDialog.ListCallbackSingleChoice() {
                                                            // The initial index of -1 leaves no entry
                                                            // preselected; the chosen index is read later
                                                            // through getSelectedIndex in the positive handler.
                                                            @Override
                                                            public boolean onSelection(MaterialDialog materialDialog, View view,
                                                                                       int i, CharSequence characters) {
                                                                return false;
                                                            }

                                                        })
                                                .title("移动到")
                                                .positiveText("确定")
                                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                    @Override
                                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                                        // nothing chosen yet
                                                        if (dialog.getSelectedIndex() < 0) {
                                                            return;
                                                        }
                                                        // Uses the books list captured when the sheet item
                                                        // was clicked, so indexes match the names shown in
                                                        // the dialog.
                                                        NoteBookModel book = books.get(dialog.getSelectedIndex());
                                                        note.setSysStatus(1);
                                                        note.setUpdatedAt(new Date(System.currentTimeMillis()));
                                                        // Both the foreign id and the NoteBookModel
                                                        // reference are set to the chosen book before the
                                                        // save.
                                                        note.setNoteBookId(book.getId());
                                                        note.setNoteBook(book);
                                                        // save to db
                                                        new Thread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                NoteManager.getInstance(NoteBookDetailActivity.this).save(note);
                                                                NoteBookDetailActivity.this.runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        NoteBookDetailActivity.this.toast("移动成功");
                                                                        // The row leaves this list only when the chosen book
                                                                        // differs from the one on screen. For example, while
                                                                        // showing book 5, choosing book 5 keeps the row and
                                                                        // choosing book 7 removes it. Long.equals compares
                                                                        // values, not references.
                                                                        if (!note.getNoteBookId().equals(noteBookId)) {
                                                                            mNotes.remove(note);
                                                                        }
                                                                        mNoteAdapter.notifyDataSetChanged();
                                                                        // Closed only here, after the background save has
                                                                        // finished, because autoDismiss is off.
                                                                        dialog.dismiss();
                                                                    }
                                                                });
                                                            }
                                                        }).start();
                                                    }
                                                })
                                                .negativeText("取消")
                                                .onNegative(new MaterialDialog.SingleButtonCallback() {
                                                    @Override
                                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                                        // Needed because autoDismiss(false) also stops the
                                                        // cancel button from closing the dialog by itself.
                                                        dialog.dismiss();
                                                    }
                                                })
                                                .build()
                                                .show();
                                    } else {
                                        NoteBookDetailActivity.this.toast("没有可以移动到的记事本");
                                    }
                                } else {
                                    // The row leaves the adapter's backing list at once.
                                    // deleteNoteToBin, which writes to the cloud for VIP, runs off
                                    // the main thread like the saves above.
                                    dialog.dismiss();
                                    // 删除这条记事
                                    mNotes.remove(note);
                                    new Thread(() -> NoteManager.getInstance(NoteBookDetailActivity.this).deleteNoteToBin(note)).start();
                                    // The adapter is told at once, without waiting for
                                    // deleteNoteToBin to finish on its thread.
                                    mNoteAdapter.notifyDataSetChanged();
                                }

                            }
                        })
                        .addItem(note.getIsCollected() ? "取消收藏" : "收藏")
                        .addItem("移动到")
                        .addItem("删除")
                        .setGravityCenter(true)
                        .setAddCancelBtn(true)
                        .build()
                        .show();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRcvNote.setLayoutManager(layoutManager);
        // The adapter is attached while mNotes is still empty; the first load right after fills
        // it.
        mRcvNote.setAdapter(mNoteAdapter);

        // First load runs after the adapter is attached, so the loaded rows draw straight away.
        getNoteBookDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so refresh events stop reaching this activity
        // once it is destroyed.
        EventManager.unregister(this);
    }

    /**
     * Delivered on the main thread, which getNoteBookDetail needs because it changes views and the
     * adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshNoteDataEvent event) {
        getNoteBookDetail();
    }

    private void getNoteBookDetail() {
        // Cleared first so that a reload replaces the rows instead of appending to them.
        mNotes.clear();
        // 先显示加载状态，隐藏空图片
        mEmptyView.show(true);
        mIvEmpty.setVisibility(View.GONE);
        // Loaded synchronously on the calling thread, so the loading state shown just above lasts
        // only for the length of this call.
        List<NoteModel> notes = NoteManager.getInstance(this).loadNotesByNoteBookId(noteBookId);
        // A non-empty result is copied into mNotes and both the loading view and the empty image
        // are hidden. A null or empty result shows the image and message, and the adapter is still
        // notified so rows cleared above vanish from the screen.
        if (notes != null && notes.size() > 0) {
            mNotes.addAll(notes);
            mNoteAdapter.notifyDataSetChanged();
            mEmptyView.hide();
            mIvEmpty.setVisibility(View.GONE);
        } else {
            mIvEmpty.setVisibility(View.VISIBLE);
            mEmptyView.show("记事本里什么都没有", null);
            mNoteAdapter.notifyDataSetChanged();
        }
    }

}
