package com.dalsanex.lightnote.model;

import java.util.List;

/**
 * One node of a mind map. childs holds the ids of the child nodes and parentId is null for the
 * root. isEditable is read directly by the tree adapter: true opens the node's name for editing.
 */
public class MindTreeModel {
    private Long id;
    private Long parentId;
    private String name;
    private List<Long> childs;
    private boolean root;
    public boolean isEditable;

    public MindTreeModel() {
    }

    public MindTreeModel(String name) {
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Long> getChilds() {
        return childs;
    }

    public void setChilds(List<Long> childs) {
        this.childs = childs;
    }

    public boolean isRoot() {
        return root;
    }

    public void setRoot(boolean root) {
        this.root = root;
    }

    public void setEditable(boolean editable) {
        isEditable = editable;
    }
}
