/*
 * Shows the notes returned by NoteManager.loadCollectNotes in a RecyclerView and lets the user
 * open, edit, uncollect, move or delete each one. onCreate binds the views and registers with
 * EventManager, then initView builds the list and adapter before initData fills it. initData runs
 * again on every RefreshNoteDataEvent, so the list is reloaded whenever that event is posted. The
 * uncollect, move and delete actions change a note, persist it through NoteManager on a worker
 * thread, and update mNotes and the adapter on the UI thread; onDestroy undoes the EventManager
 * registration.
 */
package com.dalsanex.lightnote.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalsanex.lightnote.databinding.ActivityCollectBinding;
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

public class CollectActivity extends BaseActivity {

    Toolbar mToolbar;
    RecyclerView mRcvNote;
    RelativeLayout mProgressActivity;
    ImageView mIvEmpty;
    QMUIEmptyView mEmptyView;

    private CollectListAdapter mNoteAdapter;
    /**
     * The same list instance is handed to the adapter in initView, so it is always cleared and
     * refilled in place; assigning a new list here would leave the adapter showing the old one.
     */
    private List<NoteModel> mNotes;

    private ActivityCollectBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCollectBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        mToolbar = binding.title.toolbar;
        mRcvNote = binding.rcvCollect;
        mProgressActivity = binding.progressActivity;
        mIvEmpty = binding.ivEmpty;
        mEmptyView = binding.emptyView;


