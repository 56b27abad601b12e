/*
 * Shared row binding for note list items: the constructor inflates the layout and caches the date,
 * menu-icon and notebook-name views, and setData fills them from a NoteModel and wires the row and
 * menu-icon clicks. Subclasses call super.setData first and then bind their own views from mNote.
 * Clicks are forwarded to the adapter listeners with the note and position stored by the last
 * setData call. The listeners are checked for null only when a click happens, so they may be set
 * before or after binding.
 */
package com.dalsanex.lightnote.widget.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.greendao.DataBaseManager;
import com.dalsanex.lightnote.model.NoteModel;
import com.dalsanex.lightnote.ui.adapter.CollectListAdapter;
import com.dalsanex.lightnote.utils.DateUtils;
import com.dalsanex.lightnote.utils.NoDoubleClickListener;

public class BaseNoteViewHolder extends BaseViewHolder {

    protected Context        mContext;
    protected NoteModel      mNote;
    protected TextView       mTvCreateAt;
    protected ImageView      mIvActionMenu;
    protected TextView       mTvNoteBookName;
    /**
     * Position passed to the last setData; clicks report this stored value, not a position read at
     * click time.
     */
    protected int mPosition;
    protected CollectListAdapter.OnMenuActionClickListener mOnMenuActionClickListener;
    protected CollectListAdapter.OnItemClickListener mOnItemClickListener;




    public void setData(NoteModel note, int pos) {
        mNote = note;
        mPosition = pos;
        mIvActionMenu.setOnClickListener(new NoDoubleClickListener() {
            @Override protected void onNoDoubleClick(View v) {
                showActionMenu();
            }
        });
        this.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override protected void onNoDoubleClick(View v) {
                clickListener();

            }
        });
        mTvCreateAt.setText(DateUtils.getTime(mNote.getNoteDate().getTime(),DateUtils.DATE_FORMAT_DATE_LIST));
        // Attaches the greenDAO session so that getNoteBook below can load the related notebook
        // through the DAO.
        mNote.__setDaoSession(DataBaseManager.getInstance(mContext).getDaoSession());
        if (mNote.getNoteBook() != null) {
            mTvNoteBookName.setText(mNote.getNoteBook().getNoteBookName());
        } else {
            // Label shown when the note has no notebook; it reads "Uncategorized".
            mTvNoteBookName.setText("未分类");
        }
    }

    public void clickListener() {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClickAction(mNote, mPosition);
        }
    }
    private void showActionMenu() {
        if (mOnMenuActionClickListener != null) {
            mOnMenuActionClickListener.onMoreAction(mNote, mPosition);
        }
    }

    public BaseNoteViewHolder(ViewGroup parent, int layoutRes,Context context) {
        super(parent, layoutRes);
        mContext = context;
        mTvCreateAt = this.itemView.findViewById(R.id.tv_create_at);
        mIvActionMenu  = this.itemView.findViewById(R.id.iv_action);
        mTvNoteBookName = this.itemView.findViewById(R.id.tv_book_name);


    }


    public void setOnMenuActionClickListener(CollectListAdapter.OnMenuActionClickListener onMenuActionClickListener) {
        this.mOnMenuActionClickListener = onMenuActionClickListener;
    }
    public void setmOnItemClickListener(CollectListAdapter.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
