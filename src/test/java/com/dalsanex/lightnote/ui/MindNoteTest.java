/*
 * Robolectric tests of the mind-map editor. Its helpers find a node in tree_view by its text, tap
 * a toolbar button and idle, and type into a node's field, finishing with Enter. The main test
 * runs from the member gate on the write sheet through editing and saving, then the detail
 * screen's picture and re-editing. It ends by checking the single stored note of type 7, its mind
 * data and its screenshot file.
 */
package com.dalsanex.lightnote.ui;

import static com.dalsanex.lightnote.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.TestSupport;
import com.dalsanex.lightnote.manager.MindManager;
import com.dalsanex.lightnote.manager.NoteManager;
import com.dalsanex.lightnote.model.MindModel;
import com.dalsanex.lightnote.model.NoteModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MindNoteTest {

    /**
     * Scans the direct children of tree_view and returns the first whose node text equals name, or
     * null. An empty name matches a node that was just added and has no text yet. Callers expect
     * the node to exist.
     */
    private static View node(AddMindActivity editor, String name) {
        ViewGroup tree = editor.findViewById(R.id.tree_view);
        for (int i = 0; i < tree.getChildCount(); i++) {
            if (field(tree.getChildAt(i)).getText().toString().equals(name)) {
                return tree.getChildAt(i);
            }
        }
        return null;
    }

    private static EditText field(View node) {
        return node.findViewById(R.id.tv_node_text);
    }

    private static void tap(AddMindActivity editor, int button) {
        editor.findViewById(button).performClick();
        TestSupport.idleUntil(() -> true);
    }

    private static void type(AddMindActivity editor, String from, String to) {
        EditText field = field(node(editor, from));
        field.setText(to);
        // Only an Enter key-down is sent after setting the text, to commit the edit.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void memberEditsMindMapAndDetailShowsItsPicture() {
        MainActivity main = Screens.start("mind");
        assertEquals(VipActivity.class.getName(), TestSupport.tapWriteSheet(main, true, 0).getComponent().getClassName());
        TestSupport.makeVip();
        AddMindActivity editor = Screens.write(main, true, 0);
        // With the root selected, remove and add-parent only toast, since the root can have
        // neither.
        field(node(editor, "思维导图")).performClick();
        tap(editor, R.id.btn_remove_node);
        assertEquals("根节点无法删除", TestSupport.toast());
        tap(editor, R.id.btn_add_parent_node);
        assertEquals("根节点无法添加", TestSupport.toast());
        tap(editor, R.id.btn_add_node);
        // Add-node creates an empty child, which is then named Plan. Add-parent then puts Drop
        // above Plan, at the same left edge Plan has, and Drop is then removed.
        type(editor, "", "Plan");
        tap(editor, R.id.btn_add_parent_node);
        type(editor, "", "Drop");
        assertEquals(node(editor, "Plan").getLeft(), node(editor, "Drop").getLeft());
        tap(editor, R.id.btn_remove_node);
        field(node(editor, "思维导图")).performClick();
        tap(editor, R.id.btn_edit_node);
        type(editor, "思维导图", "Trip");
        assertEquals(List.of("Trip", "Plan"), texts(editor.findViewById(R.id.tree_view)));
        // In the default layout children sit right of their parent, and the layout-type button
        // moves them below it.
        assertTrue(node(editor, "Plan").getLeft() > node(editor, "Trip").getRight());
        tap(editor, R.id.btn_layout_type);
        assertTrue(node(editor, "Plan").getTop() > node(editor, "Trip").getBottom());
        TestSupport.saveAndWait(editor);

        NoteDetailInfoActivity detail = Screens.detail(main, "Trip");
        assertTrue(texts(detail.getWindow().getDecorView()).contains("Trip"));
        ViewGroup pictures = detail.findViewById(R.id.nine_image_layout);
        // The detail screen shows one picture, which loads asynchronously.
        TestSupport.idleUntil(() -> pictures.getChildCount() == 1 && ((ImageView) pictures.getChildAt(0)).getDrawable() != null);
        AddMindActivity edit = Screens.edit(detail);
        assertEquals(List.of("Trip", "Plan"), texts(edit.findViewById(R.id.tree_view)));
        type(edit, "Plan", "Plan B");
        TestSupport.saveAndWait(edit);
        // A single note of type 7 remains, so saving the edit updated the note instead of adding a
        // new one.
        List<NoteModel> notes = NoteManager.getInstance(RuntimeEnvironment.getApplication()).loadNotesByNoteType(7);
        assertEquals(1, notes.size());
        MindModel mind = MindManager.getInstance(RuntimeEnvironment.getApplication()).loadMindByNoteId(notes.get(0).getId());
        assertTrue(mind.getMindData().contains("Plan B") && new File(mind.getMindShot()).length() > 0);
    }

    @Test
    public void aStateSaveKeepsTheEditorOpen() {
        TestSupport.freshUser("mind");
        TestSupport.makeVip();
        AddMindActivity editor = Robolectric.buildActivity(AddMindActivity.class,
                new Intent(TestSupport.app(), AddMindActivity.class)).setup().saveInstanceState(new Bundle()).get();
        TestSupport.idleUntil(() -> true);
        assertFalse(editor.isFinishing());
    }
}
