/*
 * Shows notes in a vertical RecyclerView with sticky headers, filtered by note type, and gives
 * each note a bottom-sheet menu to edit, favorite or unfavorite, move to another notebook, or
 * delete to the recycle bin. The fragment owns mNotes and passes that same list to
 * CollectListAdapter, so reloads and removals edit mNotes and then call notifyDataSetChanged.
 * Saves and deletes run on background threads and return to the UI thread only while the activity
 * is alive. onViewCreated builds the adapter before the first refreshNotesByType, and
 * RefreshNoteDataEvent reloads using the filter kept in noteType.
 */
package com.dalsanex.lightnote.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalsanex.lightnote.databinding.FragmentMainBinding;
import com.dalsanex.lightnote.event.EventManager;
import com.dalsanex.lightnote.event.RefreshNoteDataEvent;
import com.dalsanex.lightnote.manager.NoteBookManager;
import com.dalsanex.lightnote.manager.NoteManager;
import com.dalsanex.lightnote.model.NoteBookModel;
import com.dalsanex.lightnote.model.NoteModel;
import com.dalsanex.lightnote.ui.AddAccountActivity;
import com.dalsanex.lightnote.ui.AddBankCardActivity;
import com.dalsanex.lightnote.ui.AddDrawActivity;
import com.dalsanex.lightnote.ui.AddLinkActivity;
import com.dalsanex.lightnote.ui.AddMindActivity;
import com.dalsanex.lightnote.ui.AddMoodActivity;
import com.dalsanex.lightnote.ui.AddNoteActivity;
import com.dalsanex.lightnote.ui.AddToDoActivity;
import com.dalsanex.lightnote.ui.NoteDetailInfoActivity;
import com.dalsanex.lightnote.ui.adapter.CollectListAdapter;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainFragment extends BaseFragment {

    RecyclerView mRcvNote;
    QMUIEmptyView mEmptyView;
    ImageView mIvEmpty;

    private CollectListAdapter mCollectListAdapter;

    /**
     * Single list shared with the adapter. It is cleared and refilled in place rather than
     * replaced, so the adapter always reads the current contents.
     */
    private List<NoteModel> mNotes = new ArrayList<>();

    private FragmentMainBinding binding;

    /**
     * Last filter passed to refreshNotesByType. -1 selects loadTypeDefaultAll and any other value
     * selects loadNotesByNoteType; event-driven refreshes reuse it.
     */
    private int noteType = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMainBinding.inflate(inflater, container, false);
        mRcvNote = binding.rcvNote;
        mEmptyView = binding.emptyView;
        mIvEmpty = binding.ivEmpty;
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The subscription starts here and ends in onDestroyView, so events only arrive while
        // views exist for refreshNotesByType to update.
        EventManager.register(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRcvNote.setLayoutManager(layoutManager);
        // The adapter receives mNotes itself rather than a copy made here, so later changes to
        // mNotes appear once the adapter is notified.
        mCollectListAdapter = new CollectListAdapter(getActivity(), mNotes);
        mCollectListAdapter.setmOnItemClickListener(new CollectListAdapter.OnItemClickListener() {
            @Override
            public void onItemClickAction(NoteModel noteModel, int position) {
                // Tapping a row opens the detail screen by note id, with null passed as the third
                // argument.
                NoteDetailInfoActivity.actionStart(getActivity(), noteModel.getId(), null);
            }
        });
        mCollectListAdapter.setOnMenuActionClickListener(new CollectListAdapter.OnMenuActionClickListener() {
            @Override
            public void onMoreAction(NoteModel note, int position) {
                // The first item is added before the listener and three more after it, giving
                // sheet indices 0 edit, 1 favorite toggle, 2 move and 3 delete. The onClick
                // parameter named position hides the row position and holds this sheet index.
                new QMUIBottomSheet.BottomListSheetBuilder(getActivity())
                        .addItem("编辑")
                        .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                            @Override
                            public void onClick(QMUIBottomSheet dialog, View itemView, final int position, final String tag) {
                                dialog.dismiss();
                                if (position == 0) {
                                    // Note types 0 to 7 each open their own editor activity, with
                                    // the note passed under the "NOTE" extra; a type outside that
                                    // range makes the edit item do nothing.
                                    if (note.getNoteType() == 0) {
                                        Intent intent = new Intent(getActivity(), AddNoteActivity.class);
                                        intent.putExtra("NOTE", note);
                                        startActivity(intent);
                                    } else if (note.getNoteType() == 1) {
                                        Intent intent = new Intent(getActivity(), AddDrawActivity.class);
                                        intent.putExtra("NOTE", note);
                                        startActivity(intent);
                                    } else if (note.getNoteType() == 2) {
                                        Intent intent = new Intent(getActivity(), AddMoodActivity.class);
                                        intent.putExtra("NOTE", note);
                                        startActivity(intent);
                                    } else if (note.getNoteType() == 3) {
                                        Intent intent = new Intent(getActivity(), AddToDoActivity.class);
                                        intent.putExtra("NOTE", note);
                                        startActivity(intent);
                                    } else if (note.getNoteType() == 4) {
                                        Intent intent = new Intent(getActivity(), AddLinkActivity.class);
                                        intent.putExtra("NOTE", note);
                                        startActivity(intent);
                                    } else if (note.getNoteType() == 5) {
                                        Intent intent = new Intent(getActivity(), AddBankCardActivity.class);
                                        intent.putExtra("NOTE", note);
                                        startActivity(intent);
                                    } else if (note.getNoteType() == 6) {
                                        Intent intent = new Intent(getActivity(), AddAccountActivity.class);
                                        intent.putExtra("NOTE", note);
                                        startActivity(intent);
                                    } else if (note.getNoteType() == 7) {
                                        Intent intent = new Intent(getActivity(), AddMindActivity.class);
                                        intent.putExtra("NOTE", note);
                                        startActivity(intent);
                                    }
                                } else if (position == 1) {
                                    // The toggle flips isCollected on the same object the list
                                    // holds, and sets sysStatus to 1 and a fresh updatedAt before
                                    // saving. The sheet label for this item was chosen from the
                                    // same flag when the sheet was built.
                                    if (note.getIsCollected()) {
                                        note.setSysStatus(1);
                                        note.setUpdatedAt(new Date(System.currentTimeMillis()));
                                        note.setIsCollected(false);
                                        // The save runs off the main thread. The toast is posted
                                        // back only if the activity exists and is neither
                                        // finishing nor destroyed, because runOnUiThread and toast
                                        // both need a live activity.
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                NoteManager.getInstance(getActivity()).save(note);
                                                if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                                                    getActivity().runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            toast("取消收藏成功");
                                                        }
                                                    });
                                                }
                                            }
                                        }).start();
                                    } else {
                                        // Same path as the branch above, with the flag set to true
                                        // instead.
                                        note.setSysStatus(1);
                                        note.setUpdatedAt(new Date(System.currentTimeMillis()));
                                        note.setIsCollected(true);
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                NoteManager.getInstance(getActivity()).save(note);
                                                if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                                                    getActivity().runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            toast("收藏成功");
                                                        }
                                                    });
                                                }
                                            }
                                        }).start();
                                    }
                                } else if (position == 2) {
                                    // Notebooks are loaded on the calling thread before the dialog
                                    // is built. With none available, the user only gets a toast
                                    // and no dialog opens.
                                    List<NoteBookModel> noteBooks = NoteBookManager.getInstance(getActivity()).loadNoteBooks();
                                    if (noteBooks != null && noteBooks.size() > 0) {
                                        List<String> mNoteNames = new ArrayList<>();
                                        for (int i = 0; i < noteBooks.size(); i++) {
                                            mNoteNames.add(noteBooks.get(i).getNoteBookName());
                                        }
                                        // The dialog starts with no selection (-1) and autoDismiss
                                        // off. Pressing confirm with nothing picked therefore
                                        // shows a prompt and leaves the dialog open, and only a
                                        // finished save closes it.
                                        new MaterialDialog.Builder(getActivity())
                                                .items(mNoteNames)
                                                .autoDismiss(false)
                                                .canceledOnTouchOutside(false)
                                                .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                                                    @Override
                                                    public boolean onSelection(MaterialDialog dialog, View view, int which,
                                                                               CharSequence text) {
                                                        return false;
                                                    }
                                                })
                                                .title("移动到")
                                                .positiveText("确定")
                                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                    @Override
                                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction
                                                            which) {
                                                        // The selected index can be used on noteBooks
                                                        // directly because mNoteNames was built from it in
                                                        // the same order, one name per notebook.
                                                        if (dialog.getSelectedIndex() != -1) {
                                                            NoteBookModel noteBookModel = noteBooks.get(dialog.getSelectedIndex());
                                                            note.setSysStatus(1);
                                                            note.setUpdatedAt(new Date(System.currentTimeMillis()));
                                                            // Both the notebook id and the notebook object are
                                                            // set on the note, so the saved record and the
                                                            // in-memory row agree.
                                                            note.setNoteBookId(noteBookModel.getId());
                                                            note.setNoteBook(noteBookModel);
                                                            new Thread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    NoteManager.getInstance(getActivity()).save(note);
                                                                    if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                                                                        getActivity().runOnUiThread(new Runnable() {
                                                                            @Override
                                                                            public void run() {
                                                                                toast("移动成功");
                                                                                // The note stays in mNotes after a move;
                                                                                // notifyDataSetChanged only redraws its row with the
                                                                                // new notebook.
                                                                                mCollectListAdapter.notifyDataSetChanged();
                                                                                dialog.dismiss();
                                                                            }
                                                                        });
                                                                    }
                                                                }
                                                            }).start();
                                                        } else {
                                                            toast("请选择移动到的记事本");
                                                        }
                                                    }
                                                })
                                                .negativeText("取消")
                                                .onNegative(new MaterialDialog.SingleButtonCallback() {
                                                    @Override
                                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                        dialog.dismiss();
                                                    }
                                                })
                                                .build()
                                                .show();
                                    } else {
                                        toast("没有可以移动到的记事本");
                                    }
                                } else {
                                    // The sheet closes before the confirmation dialog opens, so
                                    // the two are not shown stacked.
                                    dialog.dismiss();
                                    new MaterialDialog.Builder(getActivity())
                                            .title("删除提示")
                                            .content("删除该数据后该数据将会被放入回收站内！")
                                            .positiveText("确定")
                                            .negativeText("取消")
                                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction
                                                        which) {
                                                    // Closing the dialog first means the delete cannot
                                                    // be confirmed a second time from it.
                                                    dialog.dismiss();
                                                    new Thread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // deleteNoteToBin runs on a background thread, and
                                                            // the UI work that follows waits for it to finish
                                                            // and for a live activity.
                                                            NoteManager.getInstance(getActivity()).deleteNoteToBin(note);
                                                            if (getActivity() != null && !getActivity().isFinishing() &&
                                                                    !getActivity().isDestroyed()) {
                                                                getActivity().runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        // The refresh event lets listeners reload their
                                                                        // data, and this fragment subscribes to it as well.
                                                                        // It then also removes the note from its own list
                                                                        // and redraws.
                                                                        EventManager.postRefreshNoteEvent(new RefreshNoteDataEvent());
                                                                        toast("删除成功");
                                                                        mNotes.remove(note);
                                                                        mCollectListAdapter.notifyDataSetChanged();
                                                                    }
                                                                });
                                                            }
                                                        }
                                                    }).start();
                                                }
                                            })
                                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction
                                                        which) {
                                                    dialog.dismiss();
                                                }
                                            })
                                            .build()
                                            .show();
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
        // The sticky headers are drawn from the same adapter, which therefore also supplies the
        // header views.
        mRcvNote.setAdapter(mCollectListAdapter);
        mRcvNote.addItemDecoration(new StickyRecyclerHeadersDecoration(mCollectListAdapter));
        // The loading state stays up until refreshNotesByType decides between showing the list and
        // showing the empty message.
        mEmptyView.setLoadingShowing(true);
        refreshNotesByType(noteType);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the subscription made in onViewCreated; a recreated view registers again, so each
        // view lifetime has one subscription.
        EventManager.unregister(this);
        binding = null;
    }

    /**
     * Must run after onViewCreated, because mEmptyView and mCollectListAdapter are used without
     * null checks at the start and end. It stores the filter, empties mNotes, loads the matching
     * notes, then shows either the list or the empty message, and notifies the adapter once. For
     * example, refreshNotesByType(3) loads type 3 notes, and a later RefreshNoteDataEvent reloads
     * type 3 again.
     */
    public void refreshNotesByType(int noteType) {
        // The loading indicator and the hidden image form the in-progress state until the load
        // below picks a result.
        mEmptyView.show(true);
        mIvEmpty.setVisibility(View.GONE);
        this.noteType = noteType;
        mNotes.clear();
        List<NoteModel> notes;
        if (noteType == -1) {
            notes = NoteManager.getInstance(getActivity()).loadTypeDefaultAll();
        } else {
            notes = NoteManager.getInstance(getActivity()).loadNotesByNoteType(noteType);
        }
        // A null result and an empty list both lead to the empty message. The isAdded checks skip
        // view changes while the fragment is detached.
        if (notes != null && notes.size() > 0) {
            mNotes.addAll(notes);
            if (mEmptyView != null && isAdded()) {
                mIvEmpty.setVisibility(View.GONE);
                mEmptyView.hide();
            }
        } else {
            if (mEmptyView != null && isAdded()) {
                mIvEmpty.setVisibility(View.VISIBLE);
                mEmptyView.show("您还没有记事呢", null);
            }
        }
        // Runs in both branches, so the adapter sees either the new notes or the now empty list.
        mCollectListAdapter.notifyDataSetChanged();
    }

    /**
     * Delivered on the main thread, so it can touch views and mNotes directly. It reloads with the
     * stored noteType rather than any field of the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshNoteDataEvent(RefreshNoteDataEvent event) {
        refreshNotesByType(noteType);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so each stretch on screen is recorded as one analytics
        // page view.
        MobclickAgent.onPageStart("MainFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainFragment");
    }
}
