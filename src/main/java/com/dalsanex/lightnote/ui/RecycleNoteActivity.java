/*
 * Lists trashed notes from NoteManager.loadTrashAll. A bottom sheet lets the user restore or
 * permanently delete one note, and a toolbar menu item with a confirm dialog empties the whole
 * trash. noteModels is shared by the adapter and every action. Database work runs on a new
 * background thread, while list changes, adapter refreshes and toasts go back through
 * runOnUiThread. The activity registers with EventManager in onCreate and unregisters in
 * onDestroy, and each RefreshNoteDataEvent reloads the list on the main thread, including the
 * event posted by a restore.
 */
package com.dalsanex.lightnote.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.databinding.ActivityRecycleNoteBinding;
import com.dalsanex.lightnote.event.EventManager;
import com.dalsanex.lightnote.event.RefreshNoteDataEvent;
import com.dalsanex.lightnote.manager.NoteManager;
import com.dalsanex.lightnote.model.NoteModel;
import com.dalsanex.lightnote.ui.adapter.CollectListAdapter;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecycleNoteActivity extends BaseActivity {

    Toolbar mToolbar;
    RecyclerView mRcvNote;
    QMUIEmptyView mEmptyView;
    ImageView mIvEmpty;

    private CollectListAdapter mNoteAdapter;
    /**
     * The adapter is built on this list. getRecycleNote, the sheet actions and clearAll all change
     * it in place, each followed by notifyDataSetChanged.
     */
    private List<NoteModel> noteModels = new ArrayList<>();
    private ActivityRecycleNoteBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityRecycleNoteBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        mRcvNote = binding.rcvNote;
        mToolbar = binding.title.toolbar;
        mIvEmpty = binding.ivEmpty;
        mEmptyView = binding.emptyView;
        setSupportActionBar(mToolbar);
        setTitle("回收站");
        // This registration pairs with the unregister in onDestroy. onRefreshEvent can fire at any
        // time between the two.
        EventManager.register(this);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRcvNote.setLayoutManager(linearLayoutManager);
        mNoteAdapter = new CollectListAdapter(this, noteModels);
        // A tap on a row and a tap on its more button both open the same sheet for that note.
        mNoteAdapter.setmOnItemClickListener(new CollectListAdapter.OnItemClickListener() {
            @Override
            public void onItemClickAction(NoteModel note, int position) {
                popSheet(note);
            }
        });
        mNoteAdapter.setOnMenuActionClickListener(new CollectListAdapter.OnMenuActionClickListener() {
            @Override
            public void onMoreAction(NoteModel note, int position) {
                popSheet(note);
            }
        });
        mRcvNote.setAdapter(mNoteAdapter);
        getRecycleNote();
    }


    /**
     * Sheet positions follow the order of the addItem calls. Position 0 is restore, and every
     * other position falls to default, which is the permanent delete item. Adding or reordering
     * items changes which branch runs.
     */
    private void popSheet(NoteModel note) {
        QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(this);
        //弹出
        builder.addItem("恢复")
                .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                        // The sheet is dismissed before the background work starts.
                        dialog.dismiss();
                        switch (position) {
                            case 0:
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        //放到数据库
                                        NoteManager.getInstance(RecycleNoteActivity.this).recoverNote(note);
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // This is posted before the local removal. Because
                                                // this activity is subscribed, onRefreshEvent also
                                                // reloads the trash here from the database.
                                                EventManager.postRefreshNoteEvent(new RefreshNoteDataEvent());
                                                // remove deletes the first element equal to note,
                                                // and the adapter is then told to redraw.
                                                noteModels.remove(note);
                                                mNoteAdapter.notifyDataSetChanged();
                                                toast("恢复成功");
                                            }
                                        });
                                    }
                                }).start();
                                break;
                            default:
                                // Follows the same pattern as restore but posts no refresh event,
                                // so only this screen's list changes.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        //删除数据库
                                        NoteManager.getInstance(RecycleNoteActivity.this).deleteNote(note);
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                noteModels.remove(note);
                                                mNoteAdapter.notifyDataSetChanged();
                                                toast("永久删除成功");
                                            }
                                        });
                                    }
                                }).start();
                                break;
                        }
                    }
                })
                .addItem("永久删除")
                .setGravityCenter(true)
                .setAddCancelBtn(true)
                .build()
                .show();
    }


    /**
     * Shows the loading view, reads the trash synchronously on the UI thread in both callers, then
     * shows either the list or the empty message. The local variable noteModels shadows the field,
     * which is why the field is reached as this.noteModels.
     */
    private void getRecycleNote() {
        noteModels.clear();
        mEmptyView.show(true);
        mIvEmpty.setVisibility(View.GONE);
        List<NoteModel> noteModels = NoteManager.getInstance(this).loadTrashAll();
        // A null result and an empty result both lead to the empty state.
        if (null != noteModels && noteModels.size() > 0) {
            mEmptyView.hide();
            mIvEmpty.setVisibility(View.GONE);
            this.noteModels.addAll(noteModels);
            mNoteAdapter.notifyDataSetChanged();
        } else {
            mIvEmpty.setVisibility(View.VISIBLE);
            mEmptyView.show("回收站里什么也没有", null);
            mNoteAdapter.notifyDataSetChanged();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshNoteDataEvent event) {
        getRecycleNote();
    }


    /**
     * If there is nothing to clear, shows a toast and returns. Otherwise it asks for confirmation
     * and deletes only when the positive button is pressed.
     */
    private void clearAll() {

        if (null == noteModels || noteModels.size() == 0) {
            toast("没有什么内容可以清空的哦");
            return;
        }

        new MaterialDialog.Builder(this).negativeText("取消")
                .positiveText("确认")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                }).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {

                final List<NoteModel> toDelete = new ArrayList<>(noteModels);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Receives a copy of the adapter list taken on the UI thread. The live
                        // list is cleared only after this call returns.
                        NoteManager.getInstance(RecycleNoteActivity.this).deleteNotes(toDelete);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // After the bulk delete, the list is emptied and the empty state
                                // is shown directly, without reloading from NoteManager.
                                noteModels.clear();
                                mNoteAdapter.notifyDataSetChanged();
                                mIvEmpty.setVisibility(View.VISIBLE);
                                mEmptyView.show("回收站里什么也没有", null);
                            }
                        });
                    }
                }).start();
            }
        }).title("确认删除").content("是否确认清空回收站，清空回收站数据将无法找回").build().show();

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_recycle_note, menu);
        // The click listener is set on the menu item itself. It runs clearAll and returns true to
        // mark the click as handled.
        menu.findItem(R.id.menu_clear).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                clearAll();
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before calling super, so no refresh event is delivered once teardown has
        // begun.
        EventManager.unregister(this);
        super.onDestroy();
    }
}
