/*
 * Edits a mind-map note shown in a GysoTreeView, with buttons to add, edit and remove nodes, add a
 * node beside the selected one and switch layouts. The tree is kept as a flat JSON array with one
 * object per node; initData and readDraft rebuild it by mapping each Id to a NodeModel and then
 * linking children by their listed ids. generateCard walks the tree to build that array, then
 * saves a screenshot path, the MindModel and the note on a background thread. saveDraft writes the
 * same array under "draft_mind".
 */
package com.dalsanex.lightnote.ui;

import android.os.Bundle;

import androidx.viewbinding.ViewBinding;

import cn.leancloud.LCUser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.gyso.treeview.GysoTreeView;
import com.gyso.treeview.TreeViewEditor;
import com.gyso.treeview.adapter.TreeViewAdapter;
import com.gyso.treeview.layout.RightTreeLayoutManager;
import com.gyso.treeview.layout.VerticalTreeLayoutManager;
import com.gyso.treeview.line.AngledLine;
import com.gyso.treeview.model.ITraversal;
import com.gyso.treeview.model.NodeModel;
import com.gyso.treeview.model.TreeModel;
import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.databinding.ActivityAddMindBinding;
import com.dalsanex.lightnote.event.EventManager;
import com.dalsanex.lightnote.event.RefreshNoteDataEvent;
import com.dalsanex.lightnote.manager.MindManager;
import com.dalsanex.lightnote.manager.NoteManager;
import com.dalsanex.lightnote.model.MindModel;
import com.dalsanex.lightnote.model.MindTreeModel;
import com.dalsanex.lightnote.ui.adapter.MindTreeAdapter;
import com.dalsanex.lightnote.utils.ScreenshotUtil;
import com.dalsanex.lightnote.utils.SharedPreferencesUtils;
import com.dalsanex.lightnote.utils.UUIDUtils;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AddMindActivity extends BaseAddActivity {

    private ActivityAddMindBinding binding;

    GysoTreeView mTreeView;

    QMUIAlphaImageButton mBtnAddNode;

    QMUIAlphaImageButton mBtnAddParentNode;

    QMUIAlphaImageButton mBtnLayoutType;

    private MindModel mindModel;

    TreeModel<MindTreeModel> treeModel;

    private RightTreeLayoutManager mRightTreeLayoutManager;

    private VerticalTreeLayoutManager mVerticalLayoutManager;

    /**
     * 0 means the right-growing layout set in initView and 1 the vertical one;
     * changeLayoutDirection toggles between them.
     */
    private int layoutDirection = 0;

    private TreeViewEditor editor;

    TreeViewAdapter adapter;

    /**
     * Node last tapped or last added. The node buttons act on it and show a toast when it is null.
     */
    private NodeModel<MindTreeModel> currentEditNode;

    /**
     * Set by the editing actions and returned as-is by contentIsChanged, which does not call the
     * base class's check.
     */
    private boolean contentIsChange = false;

    /**
     * True only while onSaveInstanceState runs saveDraft, which tells saveDraft to keep the
     * activity open.
     */
    private boolean savingInstanceState = false;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A draft is written when instance state is saved for a new note.
        if (mNote == null) {
            // The finally block resets the flag even if saveDraft throws, so later draft saves
            // still close the screen.
            savingInstanceState = true;
            try {
                saveDraft();
            } finally {
                savingInstanceState = false;
            }
        }
    }

    @Override
    public int layout() {
        return R.layout.activity_add_mind;
    }

    @Override
    public int noteType() {
        return 7;
    }


    @Override
    protected ViewBinding onCreateViewBinding() {
        binding = ActivityAddMindBinding.inflate(getLayoutInflater());
        mTreeView = binding.treeView;
        mBtnAddNode = binding.btnAddNode;
        mBtnAddParentNode = binding.btnAddParentNode;
        mBtnLayoutType = binding.btnLayoutType;
        return binding;
	}

    @Override
    protected void initView() {
        super.initView();
        // Tapping a node only records it as the selection; the buttons wired below act on that
        // node.
        adapter = new MindTreeAdapter();
        ((MindTreeAdapter) adapter).setOnNodeClickListener(new MindTreeAdapter.OnNodeClickListener() {
            @Override
            public void onNodeClick(NodeModel node) {
                currentEditNode = node;
            }
        });
        mTreeView.setAdapter(adapter);
        // Both layout managers are built once with the same arguments and swapped by
        // changeLayoutDirection. The right-growing one is shown first, matching layoutDirection 0.
        mRightTreeLayoutManager = new RightTreeLayoutManager(this, 50, 20, new AngledLine());
        mVerticalLayoutManager = new VerticalTreeLayoutManager(this, 50, 20, new AngledLine());
        mTreeView.setTreeLayoutManager(mRightTreeLayoutManager);
        editor = mTreeView.getEditor();

        binding.btnAddNode.setOnClickListener(view ->
                addNode()
        );
        binding.btnEditNode.setOnClickListener(view ->
                editNode()
        );
        binding.btnRemoveNode.setOnClickListener(view ->
                removeNode()
        );
        binding.btnAddParentNode.setOnClickListener(view ->
                addParentNode()
        );
        binding.btnLayoutType.setOnClickListener(view ->
                changeLayoutDirection()
        );


    }

    @Override
    protected void initData() {
        super.initData();
        if (mNote != null) {
            mindModel = MindManager.getInstance(this).loadMindByNoteId(mNote.getId());
            if (mindModel != null && mindModel.getMindData() != null) {
                // Two passes are needed. The first makes one NodeModel per JSON entry keyed by Id,
                // and the second links children, because a child may appear later in the array
                // than its parent.
                Map<Long, NodeModel<MindTreeModel>> mMap = new HashMap<>();
                try {
                    JSONArray jsonArray = JSONObject.parseArray(mindModel.getMindData());
                    if (jsonArray != null && jsonArray.size() > 0) {
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            MindTreeModel node = new MindTreeModel();
                            node.setId(jsonObject.getLong("Id"));
                            node.setParentId(jsonObject.getLong("parentId"));
                            node.setName(jsonObject.getString("name"));
                            node.setChilds(JSONObject.parseArray(jsonObject.getString("childs"), Long.class));
                            if (jsonObject.containsKey("root")) {
                                node.setRoot(jsonObject.getBoolean("root"));
                            }
                            mMap.put(node.getId(), new NodeModel<MindTreeModel>(node));
                        }
                    }
                    Iterator<NodeModel<MindTreeModel>> iterator = mMap.values().iterator();
                    while (iterator.hasNext()) {
                        NodeModel<MindTreeModel> next = iterator.next();
                        // This local treeModel shadows the field, which is why the root is
                        // assigned through this.treeModel.
                        MindTreeModel treeModel = next.getValue();
                        // Entries saved without a childs key are leaves, and this check skips
                        // them.
                        if (treeModel.getChilds() != null && treeModel.getChilds().size() > 0) {
                            List<Long> childIds = treeModel.getChilds();
                            List<NodeModel<MindTreeModel>> childNodes = new ArrayList<>();
                            for (int i = 0; i < childIds.size(); i++) {
                                // Children are attached in the order of the stored id list, so
                                // sibling order from the last save is kept.
                                NodeModel<MindTreeModel> nodeModel = mMap.get(childIds.get(i));
                                childNodes.add(nodeModel);
                            }
                            next.addChildNodes(childNodes);
                        }
                        // The entry flagged root becomes the tree's root, and its NodeModel
                        // already carries the children linked above.
                        if (treeModel.isRoot()) {
                            this.treeModel = new TreeModel<>(next);
                        }
                    }
                    adapter.setTreeModel(this.treeModel);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (treeModel == null) {
                // A new note starts with a single root node that has the default label, no parent
                // and a fresh id.
                MindTreeModel rootNode = new MindTreeModel("思维导图");
                rootNode.setRoot(true);
                rootNode.setParentId(null);
                rootNode.setId(UUIDUtils.createOrderId());
                NodeModel<MindTreeModel> NodeModel = new NodeModel<>(rootNode);
                treeModel = new TreeModel<>(NodeModel);
                adapter.setTreeModel(treeModel);
            }
        }
    }

    @Override
    public void saveNote() {
        generateCard();
    }

    @Override
    protected void generateCard() {
        super.generateCard();
        // This editor call runs before the traversal and ahead of the screenshot taken in
        // finish().
        mTreeView.getEditor().focusMidLocation();
        JSONArray jsonArray = new JSONArray();
        StringBuilder keyword = new StringBuilder();
        if (mindModel == null) {
            mindModel = new MindModel();
            mindModel.setId(UUIDUtils.createOrderId());
            mindModel.setCreatedAt(new Date(System.currentTimeMillis()));
            mindModel.setSysStatus(0);
        } else {
            mindModel.setSysStatus(1);
        }

        // currentUser is dereferenced directly, so saving expects a signed-in LeanCloud user.
        LCUser currentUser = LCUser.currentUser();//获取当前用户的信息
        mindModel.setUserId(currentUser.getObjectId());
        mindModel.setRelativeId(mNote.getId());
        // The map's title is taken from the root node's name.
        mindModel.setTitle(treeModel.getRootNode().getValue().getName());
        mindModel.setUpdatedAt(new Date(System.currentTimeMillis()));
        // next() runs once per node and appends it to jsonArray. finish() runs after the walk and
        // does the saving, so nothing is stored before then.
        treeModel.doTraversalNodes(new ITraversal<NodeModel<?>>() {
            @Override
            public void next(NodeModel<?> node) {
                if (node.getValue() != null) {
                    MindTreeModel treeNodeValue = (MindTreeModel) node.getValue();
                    JSONObject jsonObject = new JSONObject();
                    if (treeNodeValue.getName() != null) {
                        // Names are joined with no separator, so nodes "Plan" and "Work" visited
                        // in that order give the keyword "PlanWork".
                        keyword.append(treeNodeValue.getName());
                    }
                    jsonObject.put("name", treeNodeValue.getName());
                    jsonObject.put("root", treeNodeValue.isRoot());
                    jsonObject.put("Id", treeNodeValue.getId());
                    // Only child ids are stored. Leaves get no childs key and the root gets no
                    // parentId, and the loaders handle both keys being absent.
                    if (node.getChildNodes().size() > 0) {
                        List<Long> childNodeIds = new ArrayList<>();
                        for (int i = 0; i < node.getChildNodes().size(); i++) {
                            MindTreeModel childTreeNodeValue = (MindTreeModel) node.getChildNodes().get(i).getValue();
                            childNodeIds.add(childTreeNodeValue.getId());
                        }
                        jsonObject.put("childs", childNodeIds);
                    }
                    if (treeNodeValue.getParentId() != null) {
                        jsonObject.put("parentId", treeNodeValue.getParentId());
                    }
                    jsonArray.add(jsonObject);
                }
            }

            @Override
            public void finish() {
                // The traversal callback is detached and marked finished before the background
                // save starts.
                treeModel.setiTraversal(null);
                treeModel.setFinishTraversal(true);

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The screenshot goes to Image/<root id>.jpg under the app's external
                        // files directory, and an older file of that name is deleted first.
                        File bitmapSaveFile = getExternalFilesDir("Image");
                        String saveFileName = ((MindTreeModel) treeModel.getRootNode().value).getId() + "";
                        File mSaveFile = new File(bitmapSaveFile, saveFileName + ".jpg");
                        if (!mSaveFile.getParentFile().exists()) {
                            mSaveFile.getParentFile().mkdirs();
                        }
                        if (mSaveFile.exists()) {
                            mSaveFile.delete();
                        }
                        // The capture is posted to the UI thread because it draws a view. This
                        // thread goes on to record the path and save without waiting for it.
                        runOnUiThread(() -> ScreenshotUtil.saveScreenshotFromView(mTreeView, mSaveFile));
                        mindModel.setMindShot(mSaveFile.getAbsolutePath());
                        mindModel.setMindData(jsonArray.toJSONString());
                        mindModel.setMindSearchKeyWord(keyword.toString());
                        MindManager.getInstance(AddMindActivity.this).save(mindModel);
                        NoteManager.getInstance(AddMindActivity.this).save(mNote);
                        // The draft is cleared once the note is saved, so readDraft will not bring
                        // it back for the next new map.
                        SharedPreferencesUtils.setParam(AddMindActivity.this, "draft_mind", null);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                RefreshNoteDataEvent event = new RefreshNoteDataEvent();
                                EventManager.postRefreshNoteEvent(event);
                                toast("保存成功");
                                AddMindActivity.this.finish();
                            }
                        });
                    }
                }).start();
            }
        });
    }

    @Override
    public void saveDraft() {
        // With no tree, nothing is written and the activity stays open.
        if (treeModel != null) {
            // The flag is copied now because the finally in onSaveInstanceState resets the field
            // as soon as saveDraft returns, which may be before finish() below runs.
            final boolean closeAfterDraft = !savingInstanceState;
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            treeModel.doTraversalNodes(new ITraversal<NodeModel<?>>() {
                @Override
                public void next(NodeModel<?> node) {
                    if (node.getValue() != null) {
                        MindTreeModel treeNodeValue = (MindTreeModel) node.getValue();
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("name", treeNodeValue.getName());
                        jsonObject.put("root", treeNodeValue.isRoot());
                        jsonObject.put("Id", treeNodeValue.getId());
                        if (node.getChildNodes().size() > 0) {
                            List<Long> childNodeIds = new ArrayList<>();
                            for (int i = 0; i < node.getChildNodes().size(); i++) {
                                MindTreeModel childTreeNodeValue = (MindTreeModel) node.getChildNodes().get(i).getValue();
                                childNodeIds.add(childTreeNodeValue.getId());
                            }
                            jsonObject.put("childs", childNodeIds);
                        }
                        if (treeNodeValue.getParentId() != null) {
                            jsonObject.put("parentId", treeNodeValue.getParentId());
                        }
                        jsonArray.add(jsonObject);
                    }
                }

                @Override
                public void finish() {
                    treeModel.setiTraversal(null);
                    treeModel.setFinishTraversal(true);
                    // The node array is stored as a JSON string under "mindData" inside an outer
                    // object.
                    jsonObject.put("mindData", jsonArray.toJSONString());
                    SharedPreferencesUtils.setParam(AddMindActivity.this, "draft_mind", jsonObject.toJSONString());
                    // The activity is closed after the draft is written, except for calls from
                    // onSaveInstanceState.
                    if (closeAfterDraft) {
                        AddMindActivity.this.finish();
                    }
                }
            });
            //保存为草稿
        }
    }

    @Override
    public void readDraft() {
        // A draft is loaded only when no saved mind record has been loaded for this screen.
        if (mindModel == null) {
            String param = SharedPreferencesUtils.getParam(AddMindActivity.this, "draft_mind", null);
            if (param != null) {
                JSONObject jsonObject = JSONObject.parseObject(param);
                if (jsonObject.containsKey("mindData")) {
                    // This uses the same two-pass rebuild as initData, but here any exception is
                    // caught, not only JSONException.
                    Map<Long, NodeModel<MindTreeModel>> mMap = new HashMap<>();
                    try {
                        JSONArray jsonArray = jsonObject.getJSONArray("mindData");
                        if (jsonArray != null && jsonArray.size() > 0) {
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                MindTreeModel node = new MindTreeModel();
                                node.setId(jsonObject1.getLong("Id"));
                                node.setParentId(jsonObject1.getLong("parentId"));
                                node.setName(jsonObject1.getString("name"));
                                node.setChilds(JSONObject.parseArray(jsonObject1.getString("childs"), Long.class));
                                if (jsonObject1.containsKey("root")) {
                                    node.setRoot(jsonObject1.getBoolean("root"));
                                }
                                mMap.put(node.getId(), new NodeModel<MindTreeModel>(node));
                            }
                        }
                        Iterator<NodeModel<MindTreeModel>> iterator = mMap.values().iterator();
                        while (iterator.hasNext()) {
                            NodeModel<MindTreeModel> next = iterator.next();
                            MindTreeModel treeModel = next.getValue();
                            if (treeModel.getChilds() != null && treeModel.getChilds().size() > 0) {
                                List<Long> childIds = treeModel.getChilds();
                                List<NodeModel<MindTreeModel>> childNodes = new ArrayList<>();
                                for (int i = 0; i < childIds.size(); i++) {
                                    NodeModel<MindTreeModel> nodeModel = mMap.get(childIds.get(i));
                                    childNodes.add(nodeModel);
                                }
                                next.addChildNodes(childNodes);
                            }
                            if (treeModel.isRoot()) {
                                // The local treeModel shadows the field here too, so the rebuilt
                                // root goes to this.treeModel.
                                this.treeModel = new TreeModel<>(next);
                            }
                        }
                        adapter.setTreeModel(this.treeModel);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Adds a child under the selected node and selects the new node, so repeated taps build a
     * chain: A under the root, then B under A. The new node is editable at once and is also marked
     * as selected in the adapter.
     */
    public void addNode() {
        if (editor != null && currentEditNode != null) {
            MindTreeModel model = new MindTreeModel();
            model.setRoot(false);
            model.setParentId(currentEditNode.getValue().getId());
            model.setEditable(true);
            model.setId(UUIDUtils.createOrderId());
            ((MindTreeAdapter) adapter).setCurrentSelectTreeNode(model);
            NodeModel<MindTreeModel> NodeModel = new NodeModel<>(model);
            editor.addChildNodes(currentEditNode, NodeModel);
            currentEditNode = NodeModel;
            contentIsChange = true;
        } else {
            if (currentEditNode == null) {
                toast("未选中需要添加的节点");
            }
        }
    }

    // 编辑节点内容
    public void editNode() {
        // Only sets the node's editable flag and redraws. contentIsChange is set even if the text
        // is left as it was.
        if (editor != null && currentEditNode != null) {
            MindTreeModel model = currentEditNode.getValue();
            model.setEditable(true);
            contentIsChange = true;
            adapter.notifyDataSetChange();
        } else {
            if (currentEditNode == null) {
                toast("未选中需要编辑的节点");
            }
        }
    }

    // 删除节点
    public void removeNode() {
        // Floor 0 is the root, which cannot be removed; any other selected node is removed through
        // the editor.
        if (editor != null && currentEditNode != null && currentEditNode.getFloor() != 0) {
            contentIsChange = true;
            editor.removeNode(currentEditNode);
        } else if (currentEditNode != null && currentEditNode.getFloor() == 0) {
            toast("根节点无法删除");
        } else {
            if (currentEditNode == null) {
                toast("未选中需要删除的节点");
            }
        }
    }

    @Override
    protected boolean contentIsChanged() {
        return contentIsChange;
    }

    /**
     * Adds a new node under the selected node's parent, beside the selected node, and selects it.
     * The root has no parent, so selecting it leads to the root toast instead.
     */
    public void addParentNode() {
        if (editor != null && currentEditNode != null && currentEditNode.getParentNode() != null) {
            contentIsChange = true;
            MindTreeModel model = new MindTreeModel();
            model.setEditable(true);
            model.setId(UUIDUtils.createOrderId());
            model.setParentId(currentEditNode.getParentNode().getValue().getId());
            ((MindTreeAdapter) adapter).setCurrentSelectTreeNode(model);
            NodeModel<MindTreeModel> nodeModel = new NodeModel<>(model);
            editor.addChildNodes(currentEditNode.getParentNode(), nodeModel);
            currentEditNode = nodeModel;
        } else {
            if (currentEditNode == null) {
                toast("未选中需要添加的节点");
            } else {
                toast("根节点无法添加");
            }
        }
    }

    /**
     * Each branch swaps the button icon and the layout manager and redraws. Only the switch from
     * right-growing to vertical marks the content changed; switching back does not.
     */
    public void changeLayoutDirection() {
        if (layoutDirection == 0) {
            contentIsChange = true;
            layoutDirection = 1;
            mBtnLayoutType.setImageResource(R.mipmap.ic_mind_layout_horizatal);
            mTreeView.setTreeLayoutManager(mVerticalLayoutManager);
            adapter.notifyDataSetChange();
        } else {
            layoutDirection = 0;
            mBtnLayoutType.setImageResource(R.mipmap.ic_mind_layout_vertical);
            mTreeView.setTreeLayoutManager(mRightTreeLayoutManager);
            adapter.notifyDataSetChange();
        }
    }

}
