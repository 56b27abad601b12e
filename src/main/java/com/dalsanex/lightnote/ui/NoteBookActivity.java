/*
 * Lists the locally stored notebooks in a two-column grid, where each one can be opened, edited,
 * renamed or deleted. NoteBookManager supplies the data in mNoteBooks, which NoteBookAdapter
 * reads. getNoteBookData reloads it when the screen starts and whenever a RefreshNoteBookEvent
 * arrives through EventManager, which is registered in onCreate and released in onDestroy. Rename
 * and delete ask for input in a dialog, do their storage work on a new thread, and then return to
 * the UI thread to update the list. Creating and editing a notebook are both handled by
 * AddNoteBookActivity, opened from the floating button or the sheet.
 */
package com.dalsanex.lightnote.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dalsanex.lightnote.databinding.ActivityNoteBookBinding;
import com.dalsanex.lightnote.event.EventManager;
import com.dalsanex.lightnote.event.RefreshNoteBookEvent;
import com.dalsanex.lightnote.manager.NoteBookManager;
import com.dalsanex.lightnote.manager.NoteManager;
import com.dalsanex.lightnote.model.NoteBookModel;
import com.dalsanex.lightnote.model.NoteModel;
import com.dalsanex.lightnote.ui.adapter.NoteBookAdapter;
import com.dalsanex.lightnote.utils.StringUtils;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NoteBookActivity extends BaseActivity {

    Toolbar mToolbar;
    QMUIEmptyView mEmptyView;
    ImageView mIvEmpty;
    RecyclerView mRcvNoteBook;
    FloatingActionButton mFabAdd;

    private ActivityNoteBookBinding binding;

    private NoteBookAdapter mNoteBookAdapter;
    /**
     * Shared with NoteBookAdapter. The positions the adapter reports are used directly as indexes
     * into this list, so the list and the adapter have to stay in step.
     */
    private List<NoteBookModel> mNoteBooks = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityNoteBookBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        mRcvNoteBook = binding.rcvNoteBook;
        mFabAdd = binding.fabAdd;
        mToolbar = binding.title.toolbar;
        mIvEmpty = binding.ivEmpty;
        mEmptyView = binding.emptyView;

        setSupportActionBar(mToolbar);
        setTitle("记事本");

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Subscribes onRefreshNoteBookEvent. The matching unregister is in onDestroy, so events
        // stop reaching this activity once it finishes.
        EventManager.register(this);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        mRcvNoteBook.setLayoutManager(gridLayoutManager);

        mNoteBookAdapter = new NoteBookAdapter(mNoteBooks, this);
        mNoteBookAdapter.setOnItemClickListener(new NoteBookAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int itemPosition) {
                Intent intent = new Intent(NoteBookActivity.this, NoteBookDetailActivity.class);
                intent.putExtra("note_book_id", mNoteBooks.get(itemPosition).getId());
                intent.putExtra("note_book_name", mNoteBooks.get(itemPosition).getNoteBookName());
                startActivity(intent);
            }

            @Override
            public void onItemMoreClick(final int itemPosition) {
                // Sheet items are numbered in the order of the addItem calls, so positions 0, 1
                // and 2 mean edit, rename and delete, even though the last two are added after the
                // listener is set.
                new QMUIBottomSheet.BottomListSheetBuilder(NoteBookActivity.this)
                        .addItem("编辑")
                        .setGravityCenter(true)
                        .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                            @Override
                            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                                dialog.dismiss();

                                if (position == 0) { // 编辑

                                    Intent intent = new Intent(NoteBookActivity.this, AddNoteBookActivity.class);
                                    // The whole model travels as a Serializable extra; the cast
                                    // succeeds only if NoteBookModel implements Serializable at
                                    // runtime.
                                    intent.putExtra("note_book", (Serializable) mNoteBooks.get(itemPosition));
                                    startActivity(intent);

                                } else if (position == 1) { // 重命名

                                    editNoteBookName(mNoteBooks.get(itemPosition));

                                } else if (position == 2) { // 删除

                                    deleteNoteBook(mNoteBooks.get(itemPosition));

                                }

                            }
                        })
                        .addItem("重命名")
                        .addItem("删除")
                        .setAddCancelBtn(true)
                        .build()
                        .show();
            }
        });
        mRcvNoteBook.setAdapter(mNoteBookAdapter);

        binding.fabAdd.setOnClickListener(v -> {
            addNoteBookAction();
        });

        getNoteBookData();
    }

    /**
     * Delivered on the main thread because getNoteBookData changes views and the adapter's list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshNoteBookEvent(RefreshNoteBookEvent event) {
        getNoteBookData();
    }

    /**
     * Rebuilds mNoteBooks synchronously on the calling thread. The empty view first shows its
     * loading state, then hides when notebooks exist, or shows a message and the empty image when
     * the result is null or empty.
     */
    private void getNoteBookData() {
        mNoteBooks.clear();
        mEmptyView.show(true);
        mIvEmpty.setVisibility(View.GONE);
        List<NoteBookModel> _noteBooks = NoteBookManager.getInstance(this).loadNoteBooks();
        if (_noteBooks != null && _noteBooks.size() > 0) {
            mNoteBooks.addAll(_noteBooks);
            mEmptyView.hide();
            mIvEmpty.setVisibility(View.GONE);
        } else {
            mIvEmpty.setVisibility(View.VISIBLE);
            mEmptyView.show("没有记事本哦", null);
        }
        // A single notification at the end covers both the clear and the refill.
        mNoteBookAdapter.notifyDataSetChanged();
    }

    public void addNoteBookAction() {
        Intent intent = new Intent(this, AddNoteBookActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        EventManager.unregister(this);
        super.onDestroy();
    }

    /**
     * The user confirms deletion by typing the notebook's exact name, which is also the input
     * hint. Because autoDismiss is off, an empty or wrong entry only shows a toast and leaves the
     * dialog open for another try. The dialog closes only after the delete finishes or when Cancel
     * is pressed, since tapping outside and the back button are both disabled.
     */
    private void deleteNoteBook(NoteBookModel noteBook) {
        new MaterialDialog.Builder(this)
                .canceledOnTouchOutside(false)
                .autoDismiss(false)
                .title("确认删除?")
                .content("是否确认删除该记事本,删除后该记事本里的所有笔记将被移至回收站,确认删除请输入该记事本名称")
                .input(noteBook.getNoteBookName(), "", false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull final MaterialDialog dialog, CharSequence input) {
                        // An empty entry is checked before the name comparison, so each kind of
                        // failure gets its own toast.
                        if (!StringUtils.isEmpty(input.toString())) {
                            if (input.toString().equals(noteBook.getNoteBookName())) {
                                // 执行delete
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Every note in the notebook is moved to the recycle bin:
                                        // its notebook id is cleared, sysStatus is set to 1 and
                                        // updatedAt is set to now. All of them are stored in one
                                        // saveAll call before the notebook row itself is deleted.
                                        List<NoteModel> noteModels = NoteManager.getInstance(NoteBookActivity.this).loadNotesByNoteBookId(noteBook.getId());
                                        if (noteModels != null && noteModels.size() > 0) {
                                            for (int i = 0; i < noteModels.size(); i++) {
                                                NoteModel noteModel = noteModels.get(i);
                                                noteModel.setIsRecycleBin(true);
                                                noteModel.setNoteBookId(null);
                                                noteModel.setSysStatus(1);
                                                noteModel.setUpdatedAt(new Date(System.currentTimeMillis()));
                                            }
                                            NoteManager.getInstance(NoteBookActivity.this).saveAll(noteModels);
                                        }
                                        NoteBookManager.getInstance(NoteBookActivity.this).delete(noteBook);
                                        // Views and the adapter's list may only be touched on the
                                        // UI thread, so the dialog, toast and list update are
                                        // posted there. remove uses the same model instance that
                                        // was taken from mNoteBooks.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                dialog.dismiss();
                                                toast("删除成功");
                                                mNoteBooks.remove(noteBook);
                                                mNoteBookAdapter.notifyDataSetChanged();
                                                // Removing the last notebook switches the screen to
                                                // the same empty state that getNoteBookData shows.
                                                if (mNoteBooks.isEmpty()) {
                                                    mIvEmpty.setVisibility(View.VISIBLE);
                                                    mEmptyView.show("没有记事本哦", null);
                                                }
                                            }
                                        });
                                    }
                                }).start();

                            } else {
                                toast("输入记事本名称错误");
                            }
                        } else {
                            toast("输入为空");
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
                .cancelable(false)
                .build()
                .show();

    }

    /**
     * The input starts with the current name. An unchanged name just closes the dialog, and an
     * empty name shows a toast. A name that isNoteBookExits reports as taken also shows a toast.
     * With autoDismiss off, both of those rejections keep the dialog open.
     */
    private void editNoteBookName(NoteBookModel _noteBookModel) {

        new MaterialDialog.Builder(this)
                .title("重命名记事本")
                .input(_noteBookModel.getNoteBookName(), _noteBookModel.getNoteBookName(), false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull final MaterialDialog dialog, CharSequence input) {
                        if (input.toString().equals(_noteBookModel.getNoteBookName())) {
                            dialog.dismiss();
                            return;
                        }
                        if (StringUtils.isEmpty(input.toString())) {
                            toast("记事本名称不能为空");
                        } else if (!input.toString().equals(_noteBookModel.getNoteBookName())) {
                            if (NoteBookManager.getInstance(NoteBookActivity.this).isNoteBookExits(input.toString())) {
                                toast("已经存在该记事本名称啦");
                            } else {
                                // _noteBookModel is the instance held in mNoteBooks, so changing
                                // it here is what lets notifyDataSetChanged show the new name
                                // without a reload. The fields are set on the UI thread before the
                                // save thread starts.
                                _noteBookModel.setSysStatus(1);
                                _noteBookModel.setUpdatedAt(new Date(System.currentTimeMillis()));
                                _noteBookModel.setNoteBookName(input.toString());
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        NoteBookManager.getInstance(NoteBookActivity.this).saveNoteBook(_noteBookModel);
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                toast("重命名成功");
                                                dialog.dismiss();
                                                mNoteBookAdapter.notifyDataSetChanged();
                                            }
                                        });
                                    }
                                }).start();
                            }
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
                .autoDismiss(false)
                .build()
                .show();
    }

}
