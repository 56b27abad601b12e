/*
 * Searches notes from SearchActivity. An empty keyword is refused with a toast, and a keyword
 * matches titles and bodies across types but not binned notes. The result list also follows a
 * refresh after an edit made elsewhere.
 */
package com.dalsanex.lightnote.ui;

import static com.dalsanex.lightnote.TestSupport.*;
import static com.dalsanex.lightnote.ui.OrganiseUi.*;
import static org.junit.Assert.*;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.TestSupport;
import com.dalsanex.lightnote.event.EventManager;
import com.dalsanex.lightnote.event.RefreshNoteDataEvent;
import com.dalsanex.lightnote.manager.MoodManager;
import com.dalsanex.lightnote.manager.NoteManager;
import com.dalsanex.lightnote.model.NoteModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void keywordFindsTitlesBodiesAndCards() {
        freshUser();
        Date now = new Date();
        NoteModel tart = note(0, "kiwi tart", "plain", null, now);
        note(0, "pie", "with <b>kiwi</b>", null, now);
        note(0, "apple", "none", null, now);
        NoteManager.getInstance(app()).deleteNoteToBin(note(0, "kiwi binned", "", null, now));
        // Types 2 to 7 each get one note with kiwi in its body.
        for (int type = 2; type < 8; type++) note(type, "t" + type, "kiwi " + type, null, now);
        NoteModel mood = note(2, "lines", "kiwi\nsoup", null, now);

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText field = search.findViewById(R.id.et_search);
        RecyclerView list = search.findViewById(R.id.rcv_search_note);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("关键词不能为空", ShadowToast.getTextOfLatestToast());
        field.setText("kiwi");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Nine rows match: "kiwi tart" by title, "pie" by body, the six typed notes and the mood
        // note "lines". "apple" has no kiwi and "kiwi binned" sits in the bin.
        assertEquals(9, list.getAdapter().getItemCount());
        // The stored mood content, read back after the search, must still be the paragraph-wrapped
        // text with its newline.
        assertEquals("matching leaves the text as written", "<p>kiwi\nsoup</p>", MoodManager.getInstance(app()).loadMoodByNoteId(mood.getId()).getContent());
        field.setText("tart");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(Collections.singletonList("kiwi tart"), titles(list));
        tart.setTitle("kiwi pie");
        NoteManager.getInstance(app()).save(tart);
        EventManager.postRefreshNoteEvent(new RefreshNoteDataEvent());
        // "kiwi pie" no longer contains "tart", so after the refresh the list is empty and the
        // empty-state text shows.
        assertEquals("edited elsewhere: no rows left", Collections.emptyList(), rows(list));
        assertTrue(TestSupport.texts(search.getWindow().getDecorView()).contains("没有找到相关数据哦"));
    }
}
