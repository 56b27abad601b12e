package com.dalsanex.lightnote.widget.todo;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.model.ToDoModel;
import com.dalsanex.lightnote.utils.ScreenUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public class ToDoView extends LinearLayout {
    private View mRootView;
    private TextView mTvName;
    private RecyclerView mRvList;
    private List<ToDoModel> mToDoCardList;
    private ToDoAdapter mToDoAdapter;

    public ToDoView(Context context) {
        this(context, null);
    }

    public ToDoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToDoView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ToDoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // Attaching to this view makes the inflated layout its child. mRootView is then this view
        // itself, and the lookups below search its children.
        mRootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_todo, this, true);
        mTvName = (TextView) mRootView.findViewById(R.id.tv_name);
        mRvList = (RecyclerView) mRootView.findViewById(R.id.rv_list_todo);
    }

    public String getTitle() {
        return mTvName.getText().toString();
    }

    public List<ToDoModel> getToDoCardList() {
        return mToDoCardList;
    }

    public void setData(List<ToDoModel> todoList, String title) {
        this.mToDoCardList = todoList;
        if (TextUtils.isEmpty(title)) {
            mTvName.setVisibility(GONE);
        } else {
            mTvName.setVisibility(VISIBLE);
            mTvName.setText(title);
        }
        // A new layout manager replaces the old one on every call, so setData can be called more
        // than once.
        mRvList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Removing the divider at index 0 first keeps repeated calls from stacking spacers. The
        // new divider is then put back at index 0.
        if (mRvList.getItemDecorationCount() > 0) {
            mRvList.removeItemDecorationAt(0);
        }
        // A fully transparent 10dp divider gives plain vertical spacing between rows.
        mRvList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .size(ScreenUtils.dip2px(10))
                .color(0x00000000)
                .build(), 0);
        mToDoAdapter = new ToDoAdapter(getContext(), mToDoCardList);
        mRvList.setAdapter(mToDoAdapter);
        // Freezing postpones layout requests and drops scroll calls, so the list stays fixed at
        // its first layout.
        mRvList.setLayoutFrozen(true);
    }

}
