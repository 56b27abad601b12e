/*
 * Searches notes by keyword and lets the user act on each result. Pressing the keyboard's search
 * action calls getNotes, which loads matches from NoteManager into mNotes, the list the
 * CollectListAdapter was built with, and then notifies the adapter. Each result's more-action
 * opens a bottom sheet whose edit, favourite, move and delete choices change the NoteModel in
 * place and save it on a new thread. After saving, the thread returns to the UI thread only if the
 * activity is still alive. The activity registers with EventManager in onCreate, unregisters in
 * onDestroy, and re-runs the current search whenever a RefreshNoteDataEvent arrives.
 */
package com.dalsanex.lightnote.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalsanex.lightnote.databinding.ActivitySearchBinding;
import com.dalsanex.lightnote.event.EventManager;
import com.dalsanex.lightnote.event.RefreshNoteDataEvent;
import com.dalsanex.lightnote.manager.NoteBookManager;
import com.dalsanex.lightnote.manager.NoteManager;
import com.dalsanex.lightnote.model.NoteBookModel;
import com.dalsanex.lightnote.model.NoteModel;
import com.dalsanex.lightnote.ui.adapter.CollectListAdapter;
import com.qmuiteam.qmui.alpha.QMUIAlphaButton;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet.BottomListSheetBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchActivity extends BaseActivity {

    private ActivitySearchBinding binding;

    private CollectListAdapter mCollectListAdapter;

    QMUIAlphaButton mBtnCancel;

    EditText mEtSearch;

    RecyclerView mRcvSearchNote;

    QMUIEmptyView mEmptyView;

    ImageView mIvEmpty;

    /**
     * Holds the current results. The same instance is handed to the adapter in onCreate, so
     * getNotes and the delete path change it in place and then call notifyDataSetChanged rather
     * than replacing it.
     */
    private List<NoteModel> mNotes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySearchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        mRcvSearchNote = binding.rcvSearchNote;
        mEtSearch = binding.etSearch;
        mEmptyView = binding.emptyView;
        mBtnCancel = binding.btnCancel;
        mIvEmpty = binding.ivEmpty;

        // Registration is paired with the unregister call in onDestroy, and the @Subscribe method
        // below can receive events only between these two calls.
        EventManager.register(this);

        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a query, and returning true consumes
                // it. Any other action returns false so its default handling still runs. The text
                // is read at this moment, so an empty field reaches getNotes and is rejected
                // there.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    getNotes(v.getText().toString());
                    return true;
                }
                return false;
            }
        });

        mEtSearch.requestFocus();

        // The adapter is given mNotes itself, which starts empty, so the list shows nothing until
        // the first search.
        mCollectListAdapter = new CollectListAdapter(this, mNotes);
        mCollectListAdapter.setmOnItemClickListener(new CollectListAdapter.OnItemClickListener() {

            @Override
            public void onItemClickAction(NoteModel noteModel, int position) {
                // Tapping a row opens the detail screen for that note by its id, with null passed
                // as the third argument.
                NoteDetailInfoActivity.actionStart(SearchActivity.this, noteModel.getId(), null);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRcvSearchNote.setLayoutManager(layoutManager);
        mRcvSearchNote.setAdapter(mCollectListAdapter);

        mCollectListAdapter.setOnMenuActionClickListener(new CollectListAdapter.OnMenuActionClickListener() {
            @Override
            public void onMoreAction(final NoteModel note, int position) {
                closeInput();
                // Items are added in a fixed order, and the click listener below tells them apart
                // only by position: 0 is edit, 1 is the favourite toggle whose label depends on
                // the note's current state, 2 is move, and any other position falls into delete.
                final BottomListSheetBuilder builder = new BottomListSheetBuilder(SearchActivity.this)
                        .addItem("编辑");

                if(note.getIsCollected()){
                    builder.addItem("取消收藏");
                }else{
                    builder.addItem("收藏");
                }

                builder
                        .addItem("移动到")
                        .addItem("删除")
                        .setOnSheetItemClickListener(new BottomListSheetBuilder.OnSheetItemClickListener() {
                            @Override
                            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                                // The sheet is dismissed before any branch runs, so every choice,
                                // including those that open a further dialog, starts with the
                                // sheet closed.
                                dialog.dismiss();
                                // Each noteType from 0 to 7 opens its own editor activity with the
                                // whole note under the "NOTE" extra. A type outside that range
                                // matches no branch, and the tap then does nothing.
                                if(position == 0){
                                    //编辑
                                    if(note.getNoteType() == 0){
                                        Intent intent = new Intent(SearchActivity.this, AddNoteActivity.class);
                                        intent.putExtra("NOTE", note);
                                        startActivity(intent);
                                    }else if(note.getNoteType() == 1){
                                        Intent intent = new Intent(SearchActivity.this, AddDrawActivity.class);
                                        intent.putExtra("NOTE", note);
                                        startActivity(intent);
                                    }else if(note.getNoteType() == 2){
                                        Intent intent = new Intent(SearchActivity.this, AddMoodActivity.class);
                                        intent.putExtra("NOTE", note);
                                        startActivity(intent);
                                    }else if(note.getNoteType() == 3){
                                        Intent intent = new Intent(SearchActivity.this, AddToDoActivity.class);
                                        intent.putExtra("NOTE", note);
                                        startActivity(intent);
                                    }else if(note.getNoteType() == 4){
                                        Intent intent = new Intent(SearchActivity.this, AddLinkActivity.class);
                                        intent.putExtra("NOTE", note);
                                        startActivity(intent);
                                    }else if(note.getNoteType() == 5){
                                        Intent intent = new Intent(SearchActivity.this, AddBankCardActivity.class);
                                        intent.putExtra("NOTE", note);
                                        startActivity(intent);
                                    }else if(note.getNoteType() == 6){
                                        Intent intent = new Intent(SearchActivity.this, AddAccountActivity.class);
                                        intent.putExtra("NOTE", note);
                                        startActivity(intent);
                                    }else if(note.getNoteType() == 7){
                                        Intent intent = new Intent(SearchActivity.this, AddMindActivity.class);
                                        intent.putExtra("NOTE", note);
                                        startActivity(intent);
                                    }
                                }else if(position == 1){
                                    //收藏
                                    if(note.getIsCollected()){
                                        // The note object held in mNotes is changed in place
                                        // before saving: sysStatus is set to 1, updatedAt to now,
                                        // and the favourite flag cleared.
                                        note.setSysStatus(1);
                                        note.setUpdatedAt(new Date(System.currentTimeMillis()));
                                        note.setIsCollected(false);

                                        // NoteManager.save runs on a new thread, off the UI
                                        // thread. The isFinishing/isDestroyed check afterwards
                                        // skips the toast if the user left the screen while the
                                        // save was running.
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                NoteManager.getInstance(SearchActivity.this).save(note);

                                                if(SearchActivity.this == null || SearchActivity.this.isFinishing() || SearchActivity.this.isDestroyed()){
                                                    return;
                                                }
                                                SearchActivity.this.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        toast("取消收藏成功");
                                                    }
                                                });
                                            }
                                        }).start();
                                    }else{
                                        // Same steps as the branch above, with the favourite flag
                                        // set to true instead.
                                        note.setSysStatus(1);
                                        note.setUpdatedAt(new Date(System.currentTimeMillis()));
                                        note.setIsCollected(true);

                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                NoteManager.getInstance(SearchActivity.this).save(note);
                                                if(SearchActivity.this == null || SearchActivity.this.isFinishing() || SearchActivity.this.isDestroyed()){
                                                    return;
                                                }
                                                SearchActivity.this.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        toast("收藏成功");
                                                    }
                                                });
                                            }
                                        }).start();
                                    }
                                }else if(position == 2){
                                    //移动到
                                    final List<NoteBookModel> noteBooks = NoteBookManager.getInstance(SearchActivity.this).loadNoteBooks();
                                    // A null or empty notebook list shows a message instead of an
                                    // empty chooser.
                                    if(noteBooks != null && noteBooks.size() > 0){
                                        // Names are added in the same order as noteBooks, so
                                        // dialog index i maps back to noteBooks.get(i). For
                                        // example, picking the third name (index 2) moves the note
                                        // to noteBooks.get(2).
                                        List<String> books = new ArrayList<>();
                                        for(int i=0; i<noteBooks.size(); i++){
                                            books.add(noteBooks.get(i).getNoteBookName());
                                        }
                                        // autoDismiss(false) keeps the dialog open when a button
                                        // is pressed, so the positive path closes it itself only
                                        // after the save finishes, and the negative path dismisses
                                        // it explicitly. The starting index of -1 means no
                                        // notebook is preselected.
                                        final MaterialDialog moveDialog = new MaterialDialog.Builder(SearchActivity.this)
                                                .items(books)
                                                .autoDismiss(false)
                                                .canceledOnTouchOutside(false)
                                                .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                                                    @Override
                                                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                                        return false;
                                                    }
                                                })
                                                .title("移动到")
                                                .positiveText("确定")
                                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                    @Override
                                                    public void onClick(final MaterialDialog dialog, DialogAction which) {
                                                        // nothing chosen yet
                                                        if(dialog.getSelectedIndex() < 0){
                                                            return;
                                                        }

                                                        final NoteBookModel noteBook = noteBooks.get(dialog.getSelectedIndex());

                                                        // Both the notebook id and the NoteBookModel object
                                                        // are set, so the two fields on the note point to
                                                        // the same chosen notebook before it is saved.
                                                        note.setSysStatus(1);
                                                        note.setUpdatedAt(new Date(System.currentTimeMillis()));
                                                        note.setNoteBookId(noteBook.getId());
                                                        note.setNoteBook(noteBook);
                                                        new Thread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                NoteManager.getInstance(SearchActivity.this).save(note);

                                                                if(SearchActivity.this == null || SearchActivity.this.isFinishing() || SearchActivity.this.isDestroyed()){
                                                                    return;
                                                                }
                                                                SearchActivity.this.runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        toast("移动成功");
                                                                        // The note stays in mNotes after the move, since the
                                                                        // search is by keyword. Redrawing the rows picks up
                                                                        // the changed note object.
                                                                        mCollectListAdapter.notifyDataSetChanged();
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
                                                }).build();
                                        moveDialog.show();
                                    }else{
                                        toast("没有可以移动到的记事本");
                                    }

                                }else{
                                    //删除
                                    dialog.dismiss();

                                    // Deletion goes through a confirmation dialog. Only its
                                    // positive button acts, moving the note to the bin through
                                    // deleteNoteToBin on a background thread.
                                    MaterialDialog.Builder builder = new MaterialDialog.Builder(SearchActivity.this)
                                            .title("删除提示")
                                            .content("删除该数据后该数据将会被放入回收站内！")
                                            .positiveText("确定")
                                            .negativeText("取消")
                                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                                    dialog.dismiss();

                                                    new Thread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            NoteManager.getInstance(SearchActivity.this).deleteNoteToBin(note);

                                                            if(SearchActivity.this == null || SearchActivity.this.isFinishing() || SearchActivity.this.isDestroyed()){
                                                                return;
                                                            }
                                                            SearchActivity.this.runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {

                                                                    // This activity also handles the refresh event in
                                                                    // onRefreshNoteDataEvent, which re-runs the current
                                                                    // search. The deleted note is then also removed from
                                                                    // mNotes and the adapter notified, so its row
                                                                    // disappears.
                                                                    RefreshNoteDataEvent refreshNoteDataEvent = new RefreshNoteDataEvent();
                                                                    EventManager.postRefreshNoteEvent(refreshNoteDataEvent);

                                                                    toast("删除成功");
                                                                    mNotes.remove(note);
                                                                    mCollectListAdapter.notifyDataSetChanged();
                                                                }
                                                            });
                                                        }
                                                    }).start();
                                                }
                                            })
                                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                                    dialog.dismiss();
                                                }
                                            });

                                    MaterialDialog dialog1 = builder.build();
                                    dialog1.show();
                                }
                            }
                        })
                        .setGravityCenter(true)
                        .setAddCancelBtn(true)
                        .build().show();
            }

        });

        // The cancel button only finishes the activity, and onDestroy then unregisters it from
        // EventManager.
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventManager.unregister(this);
    }

    /**
     * Runs on the main thread because getNotes touches views. It reuses whatever text is in the
     * search field now, so an event arriving while the field is empty produces the empty-keyword
     * toast instead of a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshNoteDataEvent(RefreshNoteDataEvent refreshNoteDataEvent){
        getNotes(mEtSearch.getText().toString());
    }

    /**
     * Loads matches synchronously on the calling thread, which is the UI thread for both callers.
     * The loading state is therefore set and replaced within the same call. Clearing mNotes first
     * means an empty result leaves the list empty rather than still showing the previous search.
     */
    private void getNotes(String keyword){
        // Only the empty string is rejected, returning early with a toast and leaving the current
        // results untouched. A keyword made only of spaces still goes to the query.
        if(keyword.isEmpty()){
            toast("关键词不能为空");
            return;
        }
        mNotes.clear();

        mIvEmpty.setVisibility(View.GONE);
        mEmptyView.setLoadingShowing(true);

        List<NoteModel> noteModels = NoteManager.getInstance(this).loadNotesByKeyword(keyword);
        // Null and empty results take the same branch: the empty view shows its message and image,
        // and the adapter is still notified so the cleared list is redrawn.
        if(noteModels != null && noteModels.size() > 0){
            mIvEmpty.setVisibility(View.GONE);
            mEmptyView.hide();
            mNotes.addAll(noteModels);
            mCollectListAdapter.notifyDataSetChanged();
        }else{
            mEmptyView.show("没有找到相关数据哦", null);
            mIvEmpty.setVisibility(View.VISIBLE);
            mCollectListAdapter.notifyDataSetChanged();
        }
    }

}
