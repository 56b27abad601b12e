/*
 * Robolectric test of notebooks from end to end. It covers creating one with a chosen cover, the
 * duplicate-name checks, and edit, rename and delete from the row sheet. It also lists and moves
 * notes in a notebook's detail screen and adds a custom cover as a member. OrganiseUi and
 * TestSupport helpers open the next started activity, tap sheet items and read row texts. The
 * checks read toasts, the local NoteBookManager and NoteManager stores and the test server.
 */
package com.dalsanex.lightnote.ui;

import static com.dalsanex.lightnote.TestSupport.*;
import static com.dalsanex.lightnote.ui.OrganiseUi.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.TestApp;
import com.dalsanex.lightnote.TestSupport;
import com.dalsanex.lightnote.event.EventManager;
import com.dalsanex.lightnote.event.RefreshNoteDataEvent;
import com.dalsanex.lightnote.manager.NoteBookManager;
import com.dalsanex.lightnote.manager.NoteManager;
import com.dalsanex.lightnote.model.NoteBookModel;
import com.dalsanex.lightnote.model.NoteModel;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import cn.leancloud.LCUser;

@RunWith(RobolectricTestRunner.class)
public class NoteBookTest {

    /**
     * Builds the activity that the given screen started last, from its queued intent.
     */
    private AddNoteBookActivity editor(Activity from) {
        return openNext(from);
    }

    /**
     * Fills in the name and description, then taps 保存. Callers then read the toast or wait for the
     * editor to finish.
     */
    private void save(AddNoteBookActivity editor, String name, String desc) {
        editor.<EditText>findViewById(R.id.et_note_name).setText(name);
        editor.<EditText>findViewById(R.id.et_note_desc).setText(desc);
        tap(editor.getWindow().getDecorView(), "保存");
    }

