package com.dalsanex.lightnote.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.leancloud.LCUser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.databinding.ActivityAddTodoBinding;
import com.dalsanex.lightnote.event.EventManager;
import com.dalsanex.lightnote.event.RefreshNoteDataEvent;
import com.dalsanex.lightnote.manager.NoteManager;
import com.dalsanex.lightnote.manager.TodoManager;
import com.dalsanex.lightnote.model.ToDoModel;
import com.dalsanex.lightnote.ui.adapter.EditToDoAdapter;
import com.dalsanex.lightnote.utils.ListUtils;
import com.dalsanex.lightnote.utils.SharedPreferencesUtils;
import com.dalsanex.lightnote.utils.UUIDUtils;
import com.dalsanex.lightnote.widget.DragInterface;
import com.dalsanex.lightnote.widget.ItemDragCallback;
import com.dalsanex.lightnote.widget.ItemDragListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AddToDoActivity extends BaseAddActivity implements ItemDragListener, DragInterface {
    EditText mEtName;
    RecyclerView mRvTodo;
    /**
     * Deep copy taken in initData, compared only by item count and by item name at each index;
     * stays null for a new note.
     */
    private List<ToDoModel> mRootToDoDataList;  // 用于判断内容是否改变
    private ActivityAddTodoBinding binding;
    private EditToDoAdapter mToDoAdapter;
    /**
     * Backing list handed to the adapter; it starts with one seeded item.
     */
    private ArrayList<ToDoModel> mToDoDataList;
    private ItemTouchHelper.Callback mCallback;
    private ItemTouchHelper mItemTouchHelper;


    @Override
    protected ViewBinding onCreateViewBinding() {
        binding = ActivityAddTodoBinding.inflate(getLayoutInflater());
        mEtName = binding.etName;
        mRvTodo = binding.rvListTodo;

        return binding;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A draft is written when instance state is saved for a new note.
        if (mNote == null) {
            // saveDraft may still write nothing when the title and the first item are both empty.
            saveDraft();
        }
    }

    @Override
    protected void generateCard() {
        super.generateCard();
        ArrayList<ToDoModel> arrayList = mToDoAdapter.getToDoDataList();
        for (int i = 0; i < arrayList.size(); i++) {
            ToDoModel toDoModel = arrayList.get(i);
            // Order is reset to the current index, so a dragged arrangement is stored as 0..n-1.
            toDoModel.setRelativeId(mNote.getId());
            toDoModel.setUpdatedAt(new Date(System.currentTimeMillis()));
            // Items without an id are new: they get a generated id, createdAt and sysStatus 0,
            // while loaded items get sysStatus 1.
            if (toDoModel.getId() == null) {
                toDoModel.setId(UUIDUtils.createOrderId());
                toDoModel.setCreatedAt(new Date(System.currentTimeMillis()));
                toDoModel.setSysStatus(0);
            } else {
                toDoModel.setSysStatus(1);
            }
            toDoModel.setUserId(LCUser.getCurrentUser().getObjectId());
            toDoModel.setOrder(i);
        }

        if (mEtName != null) {
            mNote.setTitle(mEtName.getText().toString());
        }

        // Items are saved before the note and the draft key is cleared; then, on the UI thread,
        // the refresh event is posted, a toast is shown unless the activity is destroyed, and the
        // screen closes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                TodoManager.getInstance(AddToDoActivity.this).saveAll(arrayList);
                NoteManager.getInstance(AddToDoActivity.this).save(mNote);
                SharedPreferencesUtils.setParam(AddToDoActivity.this, "draft_todo", null);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        EventManager.postRefreshNoteEvent(new RefreshNoteDataEvent());
                        if (!BaseActivity.isDestroy(AddToDoActivity.this)) {
                            toast("保存成功");
                        }
                        AddToDoActivity.this.finish();
                    }
                });
            }
        }).start();
    }


    @Override
    protected boolean contentIsChanged() {
        mChangedExtraData = false;
        if (mNote != null) {
            if (mNote.getTitle() != null && !mNote.getTitle().equals(mEtName.getText().toString())) {
                mChangedExtraData = true;
            } else if (mNote.getTitle() == null && !TextUtils.isEmpty(mEtName.getText().toString())) {
                mChangedExtraData = true;
            } else {
                if (mRootToDoDataList != null) {
                    if (mToDoAdapter.getToDoDataList().size() != mRootToDoDataList.size()) {
                        mChangedExtraData = true;
                    } else {
                        for (int i = 0; i < mToDoAdapter.getToDoDataList().size(); i++) {
                            ToDoModel toDoModel = mToDoAdapter.getToDoDataList().get(i);
                            ToDoModel rootToDoModel = mRootToDoDataList.get(i);
                            if (!toDoModel.getItemname().equals(rootToDoModel.getItemname())) {
                                mChangedExtraData = true;
                            }
                        }
                    }
                }

            }
        } else if (!TextUtils.isEmpty(mEtName.getText().toString())) {
            mChangedExtraData = true;
        } else {
            // For a new note, any item with a non-empty name counts as a change, even with an
            // empty title.
            ArrayList<ToDoModel> toDoModelArrayList = mToDoAdapter.getToDoDataList();
            for (int i = 0; i < toDoModelArrayList.size(); i++) {
                ToDoModel toDoModel = toDoModelArrayList.get(i);
                if (toDoModel.getItemname() != null && toDoModel.getItemname().length() > 0) {
                    mChangedExtraData = true;
                }
            }
        }
        return super.contentIsChanged();
    }

    @Override
    protected void initData() {
        super.initData();
        if (mNote != null) {
            List<ToDoModel> toDoModelArrayList = TodoManager.getInstance(this).loadToDoCards(mNote.getId());
            // Kept apart from the editable list, so edits in the adapter do not alter the
            // comparison baseline.
            mRootToDoDataList = ListUtils.deepCopy(toDoModelArrayList);
            ArrayList toDoModelArrayList1 = new ArrayList<>(toDoModelArrayList);
            if (!TextUtils.isEmpty(mNote.getTitle())) {
                mEtName.setText(mNote.getTitle());
            }
            mToDoDataList.clear();
            mToDoDataList.addAll(toDoModelArrayList1);
            mToDoAdapter.setCurrentFocusPosition(mToDoDataList.size() - 1);
            mToDoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        mToDoDataList = new ArrayList<>();
        // Seeded so the editor shows one input row for a new list.
        mToDoDataList.add(new ToDoModel(0));
        mToDoAdapter = new EditToDoAdapter(mContext, mToDoDataList, this);
        mRvTodo.setLayoutManager(new LinearLayoutManager(mContext));
        mRvTodo.setAdapter(mToDoAdapter);

        // The activity is passed in as the ItemDragListener, and onStartDrag forwards each
        // position pair to the adapter.
        mCallback = new ItemDragCallback(this);
        mItemTouchHelper = new ItemTouchHelper(mCallback);
        mItemTouchHelper.attachToRecyclerView(mRvTodo);
    }

    @Override
    public boolean onStartDrag(int startPosition, int endPosition) {
        return mToDoAdapter.onStartDrag(startPosition, endPosition);
    }

    @Override
    public void startDragItem(RecyclerView.ViewHolder viewHolder) {
        // Lets a caller holding a view holder begin a drag by hand through the attached
        // ItemTouchHelper.
        mItemTouchHelper.startDrag(viewHolder);

    }

    @Override
    public void saveNote() {
        List<ToDoModel> mToDoModels = mToDoAdapter.getToDoDataList();
        // Saving stops at the first failed check, so generateCard runs only when every item has a
        // non-empty name.
        if (mToDoModels == null || mToDoModels.size() == 0) {
            toast("无清单项可以保存");
            return;
        }
        for (int i = 0; i < mToDoModels.size(); i++) {
            ToDoModel toDoModel = mToDoModels.get(i);
            if (toDoModel.getItemname() == null || TextUtils.isEmpty(toDoModel.getItemname())) {
                if (!isDestroyed()) {
                    toast("存在没有输入的清单项");
                }
                return;
            }
        }
        generateCard();
    }


    /**
     * Writes nothing when the title is empty and either the list is empty or its first item has no
     * name. With title "" and items ["", "bread"], no draft is saved.
     */
    @Override
    public void saveDraft() {
        if (TextUtils.isEmpty(mEtName.getText()) && mToDoAdapter.getToDoDataList().size() == 0) {
            return;
        }

        if (mToDoAdapter.getToDoDataList().size() > 0 && TextUtils.isEmpty(mEtName.getText())) {
            if (mToDoAdapter.getToDoDataList() == null ||
                    mToDoAdapter.getToDoDataList().get(0) == null ||
                    mToDoAdapter.getToDoDataList().get(0).getItemname() == null ||
                    mToDoAdapter.getToDoDataList().get(0).getItemname().isEmpty()) {
                return;
            }
        }

        ArrayList<ToDoModel> mToDoModels = mToDoAdapter.getToDoDataList();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("title", mEtName.getText().toString());
        JSONArray jsonArray = new JSONArray();
        if (mToDoModels.size() > 0) {
            for (int i = 0; i < mToDoModels.size(); i++) {
                JSONObject jsonObjectTodo = new JSONObject();
                ToDoModel toDoModel = mToDoModels.get(i);
                jsonObjectTodo.put("order", toDoModel.getOrder());
                jsonObjectTodo.put("itemName", toDoModel.getItemname());
                jsonObjectTodo.put("isDone", toDoModel.getIsdone());
                // Unnamed items are left out of the draft, so restored items always carry a name.
                if (toDoModel.getItemname() != null && !toDoModel.getItemname().isEmpty()) {
                    jsonArray.add(jsonObjectTodo);
                }
            }
            jsonObject.put("todos", jsonArray);
        }

        SharedPreferencesUtils.setParam(this, "draft_todo", jsonObject.toJSONString());

    }

    @Override
    public void readDraft() {
        String tododraft = SharedPreferencesUtils.getParam(this, "draft_todo", null);
        // Drafts apply only to new notes; an existing note keeps its loaded content.
        if (mNote != null || tododraft == null) {
            return;
        } else {
            JSONObject jsonObject = JSONObject.parseObject(tododraft);
            if (jsonObject.containsKey("title")) {
                mEtName.setText(jsonObject.getString("title"));
            }
            if (jsonObject.containsKey("todos")) {
                JSONArray jsonArray = jsonObject.getJSONArray("todos");
                if (jsonArray != null && jsonArray.size() > 0) {
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        ToDoModel toDoModel = new ToDoModel();
                        if (jsonObject1.containsKey("order")) {
                            int order = jsonObject1.getInteger("order");
                            toDoModel.setOrder(order);
                        }
                        if (jsonObject1.containsKey("itemName")) {
                            toDoModel.setItemname(jsonObject1.getString("itemName"));
                        }

                        if (jsonObject1.containsKey("isDone")) {
                            toDoModel.setIsdone(jsonObject1.getBoolean("isDone"));
                        }
                        // Restored items are appended after the seeded blank item.
                        mToDoDataList.add(toDoModel);
                    }
                    // Drops the seeded blank item once draft items exist; for example, seed plus
                    // two restored items gives three, and removing index 0 leaves the two restored
                    // items.
                    if (mToDoDataList.size() > 1) {
                        mToDoDataList.remove(0);
                    }
                    mToDoAdapter.setCurrentFocusPosition(mToDoDataList.size() - 1);
                    mToDoAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public int layout() {
        return R.layout.activity_add_todo;
    }

    @Override
    public int noteType() {
        return 3;
    }
}
