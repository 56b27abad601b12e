/*
 * Robolectric test of the mood flow. It picks a mood on the chooser's pager, writes content in
 * AddMoodActivity and saves. It then checks the stored note and mood record, the list and the
 * detail, and changes the mood through the picker dialog, which must keep the content and the
 * single note.
 */
package com.dalsanex.lightnote.ui;

import static com.dalsanex.lightnote.TestSupport.*;
import static com.dalsanex.lightnote.ui.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.TestSupport;
import com.dalsanex.lightnote.manager.MoodManager;
import com.dalsanex.lightnote.model.MoodModel;
import com.dalsanex.lightnote.model.NoteModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import jp.wasabeef.richeditor.RichEditor;

@RunWith(RobolectricTestRunner.class)
public class MoodNoteTest {

    @Before
    public void setUp() {
        freshUser();
    }

    @Test
    public void picksAMoodWritesAndEditsIt() {
        ChooseMoodActivity chooser = open(ChooseMoodActivity.class, (NoteModel) null);
        ((ViewPager2) chooser.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        idle(0);
        withText(chooser.getWindow().getDecorView(), "难过").performClick();
        chooser.findViewById(R.id.btn_save).performClick();
        assertTrue(chooser.isFinishing());
        Intent write = next(chooser);
        // The chooser finishes and passes picture index 8 to the writing screen under
        // MOOD_DRAWABLE_ID.
        assertEquals(8, write.getIntExtra(AddMoodActivity.MOOD_DRAWABLE_ID, 0));

        AddMoodActivity editor = open(AddMoodActivity.class, write);
        assertEquals("难过", ((TextView) editor.findViewById(R.id.tv_mood)).getText().toString());
        ((RichEditor) editor.findViewById(R.id.et_content)).setHtml("<p>Rainy day</p>");
        saveAndWait(editor);
        NoteModel note = notes().get(0);
        // Mood notes are stored with note type 2.
        assertEquals(2, note.getNoteType());
        MoodModel mood = MoodManager.getInstance(app()).loadMoodByNoteId(note.getId());
        assertEquals(8, mood.getMoodPicIndex());
        assertEquals("难过", mood.getMood());
        assertEquals("<p>Rainy day</p>", mood.getContent());
        assertTrue(TestSupport.texts(list()).contains("Rainy day"));
        assertTrue(TestSupport.texts(detail(note).getWindow().getDecorView()).contains("难过"));

        AddMoodActivity edit = open(AddMoodActivity.class, note);
        edit.findViewById(R.id.iv_mood).performClick();
        idle(0);
        // The picker's choices are found by their Integer tag, and tag 1 selects 开心, whose picture
        // index is 1.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> Integer.valueOf(1).equals(v.getTag())).performClick();
        assertEquals("开心", ((TextView) edit.findViewById(R.id.tv_mood)).getText().toString());
        saveAndWait(edit);
        mood = MoodManager.getInstance(app()).loadMoodByNoteId(note.getId());
        assertEquals(1, mood.getMoodPicIndex());
        assertEquals("开心", mood.getMood());
        assertEquals("<p>Rainy day</p>", mood.getContent());
        // Changing the mood keeps the content and updates the same note instead of adding one.
        assertEquals(1, notes().size());
    }
}