    @Test
    public void addEditRenameDeleteAndListNotes() throws Exception {
        freshUser();
        // A 家庭 notebook exists from the start, for the duplicate-name checks below.
        book("家庭");
        NoteBookActivity list = Robolectric.buildActivity(NoteBookActivity.class).setup().get();
        RecyclerView books = list.findViewById(R.id.rcv_note_book);
        list.findViewById(R.id.fab_add).performClick();
        AddNoteBookActivity add = editor(list);
        save(add, "", "");
        assertEquals("记事本名称不能为空", ShadowToast.getTextOfLatestToast());
        // Picking cover cell 2 before the valid save sets the cover URL checked after it.
        add.<RecyclerView>findViewById(R.id.recycler_view).getChildAt(2).performClick();
        save(add, "工作", "周报");
        TestSupport.idleUntil(add::isFinishing);
        // The creation-time part of the row is removed before comparing, since it changes from run
        // to run.
        assertEquals("工作|周报", rows(books).get(0).replaceAll("\\|创建于.*", ""));
        NoteBookModel work = NoteBookManager.getInstance(list).loadNoteBooks().get(0);
        assertEquals("https://files.example/lightnote_note_book3.jpg", work.getNoteBookCover());

        list.findViewById(R.id.fab_add).performClick();
        save(editor(list), "家庭", "");
        assertEquals("该记事本已经存在啦，换个名称吧", ShadowToast.getTextOfLatestToast());

        // Editing with the same name and a new description updates the notebook without a clash
        // against itself.
        sheet(books.getChildAt(0), R.id.iv_more_action, "编辑");
        add = editor(list);
        save(add, "工作", "月报");
        TestSupport.idleUntil(add::isFinishing);
        assertEquals("月报", NoteBookManager.getInstance(list).loadNoteBooks().get(0).getNoteBookDesc());

        // Empty input disables the positive button. A clashing name toasts and leaves the dialog
        // open, so the same dialog takes the next name.
        MaterialDialog rename = sheet(books.getChildAt(0), R.id.iv_more_action, "重命名");
        rename.getInputEditText().setText("");
        assertFalse(rename.getActionButton(DialogAction.POSITIVE).isEnabled());
        rename.getInputEditText().setText("家庭");
        ok(rename);
        assertEquals("已经存在该记事本名称啦", ShadowToast.getTextOfLatestToast());
        rename.getInputEditText().setText("学习");
        ok(rename);
        TestSupport.idleUntil(() -> !rename.isShowing());
        assertEquals(Arrays.asList("学习", "家庭"), titles(books));

        // Two notes go into the renamed notebook and are listed newest first in its detail screen.
        NoteModel n1 = note(0, "n1", "", work.getId(), new Date());
        note(0, "n2", "", work.getId(), new Date());
        books.getChildAt(0).performClick();
        NoteBookDetailActivity detail = Robolectric.buildActivity(NoteBookDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        RecyclerView notes = detail.findViewById(R.id.rcv_note);
        assertEquals("学习", detail.getTitle());
        assertEquals(Arrays.asList("n2", "n1"), titles(notes));
        // OK with nothing selected keeps the dialog open, and choosing index 1 moves n2 out of
        // this notebook.
        MaterialDialog move = sheet(notes.getChildAt(0), "移动到");
        ok(move);
        assertTrue("nothing chosen: stays open", move.isShowing());
        move.setSelectedIndex(1);
        ok(move);
        TestSupport.idleUntil(() -> !move.isShowing());
        assertEquals(Collections.singletonList("n1"), titles(notes));
        // Index 0 is the notebook the note is already in, so moving there toasts success and n1
        // stays.
        MaterialDialog stay = sheet(notes.getChildAt(0), "移动到");
        stay.setSelectedIndex(0);
        ok(stay);
        TestSupport.idleUntil(() -> !stay.isShowing());
        assertEquals("移动成功", ShadowToast.getTextOfLatestToast());
        assertEquals("moved to its own notebook: stays", Collections.singletonList("n1"), titles(notes));
        // Sending n1 to the bin from outside the screen and then posting a refresh event empties
        // the list.
        NoteManager.getInstance(list).deleteNoteToBin(NoteManager.getInstance(list).loadById(n1.getId()));
        EventManager.postRefreshNoteEvent(new RefreshNoteDataEvent());
        assertEquals("emptied elsewhere: no rows left", Collections.emptyList(), titles(notes));
        detail.finish();
        NoteModel n3 = note(0, "n3", "", work.getId(), new Date());

        // Delete requires the full notebook name, and a partial one only toasts. The note n3 still
        // inside then goes to the bin with its notebook id cleared.
        MaterialDialog delete = sheet(books.getChildAt(0), R.id.iv_more_action, "删除");
        delete.getInputEditText().setText("学");
        ok(delete);
        assertEquals("输入记事本名称错误", ShadowToast.getTextOfLatestToast());
        delete.getInputEditText().setText("学习");
        ok(delete);
        TestSupport.idleUntil(() -> !delete.isShowing());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("家庭"), titles(books));
        NoteModel binned = NoteManager.getInstance(list).loadById(n3.getId());
        assertTrue(binned.getIsRecycleBin());
        assertNull(binned.getNoteBookId());

        list.findViewById(R.id.fab_add).performClick();
        add = editor(list);
        RecyclerView covers = add.findViewById(R.id.recycler_view);
        // Scrolling to 7 and calling rows lays out the last cell, the add-cover cell. It opens
        // VipActivity for a non-member and the photo picker for a member.
        covers.scrollToPosition(7);
        rows(covers);
        View addCover = covers.getChildAt(covers.getChildCount() - 1);
        addCover.performClick();
        assertEquals(VipActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
        makeVip();
        addCover.performClick();
        Intent pick = shadowOf(add).getNextStartedActivity();
        assertEquals(SystemPhotoPickerActivity.class.getName(), pick.getComponent().getClassName());
        File png = File.createTempFile("cover", ".png");
        Files.write(png.toPath(), new byte[]{1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setPath(png.getPath());
        // The picker's result carries a list of LocalMedia under extra_result_media, pointing at a
        // small temporary png.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_media", new ArrayList<>(Collections.singletonList(media))));
        TestSupport.idleUntil(() -> "添加封面成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the success toast, the new URL heads the user's defaultNoteCover list and points
        // at the test server. The cover grid has nine cells, and the server's user record later
        // contains the URL as well.
        String uploaded = LCUser.getCurrentUser().getList("defaultNoteCover").get(0).toString();
        assertTrue(uploaded.startsWith(TestApp.server.url()));
        assertEquals(9, covers.getAdapter().getItemCount());
        TestSupport.idleUntil(() -> TestApp.server.findObjects("_User").toString().contains(uploaded));
    }
}
