package com.dalsanex.lightnote.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.StrikethroughSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.manager.TodoManager;
import com.dalsanex.lightnote.model.ToDoModel;
import com.dalsanex.lightnote.utils.NoDoubleClickListener;
import com.dalsanex.lightnote.widget.DragInterface;
import com.dalsanex.lightnote.widget.ItemDragListener;
import com.dalsanex.lightnote.widget.SmoothCheckBox;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 编辑to-do列表适配器
 */
public class EditToDoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemDragListener {
    /**
     * Receives the holder to drag whenever a row is touched; when null, no drag starts.
     */
    private DragInterface mItemDragListener;
    /**
     * Held by reference, so edits, inserts, removals and swaps change the caller's list directly.
     */
    private ArrayList<ToDoModel> mToDoDataList;
    private Context mContext;

    /**
     * Chooses which row takes focus on its next bind; a negative value focuses no row.
     */
    public void setCurrentFocusPosition(int position) {
        mCurrentFocusPosition = position;
    }

    /**
     * Starts at the first row; addToDo moves it forward by one and a deletion moves it back by
     * one.
     */
    private int mCurrentFocusPosition = 0;

    public EditToDoAdapter(Context context, ArrayList<ToDoModel> list, DragInterface mItemDragListener) {
        this.mContext = context;
        this.mToDoDataList = list;
        this.mItemDragListener = mItemDragListener;
    }

    /**
     * Inserts right after the focused row and moves focus onto the new blank item. With focus on
     * index 2, the new item goes in at index 3, and its bind requests focus because the index now
     * matches.
     */
    private void addToDo() {
        mCurrentFocusPosition = mCurrentFocusPosition + 1;
        ToDoModel todo = new ToDoModel(mCurrentFocusPosition);
        todo.setItemname("");
        todo.setIsdone(false);
        mToDoDataList.add(mCurrentFocusPosition, todo);
        notifyItemInserted(mCurrentFocusPosition);

    }

    @Override
    public int getItemCount() {
        return mToDoDataList.size();
    }

    /**
     * Returns the live list itself, or a new empty list when the field is null.
     */
    public ArrayList<ToDoModel> getToDoDataList() {
        return (mToDoDataList == null ? new ArrayList<ToDoModel>() : mToDoDataList);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ToDoViewHolder) {

            ToDoViewHolder itemHolder = (ToDoViewHolder) holder;
            EditText et = itemHolder.etContent;

            // The listeners below capture this model and these views, so each bind has to replace
            // them.
            ToDoModel oneTodo = mToDoDataList.get(holder.getBindingAdapterPosition());

            itemHolder.cbComplete.setChecked(oneTodo.getIsdone(), false);

            String itemName = oneTodo.getItemname();

            // 回收复用时移除上一次绑定的监听，避免改写其他项
            if (itemHolder.textWatcher != null) {
                et.removeTextChangedListener(itemHolder.textWatcher);
            }

            // A done item is shown with a strikethrough across its whole text, while the stored
            // name stays plain.
            if (oneTodo.getIsdone()) {
                Spannable span = new SpannableString(itemName);
                span.setSpan(new StrikethroughSpan(), 0, itemName.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                et.setText(span);
            } else {
                et.setText(itemName);
            }


            // Puts the cursor at the end of the focused row's text so typing appends to it.
            if (mCurrentFocusPosition >= 0 && mCurrentFocusPosition == position) {
                et.requestFocus();
                et.setSelection(itemHolder.etContent.getText().length());
            }


            //文字变化监听
            itemHolder.textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Stores the plain string, so strikethrough spans never reach the model.
                    oneTodo.setItemname(s.toString());
                }
            };
            // Attached only after setText, so filling the field during bind does not write back
            // into the model.
            et.addTextChangedListener(itemHolder.textWatcher);


