/*
 * Checks that the note managers store and remove data correctly on the local database. `setUp`
 * gives each test a fresh user and the `NoteManager` singleton. The tests create notes of types 0
 * to 7 through `TestSupport.note`. `card` then reads each note's companion record back through
 * that type's own manager. `forget` detaches every cached entity first, so those reads hit the
 * stored rows. The tests cover per-type round trips, permanent deletion after the bin, keyword
 * search and the word count.
 */
package com.dalsanex.lightnote.manager;

import static com.dalsanex.lightnote.TestSupport.note;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dalsanex.lightnote.TestSupport;
import com.dalsanex.lightnote.greendao.DataBaseManager;
import com.dalsanex.lightnote.model.AccountModel;
import com.dalsanex.lightnote.model.BankCardModel;
import com.dalsanex.lightnote.model.DrawModel;
import com.dalsanex.lightnote.model.MindModel;
import com.dalsanex.lightnote.model.MoodModel;
import com.dalsanex.lightnote.model.NoteModel;
import com.dalsanex.lightnote.model.ToDoModel;
import com.dalsanex.lightnote.model.UrlModel;

import org.greenrobot.greendao.AbstractDao;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** Rules of the notes and their cards on the local database that no screen test reaches. */
@RunWith(RobolectricTestRunner.class)
public class NoteDataTest {
    private Context ctx;
    private NoteManager notes;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        // The exact one-note-per-type asserts below depend on this call leaving the user with no
        // earlier notes.
        TestSupport.freshUser("data");
        notes = NoteManager.getInstance(ctx);
    }

    /** The text of the note's live card, read back through its manager; null when it has none. */
    private String card(int type, long id) {
        // Type codes run from 0 to 7. The default branch handles 7, so any other value also falls
        // through to the mind lookup.
        switch (type) {
            case 0:
                NoteModel n = notes.loadById(id);
                // Text notes and bank cards hold their rows with `sysStatus` -1 when deleted, so
                // that value counts as no card. The other types count as absent only when the
                // lookup is null or empty.
                return n == null || n.getSysStatus() == -1 ? null : n.getTitle() + n.getContent();
            case 1:
                List<DrawModel> d = DrawManager.getInstance(ctx).loadDrawCards(id);
                // Only the first draw card is read. Each test makes at most one per note.
                return d.isEmpty() ? null : d.get(0).getImageUrl();
            case 2:
                MoodModel m = MoodManager.getInstance(ctx).loadMoodByNoteId(id);
                return m == null ? null : m.getMood() + m.getContent();
            case 3:
                List<ToDoModel> t = TodoManager.getInstance(ctx).loadToDoCards(id);
                return t.isEmpty() ? null : t.get(0).getItemname();
            case 4:
                UrlModel u = UrlManager.getInstance(ctx).loadUrl(id);
                return u == null ? null : u.getTitle() + " " + u.getUrl();
            case 5:
                BankCardModel b = BankCardManager.getInstance(ctx).loadBankCard(id);
                return b == null || b.getSysStatus() == -1 ? null : b.getBankHolderName() + b.getBankNumber();
            case 6:
                AccountModel a = AccountManager.getInstance(ctx).loadAccountByNoteId(id);
                return a == null ? null : a.getAccountName() + a.getAccountAccount();
            default:
                MindModel mm = MindManager.getInstance(ctx).loadMindByNoteId(id);
                return mm == null ? null : mm.getTitle();
        }
    }

    /** Forgets the entities the session holds, so reads come from the database as after a restart. */
    private void forget() {
        // `detachAll` clears each DAO's identity scope. Without it, a load could return the object
        // still cached in memory instead of the row on disk.
        for (AbstractDao<?, ?> dao : DataBaseManager.getInstance(ctx).getDaoSession().getAllDaos()) {
            dao.detachAll();
        }
    }

    /**
     * Reduces notes to their ids in list order, so one `assertEquals` checks both membership and
     * order.
     */
    private static List<Long> ids(List<NoteModel> list) {
        List<Long> out = new ArrayList<>();
        for (NoteModel n : list) out.add(n.getId());
        return out;
    }

    @Test
    public void eachTypeAndItsCardReadBackFromTheDatabase() {
        long[] id = new long[8];
        // Each type gets the title "t" plus its type and the text "x" plus its type.
        for (int type = 0; type < 8; type++) id[type] = note(type, "t" + type, "x" + type, null, new Date()).getId();
        // Expected `card()` results by type. For type 0, "x0" comes back wrapped in a paragraph
        // tag after the title. For type 1, the image path is built from the note id. For type 4,
        // the text becomes the link title and the note title ends the URL.
        String[] expected = {"t0<p>x0</p>", "file:///nonexistent/" + id[1] + ".jpg", "开心<p>x2</p>", "x3", "x4 https://example.org/t4",
                "x56222020200112233445", "x6me@example.org", "x7"};
        // Detaching here makes the loop below check what was written, not the objects this test
        // still holds.
        forget();
        for (int type = 0; type < 8; type++) {
            List<NoteModel> ofType = notes.loadNotesByNoteType(type);
            // Exactly one note per type proves no type leaked into another's list.
            assertEquals(Arrays.asList(id[type]), ids(ofType));
            assertEquals("t" + type, ofType.get(0).getTitle());
            assertEquals("type " + type, expected[type], card(type, id[type]));
        }
    }

    @Test
    public void deleteForGoodTakesEachTypesCard() {
        List<NoteModel> all = new ArrayList<>();
        // `i % 8` gives two notes of each type, 16 in all.
        for (int i = 0; i < 16; i++) all.add(note(i % 8, "gone" + i, "x", null, new Date()));
        for (NoteModel n : all) notes.deleteNoteToBin(n);
        // The first eight notes, one per type, are deleted one by one. The other eight are removed
        // together with everything left in the bin, so both delete paths are checked for every
        // card type.
        for (NoteModel n : all.subList(0, 8)) notes.deleteNote(n);
        notes.deleteNotes(notes.loadTrashAll());
        forget();
        assertTrue(notes.loadTrashAll().isEmpty());
        // All 16 cards must be gone, including those taken by the bulk delete.
        for (NoteModel n : all) assertNull("type " + n.getNoteType(), card(n.getNoteType(), n.getId()));
    }

    @Test
    public void keywordSkipsHtmlTagsAndBinnedNotesFoundByTheirCards() {
        note(0, "text", "正文", null, new Date());
        note(2, "mood", "心情", null, new Date());
        NoteModel account = note(6, "account", "账户", null, new Date());
        // Type 0 content is stored wrapped in a paragraph tag, so an empty result shows the search
        // ignores markup.
        assertTrue(notes.loadNotesByKeyword("<p>").isEmpty());
        // The account note's text is stored in its account card as the account name, so a hit here
        // means the search looks inside cards.
        assertEquals(Arrays.asList(account.getId()), ids(notes.loadNotesByKeyword("账户")));
        notes.deleteNoteToBin(account);
        // A binned note must drop out of keyword results even though its card still holds the
        // text.
        assertTrue(notes.loadNotesByKeyword("账户").isEmpty());
    }

    @Test
    public void wordCountAddsEachCardTypesText() {
        // Type 0 is left out, so the total counts only the card texts listed below.
        for (int type = 1; type < 8; type++) note(type, "xy", "ab", null, new Date());
        // draw 0, mood 2+2, to-do 2 and the title's 2, link 2+22, bank card 2+3+4+4+19, account 2+14+8, mind 2
        assertEquals(4 + 4 + 24 + 32 + 24 + 2, notes.getNoteWordsOfNotes());
    }
}
