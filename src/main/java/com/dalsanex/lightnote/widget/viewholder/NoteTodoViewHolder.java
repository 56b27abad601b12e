package com.dalsanex.lightnote.widget.viewholder;

import android.content.Context;
import android.view.ViewGroup;

import com.dalsanex.lightnote.databinding.AdapterNoteTodoBinding;
import com.dalsanex.lightnote.manager.TodoManager;
import com.dalsanex.lightnote.model.NoteModel;
import com.dalsanex.lightnote.model.ToDoModel;
import com.dalsanex.lightnote.widget.todo.ToDoView;

import java.util.List;

public class NoteTodoViewHolder extends BaseNoteViewHolder {

    private Context mContext;
    ToDoView mToDoView;




    private AdapterNoteTodoBinding binding;


    public NoteTodoViewHolder(ViewGroup parent, int layoutRes, Context context) {
        super(parent, layoutRes,context);
        mContext = context;
        binding = AdapterNoteTodoBinding.bind(itemView);
        mToDoView = binding.todoView;

    }

    @Override public void setData(NoteModel note, int pos) {
        super.setData(note, pos);

        List<ToDoModel> mTodo = TodoManager.getInstance(mContext).loadToDoCards(mNote.getId());
        //设置todo卡片数据
        if (mToDoView != null) {
            mToDoView.setData(mTodo, mNote.getTitle());
        }
    }
}
