/*
 * Feeds a RecyclerView of notes, choosing one of eight holder classes from each note's type and
 * grouping rows under sticky month headers. The list passed to the constructor is kept by
 * reference and read by position in every callback, so the caller must notify the adapter after
 * changing it. The item and menu listeners set on the adapter are handed to each
 * BaseNoteViewHolder when it binds, so a listener set later only reaches rows as they rebind.
 * Header ids and header text both come from each note's date, so rows in the same year and month
 * share one header.
 */
package com.dalsanex.lightnote.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.databinding.AdapterNoteHeaderBinding;
import com.dalsanex.lightnote.model.NoteModel;
import com.dalsanex.lightnote.widget.viewholder.BaseNoteViewHolder;
import com.dalsanex.lightnote.widget.viewholder.NoteAccountViewHolder;
import com.dalsanex.lightnote.widget.viewholder.NoteBankViewHolder;
import com.dalsanex.lightnote.widget.viewholder.NoteDrawViewHolder;
import com.dalsanex.lightnote.widget.viewholder.NoteLinkViewHolder;
import com.dalsanex.lightnote.widget.viewholder.NoteMindViewHolder;
import com.dalsanex.lightnote.widget.viewholder.NoteMoodViewHolder;
import com.dalsanex.lightnote.widget.viewholder.NoteTextViewHolder;
import com.dalsanex.lightnote.widget.viewholder.NoteTodoViewHolder;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CollectListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements StickyRecyclerHeadersAdapter<CollectListAdapter.NoteHeaderViewHolder> {

    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    private OnMenuActionClickListener mOnMenuActionClickListener;
    /**
     * Used only to inflate sticky header views; note rows are built by their holder classes.
     */
    private LayoutInflater mLayoutInflater;
    private List<NoteModel> objectList;


    /**
     * Maps the note type from getItemViewType to a holder class and its layout; types 0 to 7 are
     * handled and any other value leaves the returned holder null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 0:
                viewHolder = new NoteTextViewHolder(parent, R.layout.adapter_note_text, mContext);
                break;
            case 1:
                viewHolder = new NoteDrawViewHolder(parent, R.layout.adapter_note_draw, mContext);
                break;
            case 2:
                viewHolder = new NoteMoodViewHolder(parent, R.layout.adapter_note_mood, mContext);
                break;
            case 3:
                viewHolder = new NoteTodoViewHolder(parent, R.layout.adapter_note_todo, mContext);
                break;
            case 4:
                viewHolder = new NoteLinkViewHolder(parent, R.layout.adapter_note_link, mContext);
                break;
            case 5:
                viewHolder = new NoteBankViewHolder(parent, R.layout.adapter_note_bank_card, mContext);
                break;
            case 6:
                viewHolder = new NoteAccountViewHolder(parent, R.layout.adapter_note_account, mContext);
                break;
            case 7:
                viewHolder = new NoteMindViewHolder(parent, R.layout.adapter_note_mind, mContext);
                break;

            default:
                break;
        }
        return viewHolder;
    }


    public CollectListAdapter(Context mContext, List<NoteModel> objectList) {
        this.mContext = mContext;
        this.objectList = objectList;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }


    /**
     * Reads the note at the holder's adapter position and resets the card background, then gives
     * BaseNoteViewHolder subclasses the note, its position and both current listeners.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NoteModel note = objectList.get(holder.getAdapterPosition());
        holder.itemView.setBackgroundResource(R.drawable.shape_bg_main_card);

        if (holder instanceof BaseNoteViewHolder) {
            BaseNoteViewHolder baseNoteViewHolder = ((BaseNoteViewHolder) holder);
            baseNoteViewHolder.setData(note, holder.getAdapterPosition());
            baseNoteViewHolder.setOnMenuActionClickListener(mOnMenuActionClickListener);
            baseNoteViewHolder.setmOnItemClickListener(mOnItemClickListener);
        }
    }

    @Override
    public int getItemCount() {
        return objectList.size();
    }

    /**
     * The note type doubles as the view type, so every stored type has to match a case in
     * onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return objectList.get(position).getNoteType();
    }


    public OnItemClickListener getmOnItemClickListener() {
        return mOnItemClickListener;
    }


    /**
     * item点击
     */
    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }


    public void setOnMenuActionClickListener(OnMenuActionClickListener mOnMenuActionClickListener) {
        this.mOnMenuActionClickListener = mOnMenuActionClickListener;
    }


    /**
     * Called with the tapped note and its position; the adapter only stores this listener and
     * passes it to holders.
     */
    public interface OnItemClickListener {
        void onItemClickAction(NoteModel note, int position);
    }

    /**
     * Receives the note and position when a row's more-menu action is used; like the item
     * listener, it is only forwarded to holders on bind.
     */
    public interface OnMenuActionClickListener {
        void onMoreAction(NoteModel note, int position);
    }


    /**
     * Builds one id per calendar month as year times 100 plus the zero-based month, so December
     * (index 11) of a year Y gives Y*100+11. Month indexes stay below 100, so no two year-month
     * pairs share an id, and rows with equal ids share one header.
     */
    @Override
    public long getHeaderId(int position) {
        Date date = objectList.get(position).getNoteDate();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR) * 100 + calendar.get(Calendar.MONTH);
    }


    @Override
    public NoteHeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = mLayoutInflater.inflate(R.layout.adapter_note_header, parent, false);
        return new NoteHeaderViewHolder(view);
    }


    /**
     * Calendar months are zero-based, so one is added before the text is shown as year年month月. A
     * null note leaves the header's previous text in place.
     */
    @Override
    public void onBindHeaderViewHolder(NoteHeaderViewHolder holder, int position) {
        NoteModel note = objectList.get(position);
        if (note != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(note.getNoteDate());
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            holder.mTvMonth.setText(year + "年" + month + "月");
        }

    }


    /**
     * Binds the inflated header layout through view binding and keeps its month TextView for
     * onBindHeaderViewHolder.
     */
    public static class NoteHeaderViewHolder extends RecyclerView.ViewHolder {
        TextView mTvMonth;

        private AdapterNoteHeaderBinding binding;

        public NoteHeaderViewHolder(View itemView) {
            super(itemView);
            binding = AdapterNoteHeaderBinding.bind(itemView);
            mTvMonth = binding.tvMonth;

        }
    }
}
