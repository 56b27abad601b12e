// Stand-in for gyso TreeView's GysoTreeView: shows the adapter's tree with lines between nodes; drag to pan.
package com.gyso.treeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.gyso.treeview.adapter.DrawInfo;
import com.gyso.treeview.adapter.TreeViewAdapter;
import com.gyso.treeview.adapter.TreeViewHolder;
import com.gyso.treeview.layout.TreeLayoutManager;
import com.gyso.treeview.model.NodeModel;
import com.gyso.treeview.model.TreeModel;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Recreates a child view for every node each time the adapter reports a change, lets the layout
 * manager place them, draws the adapter's lines beneath the nodes and pans by drag; the library
 * also zooms with a pinch, which this stub does not.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class GysoTreeView extends ViewGroup {
    private TreeViewAdapter adapter;
    private TreeLayoutManager layoutManager;
    private TreeViewEditor editor;
    private final Map<NodeModel<?>, View> views = new LinkedHashMap<>();
    private Rect content = new Rect();
    private boolean centre = true;
    private float lastX, lastY;
    private final int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

    public GysoTreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TreeViewAdapter adapter) {
        this.adapter = adapter;
        adapter.setObserver(this::rebuild);
        rebuild();
    }

    public void setTreeLayoutManager(TreeLayoutManager manager) {
        layoutManager = manager;
        centre = true;
        requestLayout();
    }

    public TreeViewEditor getEditor() {
        if (editor == null) editor = new TreeViewEditor(this);
        return editor;
    }

    TreeViewAdapter getAdapter() { return adapter; }

    /** Makes and binds a view for every node of the adapter's tree. */
    private void rebuild() {
        removeAllViews();
        views.clear();
        TreeModel<?> tree = adapter.getTreeModel();
        if (tree != null) add(tree.getRootNode());
        requestLayout();
        invalidate();
    }

    private void add(NodeModel<?> node) {
        TreeViewHolder holder = adapter.onCreateViewHolder(this, node);
        adapter.onBindViewHolder(holder);
        addView(holder.getView(), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        views.put(node, holder.getView());
        for (NodeModel<?> child : node.getChildNodes()) add(child);
    }

    /** Scrolls so the tree's centre is the view's centre. */
    void focusMidLocation() {
        scrollTo(content.centerX() - getWidth() / 2, content.centerY() - getHeight() / 2);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int free = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).measure(free, free);
        setMeasuredDimension(getDefaultSize(0, widthSpec), getDefaultSize(0, heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (layoutManager == null || views.isEmpty()) return;
        content = layoutManager.layout(views.keySet().iterator().next(), views);
        if (centre && getWidth() > 0) {
            centre = false;
            focusMidLocation();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (layoutManager != null) {
            for (Map.Entry<NodeModel<?>, View> e : views.entrySet()) {
                for (NodeModel<?> child : e.getKey().getChildNodes()) {
                    DrawInfo info = new DrawInfo(canvas, e.getValue(), views.get(child), layoutManager.isVertical());
                    adapter.onDrawLine(info).draw(info);
                }
            }
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = e.getX();
            lastY = e.getY();
        }
        return e.getActionMasked() == MotionEvent.ACTION_MOVE && Math.hypot(e.getX() - lastX, e.getY() - lastY) > slop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            scrollBy((int) (lastX - e.getX()), (int) (lastY - e.getY()));
        }
        lastX = e.getX();
        lastY = e.getY();
        return true;
    }
}