            //触摸监听(拖动排序)
            itemHolder.itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Any touch on the row starts a drag; returning false leaves the event to the
                    // row's other handling.
                    if (mItemDragListener != null) {
                        mItemDragListener.startDragItem(holder);
                    }
                    return false;
                }
            });



            //编辑框回车键按下监听（添加TODO项）
            et.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only the key-down of Enter adds an item and is consumed; every other event
                    // is left to the field.
                    if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                        // Uses the row's current position rather than the bind-time one, because
                        // rows may have moved since binding.
                        mCurrentFocusPosition = holder.getBindingAdapterPosition();
                        addToDo();
                        return true;
                    }
                    return false;
                }
            });


            //选择切换监听
            itemHolder.cbComplete.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                    // Saves the done state, then rewrites the text with or without the
                    // strikethrough; the attached watcher fires on this setText and stores the
                    // same plain text.
                    oneTodo.setIsdone(isChecked);
                    String curName = et.getText().toString();
                    if (isChecked) {
                        Spannable span = new SpannableString(curName);
                        span.setSpan(new StrikethroughSpan(), 0, curName.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        et.setText(span);
                    } else {
                        et.setText(curName);
                    }
                }
            });


            //关闭（删除）按钮单击事件
            itemHolder.ivClose.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    // Keeps at least one row in the list at all times.
                    if (mToDoDataList.size() == 1) {
                        Toast.makeText(mContext, "无法删除最后一个清单项", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // A negative position means the holder is no longer bound, so nothing is
                    // removed.
                    if (holder.getBindingAdapterPosition() >= 0) {
                        // Moves focus back one row to account for the item being removed.
                        mCurrentFocusPosition = mCurrentFocusPosition - 1;
                        ((ToDoViewHolder) holder).etContent.clearFocus();
                        ToDoModel deltodo = mToDoDataList.get(holder.getBindingAdapterPosition());
                        if (deltodo != null && deltodo.getId() != null) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // mContext must be an Activity here, because it is cast to
                                    // reach runOnUiThread.
                                    TodoManager.getInstance(mContext).deleteTodoByTodoId(deltodo.getId());
                                    ((Activity) mContext).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The deleted item is looked up again here, since the
                                            // list may have changed while storage was updated.
                                            int delIndex = mToDoDataList.indexOf(deltodo);
                                            if (delIndex >= 0) {
                                                mToDoDataList.remove(delIndex);
                                                notifyItemRemoved(delIndex);
                                            }
                                        }
                                    });
                                }
                            }).start();
                        } else {
                            // Items without an id exist only in the list, so they are removed at
                            // once.
                            mToDoDataList.remove(holder.getBindingAdapterPosition());
                            notifyItemRemoved(holder.getBindingAdapterPosition());
                        }
                    }
                }
            });

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ToDoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_edit_todo, parent, false));
    }

    //针对拖动时的变化进行交互更新
    @Override
    public boolean onStartDrag(int fromPosition, int toPosition) {
        // Both indexes must fall inside the list. On success the two items swap and the move is
        // announced, so dragging index 1 onto index 2 swaps them and returns true.
        if (toPosition < mToDoDataList.size() && fromPosition < mToDoDataList.size()) {
            Collections.swap(mToDoDataList, fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);
            return true;
        }
        return false;
    }

    /**
     * ViewHolder：列表项视图
     */
    class ToDoViewHolder extends RecyclerView.ViewHolder {
        public ToDoViewHolder(View itemView) {
            super(itemView);
            cbComplete = (SmoothCheckBox) itemView.findViewById(R.id.cb_complete);
            etContent = (EditText) itemView.findViewById(R.id.et_content);
            ivClose = (ImageView) itemView.findViewById(R.id.iv_close);
        }

        SmoothCheckBox cbComplete;
        EditText etContent;
        ImageView ivClose;
        /**
         * Holds the watcher from the last bind so that the next bind can detach it before adding a
         * new one.
         */
        TextWatcher textWatcher;
    }

}
