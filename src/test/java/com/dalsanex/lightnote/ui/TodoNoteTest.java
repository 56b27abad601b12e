package com.dalsanex.lightnote.ui;

import static com.dalsanex.lightnote.TestSupport.*;
import static com.dalsanex.lightnote.ui.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.TestSupport;
import com.dalsanex.lightnote.manager.NoteManager;
import com.dalsanex.lightnote.manager.TodoManager;
import com.dalsanex.lightnote.model.NoteModel;
import com.dalsanex.lightnote.model.ToDoModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.leancloud.LCUser;

@RunWith(RobolectricTestRunner.class)
public class TodoNoteTest {

    @Before
    public void setUp() {
        freshUser();
    }

    /**
     * The position must already be laid out, because findViewHolderForAdapterPosition returns null
     * otherwise and this call then throws.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Types into a row and presses Enter, which adds a blank item below it. */
    private static void type(RecyclerView list, int position, String text, boolean enter) {
        EditText item = row(list, position).findViewById(R.id.et_content);
        item.setText(text);
        // Enter is sent only when asked, so the last row typed gets no blank row after it.
        if (enter) item.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // The 500 ms idle lets a row added by Enter bind before a later call looks it up by
        // position.
        idle(500);
    }

    private static void touch(RecyclerView list, int action, float y) {
        // Every event shares down time 0 and sits at x = 4 px, so all events of a drag land on the
        // same left edge of the list.
        list.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 4, y, 0));
        idle(50);
    }

    private static String names(List<ToDoModel> todos) {
        StringBuilder out = new StringBuilder();
        // Each item adds its name, then "+ " if done or a single space; trim drops the last space.
        // For example Tea, Bread and a ticked Milk give "Tea Bread Milk+".
        for (ToDoModel todo : todos) out.append(todo.getItemname()).append(todo.getIsdone() ? "+ " : " ");
        return out.toString().trim();
    }

    @Test
    public void addsTicksReordersAndDeletesItems() {
        AddToDoActivity editor = open(AddToDoActivity.class, (NoteModel) null);
        RecyclerView list = editor.findViewById(R.id.rv_list_todo);
        ((EditText) editor.findViewById(R.id.et_name)).setText("Shopping");
        type(list, 0, "Milk", true);
        // Saving while the blank row added by Enter is still empty is refused with a toast.
        save(editor);
        assertEquals("存在没有输入的清单项", ShadowToast.getTextOfLatestToast());
        type(list, 1, "Eggs", true);
        type(list, 2, "Tea", true);
        type(list, 3, "Bread", false);
        // Ticks Milk at row 0 and deletes Eggs at row 1, which leaves Milk, Tea, Bread.
        row(list, 0).findViewById(R.id.cb_complete).performClick();
        row(list, 1).findViewById(R.id.iv_close).performClick();
        idle(500);
        // Drags the first row by its edge below the third.
        float top = row(list, 0).getHeight() / 2f, end = row(list, 2).getY() * 1.25f;
        touch(list, MotionEvent.ACTION_DOWN, top);
        // Ten moves of end / 10 each walk the finger down in even steps, so the list sees a
        // gradual drag.
        for (int i = 1; i <= 10; i++) touch(list, MotionEvent.ACTION_MOVE, top + end * i / 10);
        touch(list, MotionEvent.ACTION_UP, top + end);
        saveAndWait(editor);

        NoteModel note = notes().get(0);
        assertEquals("Shopping", note.getTitle());
        List<ToDoModel> todos = TodoManager.getInstance(app()).loadToDoCards(note.getId());
        // After the drag, Milk moved from the first place to the last and keeps its tick.
        assertEquals("Tea Bread Milk+", names(todos));
        List<String> listed = TestSupport.texts(list());
        assertTrue(listed.toString(), listed.containsAll(List.of("Shopping", "Bread", "Milk", "Tea")));
        assertTrue(TestSupport.texts(detail(note).getWindow().getDecorView()).containsAll(List.of("Bread", "Milk", "Tea")));

        AddToDoActivity edit = open(AddToDoActivity.class, note);
        RecyclerView items = edit.findViewById(R.id.rv_list_todo);
        // In the reopened editor row 2 holds the ticked Milk, so this click unticks it. Row 0 then
        // renames Tea.
        row(items, 2).findViewById(R.id.cb_complete).performClick();
        type(items, 0, "Green tea", false);
        saveAndWait(edit);
        assertEquals("Green tea Bread Milk", names(TodoManager.getInstance(app()).loadToDoCards(note.getId())));
        // Editing rewrites the same note instead of adding a second one.
        assertEquals(1, notes().size());
    }

    @Test
    public void anEmptyListIsRefused() {
        AddToDoActivity editor = open(AddToDoActivity.class, (NoteModel) null);
        // A new editor starts with a single blank row, and deleting the only row is refused.
        row(editor.findViewById(R.id.rv_list_todo), 0).findViewById(R.id.iv_close).performClick();
        assertEquals("无法删除最后一个清单项", ShadowToast.getTextOfLatestToast());

        // Builds a note of type 3 with id 1 for the current user and stores it directly. The two
        // items below link to it through relative id 1.
        NoteModel note = new NoteModel();
        note.setId(1L);
        note.setNoteType(3);
        note.setUserId(LCUser.getCurrentUser().getObjectId());
        NoteManager.getInstance(app()).save(note);
        ArrayList<ToDoModel> todos = new ArrayList<>();
        for (long id = 1; id <= 2; id++) {
            ToDoModel todo = new ToDoModel((int) id);
            todo.setId(id);
            todo.setItemname("item " + id);
            todo.setRelativeId(1L);
            todos.add(todo);
        }
        TodoManager.getInstance(app()).saveAll(todos);
        AddToDoActivity edit = open(AddToDoActivity.class, note);
        RecyclerView list = edit.findViewById(R.id.rv_list_todo);
        // Both stored items are deleted before either deletion has come back.
        row(list, 0).findViewById(R.id.iv_close).performClick();
        row(list, 1).findViewById(R.id.iv_close).performClick();
        // Waits until both removals have emptied the adapter, so the save below sees no items.
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 0);
        save(edit);
        assertEquals("无清单项可以保存", ShadowToast.getTextOfLatestToast());
    }
}
