package com.dalsanex.lightnote.widget.todo;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.manager.TodoManager;
import com.dalsanex.lightnote.model.ToDoModel;

import java.util.List;

public class ToDoAdapter extends RecyclerView.Adapter<ToDoAdapter.ToDoViewHolder> {
    private Context mContext;
    private List<ToDoModel> mToDoDataList;

    public ToDoAdapter(Context mContext, List<ToDoModel> mToDoDataList) {
        this.mContext = mContext;
        this.mToDoDataList = mToDoDataList;
    }

    @Override
    public int getItemCount() {
        return mToDoDataList.size();
    }

    @Override
    public void onBindViewHolder(ToDoViewHolder toDoViewHolder, int position) {
        final ToDoModel toDoData = mToDoDataList.get(position);
        // The selected state of the toggle image tracks the done flag.
        toDoViewHolder.mIvComplete.setSelected(toDoData.getIsdone());
        if (toDoData.getIsdone()) {
            SpannableString spannableString = new SpannableString(toDoData.getItemname());
            // The span covers the full name, so the whole text is struck through.
            spannableString.setSpan(new StrikethroughSpan(), 0, toDoData.getItemname().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            toDoViewHolder.mTvName.setText(spannableString);
        } else {
            toDoViewHolder.mTvName.setText(toDoData.getItemname());
        }
        // A new listener is attached on every bind, so a recycled holder always acts on the item
        // it is bound to now.
        toDoViewHolder.mIvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row is updated directly rather than through a notify call. Its look
                // therefore changes at once, with no rebind.
                if (toDoData.getIsdone()) {
                    toDoData.setIsdone(false);
                    toDoViewHolder.mIvComplete.setSelected(false);
                    toDoViewHolder.mTvName.setText(toDoData.getItemname());
                } else {
                    toDoData.setIsdone(true);
                    toDoViewHolder.mIvComplete.setSelected(true);
                    SpannableString spannableString = new SpannableString(toDoData.getItemname());
                    spannableString.setSpan(new StrikethroughSpan(), 0, toDoData.getItemname().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    toDoViewHolder.mTvName.setText(spannableString);
                }
                // Each tap starts its own thread for the save. Two quick taps can start two saves
                // of the same object, and their order is not fixed.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        TodoManager.getInstance(mContext).updateTodo(toDoData);
                    }
                }).start();
            }
        });
    }

    @Override
    public ToDoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ToDoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_todo, parent, false));
    }

    class ToDoViewHolder extends RecyclerView.ViewHolder {

        TextView mTvName;
        ImageView mIvComplete;

        public ToDoViewHolder(View itemView) {
            super(itemView);
            mIvComplete = (ImageView) itemView.findViewById(R.id.iv_complete);
            mTvName = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }
}