        setSupportActionBar(mToolbar);
        setTitle("我的收藏");

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Registered in onCreate and unregistered in onDestroy, so refresh events reach this
        // screen only while it exists.
        EventManager.register(this);
        initView();
        // initData writes into mNotes and notifies mNoteAdapter, both created by initView, so
        // these two calls must stay in this order or initData hits null fields.
        initData();
    }

    /**
     * Creates the list and adapter pair, attaches them with a vertical LinearLayoutManager and
     * installs the item tap and the per-note menu listeners.
     */
    private void initView() {

        mNotes = new ArrayList<>();

        mNoteAdapter = new CollectListAdapter(this, mNotes);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRcvNote.setLayoutManager(layoutManager);
        mRcvNote.setAdapter(mNoteAdapter);

        mNoteAdapter.setmOnItemClickListener(new CollectListAdapter.OnItemClickListener() {
            @Override
            public void onItemClickAction(NoteModel item, int position) {
                // A tap only passes the note's id (and null as the extra argument), so the detail
                // screen works from the id rather than from this in-memory copy.
                NoteDetailInfoActivity.actionStart(CollectActivity.this, item.getId(), null);
            }
        });

        mNoteAdapter.setOnMenuActionClickListener(new CollectListAdapter.OnMenuActionClickListener() {
            @Override
            public void onMoreAction(NoteModel note, int position) {
                // Items are added as 编辑 here and 取消收藏, 移动到, 删除 after the listener, so positions 0,
                // 1 and 2 map to edit, uncollect and move, and the final else branch handles 删除.
                new QMUIBottomSheet.BottomListSheetBuilder(CollectActivity.this)
                        .addItem("编辑")
                        .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                            @Override
                            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                               // Dismissed first for every choice, so the sheet is already gone
                               // before any editor, dialog or background save starts.
                               dialog.dismiss();
                                if (position == 0) {
                                    // noteType selects the editor: 0 AddNoteActivity, 1
                                    // AddDrawActivity, 2 AddMoodActivity, 3 AddToDoActivity, 4
                                    // AddLinkActivity, 5 AddBankCardActivity, 6
                                    // AddAccountActivity, 7 AddMindActivity; each receives the
                                    // whole note under the extra "NOTE", and any other type opens
                                    // nothing.
                                    if (note.getNoteType() == 0) {
                                        Intent intent = new Intent(CollectActivity.this, AddNoteActivity.class);
                                        intent.putExtra("NOTE", note);
                                        startActivity(intent);
                                    } else if (note.getNoteType() == 1) {
                                        Intent intent = new Intent(CollectActivity.this, AddDrawActivity.class);
                                        intent.putExtra("NOTE", note);
                                        startActivity(intent);
                                    }  else if (note.getNoteType() == 2) {
                                        Intent intent = new Intent(CollectActivity.this, AddMoodActivity.class);
                                        intent.putExtra("NOTE", note);
                                        startActivity(intent);
                                    } else if (note.getNoteType() == 3) {
                                        Intent intent = new Intent(CollectActivity.this, AddToDoActivity.class);
                                        intent.putExtra("NOTE", note);
                                        startActivity(intent);
                                    } else if (note.getNoteType() == 4) {
                                        Intent intent = new Intent(CollectActivity.this, AddLinkActivity.class);
                                        intent.putExtra("NOTE", note);
                                        startActivity(intent);
                                    } else if (note.getNoteType() == 5) {
                                        Intent intent = new Intent(CollectActivity.this, AddBankCardActivity.class);
                                        intent.putExtra("NOTE", note);
                                        startActivity(intent);
                                    } else if (note.getNoteType() == 6) {
                                        Intent intent = new Intent(CollectActivity.this, AddAccountActivity.class);
                                        intent.putExtra("NOTE", note);
                                        startActivity(intent);
                                    } else if (note.getNoteType() == 7) {
                                        Intent intent = new Intent(CollectActivity.this, AddMindActivity.class);
                                        intent.putExtra("NOTE", note);
                                        startActivity(intent);
                                    }

                                } else if (position == 1) {
                                    // Sets sysStatus to 1 and refreshes updatedAt before saving,
                                    // as the move branch does, and clears the collected flag so
                                    // the note no longer belongs in this list.
                                    note.setSysStatus(1);
                                    note.setUpdatedAt(new Date(System.currentTimeMillis()));
                                    note.setIsCollected(false);
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The save runs on a plain thread so it does not block
                                            // the UI thread; the list change waits until the save
                                            // has returned.
                                            NoteManager.getInstance(CollectActivity.this).save(note);
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Removal and notify are posted back with
                                                    // runOnUiThread because the adapter and its list may
                                                    // only be changed on the main thread; remove(Object)
                                                    // drops the first element equal to this note.
                                                    mNotes.remove(note);
                                                    mNoteAdapter.notifyDataSetChanged();
                                                    toast("取消收藏成功");
                                                }
                                            });
                                        }
                                    }).start();

                                } else if (position == 2) {
                                    // Names are collected in the same order as noteBookModels, so
                                    // the index picked in the dialog maps straight back to a
                                    // model.
                                    final List<NoteBookModel> noteBookModels = NoteBookManager.getInstance(CollectActivity.this).loadNoteBooks();
                                    if (noteBookModels != null && noteBookModels.size() > 0) {
                                        List<String> noteBookNames = new ArrayList<>();
                                        for (int i = 0; i < noteBookModels.size(); i++) {
                                            noteBookNames.add(noteBookModels.get(i).getNoteBookName());
                                        }

                                        // autoDismiss(false) keeps the dialog open after a button
                                        // press: the positive handler closes it only once the save
                                        // finishes, and the negative handler closes it explicitly.
                                        // The initial selection of -1 means nothing is chosen.
                                        new MaterialDialog.Builder(CollectActivity.this)
                                                .items(noteBookNames)
                                                .autoDismiss(false)
                                                .canceledOnTouchOutside(false)
                                                .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                                                    @Override
                                                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {

                                                        return false;
                                                    }
                                                })
                                                .title("移动到")
                                                .positiveText("确定")
                                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                    @Override
                                                    public void onClick(final MaterialDialog dialog, DialogAction which) {
                                                        // nothing chosen yet, keep the dialog open
                                                        if (dialog.getSelectedIndex() < 0) {
                                                            return;
                                                        }
                                                        // Example: notebooks [A, B] with B chosen give
                                                        // getSelectedIndex() 1, so noteBookModels.get(1) (B)
                                                        // becomes the target.
                                                        final NoteBookModel model = noteBookModels.get(dialog.getSelectedIndex());
                                                        note.setSysStatus(1);
                                                        note.setUpdatedAt(new Date(System.currentTimeMillis()));
                                                        // Both the id and the model object are set so the
                                                        // note's notebook reference and notebook id agree
                                                        // before it is saved.
                                                        note.setNoteBookId(model.getId());
                                                        note.setNoteBook(model);
                                                        new Thread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                NoteManager.getInstance(CollectActivity.this).save(note);
                                                                runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        toast("移动成功");
                                                                        // The note stays in the list because it is still
                                                                        // collected; the notify only redraws it with its new
                                                                        // notebook, and the dialog is closed after the save
                                                                        // completes.
                                                                        mNoteAdapter.notifyDataSetChanged();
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
                                                        dialog.dismiss();
                                                    }
                                                })
                                                .build()
                                                .show();
                                    } else {
                                        // Reached when loadNoteBooks returns null or an empty
                                        // list; no dialog is shown then.
                                        toast("没有可以移动到的记事本");
                                    }


                                } else {
                                    // The note leaves the list at once. deleteNoteToBin, which
                                    // writes to the cloud for VIP, runs off the UI thread like
                                    // the saves above.
                                    dialog.dismiss();
                                    mNotes.remove(note);
                                    new Thread(() -> NoteManager.getInstance(CollectActivity.this).deleteNoteToBin(note)).start();
                                    // Notified right after the removal, without waiting for
                                    // deleteNoteToBin, so the row disappears at once whatever the
                                    // background call later does.
                                    mNoteAdapter.notifyDataSetChanged();

                                }
                            }
                        })
                        .addItem("取消收藏")
                        .addItem("移动到")
                        .addItem("删除")
                        .setGravityCenter(true)
                        .setAddCancelBtn(true)
                        .build()
                        .show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventManager.unregister(this);
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, which initData needs because it
     * touches views and the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshNoteDataEvent event) {
        initData();
    }

    /**
     * Clears the list and shows the empty view in its loading state, then loads the collected
     * notes synchronously; a non-empty result fills mNotes and hides both empty indicators, while
     * null or empty shows the empty image and message.
     */
    private void initData() {
        mNotes.clear();

        mEmptyView.show(true);

        mIvEmpty.setVisibility(View.GONE);
        List<NoteModel> models = NoteManager.getInstance(CollectActivity.this).loadCollectNotes();
        if (models != null && models.size() > 0) {
            mNotes.addAll(models);
            mNoteAdapter.notifyDataSetChanged();
            mEmptyView.hide();
            mIvEmpty.setVisibility(View.GONE);

        } else {
            // The notify is still needed here because mNotes was cleared at the top, so rows from
            // the previous load must be removed from the screen.
            mNoteAdapter.notifyDataSetChanged();
            mIvEmpty.setVisibility(View.VISIBLE);
            mEmptyView.show("里面什么都没有收藏", null);
        }
    }
}
