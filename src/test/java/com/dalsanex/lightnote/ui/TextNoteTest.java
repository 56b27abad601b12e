/*
 * Exercises the text-note editor AddNoteActivity with a fresh user per test. It writes a note with
 * paper and an uploaded image and then edits it, checks that empty input is refused, and checks
 * that a second image, custom paper, font colour and text recognition need membership. Picked
 * images come from pickImage, which answers the editor's picker request with one file, the way
 * SystemPhotoPickerActivity returns its result.
 */
package com.dalsanex.lightnote.ui;

import static com.dalsanex.lightnote.TestSupport.*;
import static com.dalsanex.lightnote.ui.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.TestApp;
import com.dalsanex.lightnote.TestSupport;
import com.dalsanex.lightnote.model.NoteModel;
import com.afollestad.materialdialogs.color.ColorChooserDialog;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.previewlibrary.GPreviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import cn.leancloud.LCUser;

import jp.wasabeef.richeditor.RichEditor;

@RunWith(RobolectricTestRunner.class)
public class TextNoteTest {

    @Before
    public void setUp() {
        freshUser();
    }

    /** The photo picker hands back one image, as SystemPhotoPickerActivity does. */
    private static void pickImage(Activity editor, int request) throws Exception {
        ShadowActivity.IntentForResult picker = shadowOf(editor).getNextStartedActivityForResult();
        // The editor must have started SystemPhotoPickerActivity for a result with the expected
        // request code: 188 for a body image or CHOOSE_PAPER_REQUEST for paper.
        assertEquals(SystemPhotoPickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(request, picker.requestCode);
        File file = File.createTempFile("pic", ".jpg", editor.getCacheDir());
        Files.write(file.toPath(), ("image " + System.nanoTime()).getBytes());
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        ArrayList<LocalMedia> list = new ArrayList<>();
        list.add(media);
        // The one-element list goes under "extra_result_media", the same key the picker test reads
        // its result from.
        shadowOf(editor).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_media", list));
    }

    @Test
    public void writesANoteWithPaperAndImageThenEditsIt() throws Exception {
        AddNoteActivity editor = open(AddNoteActivity.class, (NoteModel) null);
        View root = editor.getWindow().getDecorView();
        RichEditor body = editor.findViewById(R.id.et_content);
        ((EditText) editor.findViewById(R.id.et_title)).setText("Trip");
        body.setHtml("<p>We went</p>");
        click(root, R.id.btn_paper);
        ((ViewGroup) editor.findViewById(R.id.ll_system_paper)).getChildAt(1).findViewById(R.id.iv_bg).performClick();
        click(root, R.id.btn_image);
        pickImage(editor, 188);
        // The image shows in the body only after its upload, so the test waits for an img tag,
        // whose src must then point at the test server.
        TestSupport.idleUntil(() -> body.getHtml().contains("<img"));
        String url = AddNoteActivity.getImgStr(body.getHtml()).iterator().next();
        assertTrue(url, url.startsWith(TestApp.server.url()));
        // The page's script reports a tap on the image through the "RE" bridge.
        Object bridge = shadowOf(body).getJavascriptInterface("RE");
        Method img = bridge.getClass().getMethod("img", String.class);
        img.setAccessible(true);
        img.invoke(bridge, url);
        // idle(0) runs the tasks the tap posted, after which the image preview screen must be the
        // next one started.
        idle(0);
        assertEquals(GPreviewActivity.class.getName(), nextScreen(editor));
        saveAndWait(editor);

        NoteModel note = notes().get(0);
        assertEquals("Trip", note.getTitle());
        assertEquals("file://bg_paper_gufeng", note.getPaper());
        // The saved body is the typed paragraph followed directly by the uploaded image.
        assertTrue(note.getContent(), note.getContent().startsWith("<p>We went</p><img src=\"" + url));
        assertTrue(TestSupport.texts(list()).contains("Trip"));
        assertTrue(TestSupport.texts(detail(note).getWindow().getDecorView()).contains("Trip"));

        AddNoteActivity edit = open(AddNoteActivity.class, note);
        assertEquals(note.getContent(), ((RichEditor) edit.findViewById(R.id.et_content)).getHtml());
        ((EditText) edit.findViewById(R.id.et_title)).setText("Trip home");
        saveAndWait(edit);
        assertEquals(1, notes().size());
        assertEquals("Trip home", notes().get(0).getTitle());
        assertEquals(1, notes().get(0).getSysStatus());
    }

    @Test
    public void emptyInputIsRefused() {
        AddNoteActivity editor = open(AddNoteActivity.class, (NoteModel) null);
        save(editor);
        // With neither title nor body the save is refused with one toast. A title alone gets a
        // different toast, and nothing is stored either time.
        assertEquals("无法保存空白笔记", ShadowToast.getTextOfLatestToast());
        ((EditText) editor.findViewById(R.id.et_title)).setText("Only a title");
        save(editor);
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(notes().isEmpty());
    }

    @Test
    public void secondImageCustomPaperFontColourAndOcrNeedVip() throws Exception {
        AddNoteActivity editor = open(AddNoteActivity.class, (NoteModel) null);
        View root = editor.getWindow().getDecorView();
        RichEditor body = editor.findViewById(R.id.et_content);
        // The body already holds one image, so the image button would add a second one, which
        // needs membership.
        body.setHtml("<img src=\"a.jpg\">");
        ViewGroup custom = editor.findViewById(R.id.ll_custom_paper);
        for (int id : new int[]{R.id.btn_image, R.id.btn_font_color, R.id.btn_ocr}) {
            click(root, id);
            assertEquals(VipActivity.class.getName(), nextScreen(editor));
        }
        ((ViewGroup) editor.findViewById(R.id.ll_system_paper)).getChildAt(5).findViewById(R.id.iv_bg).performClick();
        // Child 5 of the system-paper row is a members-only paper. Tapping the last custom-paper
        // child without membership shows an upgrade dialog instead of starting a screen.
        assertEquals(VipActivity.class.getName(), nextScreen(editor));
        custom.getChildAt(custom.getChildCount() - 1).performClick();
        assertTrue(TestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("升级高级账户"));

        makeVip();
        click(root, R.id.btn_image);
        pickImage(editor, 188);
        TestSupport.idleUntil(() -> AddNoteActivity.getImgStr(body.getHtml()).size() == 2);
        click(root, R.id.btn_font_color);
        assertTrue(editor.getSupportFragmentManager().findFragmentByTag(ColorChooserDialog.TAG_PRIMARY) != null);
        click(root, R.id.btn_ocr);
        Intent camera = next(editor);
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        open(CameraActivity.class, camera);
        assertEquals("文字识别暂不可用", ShadowToast.getTextOfLatestToast());
        custom.getChildAt(custom.getChildCount() - 1).performClick();
        pickImage(editor, AddNoteActivity.CHOOSE_PAPER_REQUEST);
        // The picked paper adds one child to the custom-paper row, making two, and child 0 is then
        // selected before saving.
        TestSupport.idleUntil(() -> custom.getChildCount() == 2);
        custom.getChildAt(0).performClick();
        saveAndWait(editor);
        // The first six characters of the stored paper value are dropped, and the rest must be a
        // URL on the test server.
        String paper = notes().get(0).getPaper().substring(6);
        assertTrue(paper, paper.startsWith(TestApp.server.url()));
        String id = LCUser.getCurrentUser().getObjectId();
        // The paper reaches the user record asynchronously, so the test waits until the server's
        // _User entry for this user lists exactly that paper under customPaper.
        TestSupport.idleUntil(() -> TestApp.server.findObjects("_User").stream()
                .anyMatch(u -> u.get("objectId").equals(id) && List.of(paper).equals(u.get("customPaper"))));
    }
}
