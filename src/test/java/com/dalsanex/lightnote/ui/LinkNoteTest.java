/*
 * Checks the link note editor. Saving needs a URL and a title that is not only spaces. A saved
 * link shows on its detail screen, and editing changes its title in place, leaving one note of
 * type 4.
 */
package com.dalsanex.lightnote.ui;

import static com.dalsanex.lightnote.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.TestSupport;
import com.dalsanex.lightnote.manager.NoteManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LinkNoteTest {

    @Test
    public void linkNeedsUrlAndTitleAndCanBeEdited() {
        MainActivity main = Screens.start("link");
        AddLinkActivity editor = Screens.write(main, false, 4);
        EditText url = editor.findViewById(R.id.et_input_url), title = editor.findViewById(R.id.et_title);
        TestSupport.save(editor);
        assertEquals("请输入网页地址", TestSupport.toast());
        url.setText("https://example.org");
        // A title of only spaces counts as missing.
        title.setText("  ");
        TestSupport.save(editor);
        assertEquals("请输入网页标题", TestSupport.toast());
        // The surrounding spaces do not stay, since the detail is found and shown under the plain
        // title Example.
        title.setText(" Example ");
        TestSupport.saveAndWait(editor);

        NoteDetailInfoActivity detail = Screens.detail(main, "Example");
        assertTrue(texts(detail.getWindow().getDecorView()).containsAll(List.of("Example", "https://example.org")));
        AddLinkActivity edit = Screens.edit(detail);
        // The edit screen starts from the saved URL.
        assertEquals("https://example.org", Screens.field(edit, R.id.et_input_url).getText().toString());
        Screens.field(edit, R.id.et_title).setText("Example docs");
        TestSupport.saveAndWait(edit);
        detail = Screens.detail(main, "Example docs");
        assertTrue(texts(detail.getWindow().getDecorView()).contains("https://example.org"));
        // The edit updated the note rather than adding another one.
        assertEquals(1, NoteManager.getInstance(RuntimeEnvironment.getApplication()).loadNotesByNoteType(4).size());
    }
}
