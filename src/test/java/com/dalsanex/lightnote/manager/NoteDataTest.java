package com.dalsanex.lightnote.manager;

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
import com.dalsanex.lightnote.model.NoteBookModel;
import com.dalsanex.lightnote.model.NoteModel;
import com.dalsanex.lightnote.model.ToDoModel;
import com.dalsanex.lightnote.model.UrlModel;
import com.dalsanex.lightnote.utils.UUIDUtils;

import org.greenrobot.greendao.AbstractDao;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** Notes and their cards on the local database, for a logged-in non-VIP user. */
@RunWith(RobolectricTestRunner.class)
public class NoteDataTest {
    private Context ctx;
    private String uid;
    private NoteManager notes;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        uid = TestSupport.loginAs("data" + System.nanoTime(), "secret1").getObjectId();
        DataSysManager.getInstance().deleteAllData(ctx);
        notes = NoteManager.getInstance(ctx);
    }

    /** A new note as BaseAddActivity.generateCard fills it. */
    private NoteModel note(int type) {
        NoteModel n = new NoteModel();
        n.setId(UUIDUtils.createOrderId());
        n.setCreatedAt(new Date());
        n.setNoteDate(new Date());
        Calendar c = Calendar.getInstance();
        n.setYear(c.get(Calendar.YEAR));
        n.setMonth(c.get(Calendar.MONTH));
        n.setDay(c.get(Calendar.DATE));
        n.setSysStatus(0);
        n.setUpdatedAt(new Date());
        n.setNoteType(type);
        n.setUserId(uid);
        return n;
    }

    /** A note of the type saved with its card as the Add screen saves it; text is its searchable text. */
    private NoteModel save(int type, String text) {
        NoteModel n = note(type);
        long id = n.getId();
        Long cid = UUIDUtils.createOrderId();
        Date now = new Date();
        switch (type) {
            case 0:
                n.setTitle(text);
                n.setContent("<p>body of " + text + "</p>");
                break;
            case 1:
                DrawManager.getInstance(ctx).saveAll(new ArrayList<>(Arrays.asList(
                        new DrawModel(null, null, now, cid, "/img/" + cid + ".jpg", id, text, now, 0, null, uid))));
                break;
            case 2:
                MoodManager.getInstance(ctx).save(new MoodModel(null, "<p>" + text + "</p>", now, cid, 3, "开心", id, now, null, 0, null, uid));
                break;
            case 3:
                n.setTitle("list");
                ToDoModel item = new ToDoModel();
                item.setId(cid);
                item.setRelativeId(id);
                item.setItemname(text);
                item.setCreatedAt(now);
                item.setUserId(uid);
                TodoManager.getInstance(ctx).saveAll(new ArrayList<>(Arrays.asList(item)));
                break;
            case 4:
                UrlManager.getInstance(ctx).save(new UrlModel(cid, null, id, "https://x.example/", text, now, now, 0, null, uid));
                break;
            case 5:
                BankCardManager.getInstance(ctx).save(new BankCardModel(cid, null, id, text, "储蓄卡", "工商银行", "", "6222020200112233", "#336699", now, now, 0, null, uid));
                break;
            case 6:
                AccountManager.getInstance(ctx).save(new AccountModel(cid, null, id, "me@x.example", "pw", text, null, now, now, 0, null, uid));
                break;
            default:
                MindManager.getInstance(ctx).save(new MindModel(null, now, cid, "[]", "/img/m.jpg", "导图" + text, id, now, 0, null, "导图", uid));
        }
        notes.save(n);
        return n;
    }

    /** The text of the note's live card, read back through its manager; null when it has none. */
    private String card(int type, long id) {
        switch (type) {
            case 0:
                NoteModel n = notes.loadById(id);
                return n == null || n.getSysStatus() == -1 ? null : n.getTitle();
            case 1:
                List<DrawModel> d = DrawManager.getInstance(ctx).loadDrawCards(id);
                return d.isEmpty() ? null : d.get(0).getSourceData();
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
                return mm == null ? null : mm.getTitle() + mm.getMindSearchKeyWord();
        }
    }

    /** Forgets the entities the session holds, so reads come from the database as after a restart. */
    private void forget() {
        for (AbstractDao<?, ?> dao : DataBaseManager.getInstance(ctx).getDaoSession().getAllDaos()) {
            dao.detachAll();
        }
    }

    private static List<Long> ids(List<NoteModel> list) {
        List<Long> out = new ArrayList<>();
        for (NoteModel n : list) out.add(n.getId());
        return out;
    }

    @Test
    public void eachTypeIsSavedAndLoadedWithItsCard() {
        String[] expected = {"t0", "t1", "开心<p>t2</p>", "t3", "t4 https://x.example/", "t56222020200112233",
                "t6me@x.example", "导图导图t7"};
        long[] id = new long[8];
        for (int type = 0; type < 8; type++) id[type] = save(type, "t" + type).getId();
        forget();
        assertEquals(8, notes.loadTypeDefaultAll().size());
        for (int type = 0; type < 8; type++) {
            List<NoteModel> ofType = notes.loadNotesByNoteType(type);
            assertEquals(Arrays.asList(id[type]), ids(ofType));
            assertEquals(uid, ofType.get(0).getUserId());
            assertEquals("type " + type, expected[type], card(type, id[type]));
        }
    }

    @Test
    public void collectAndUncollect() {
        NoteModel n = save(0, "fav");
        save(0, "other");
        n.setSysStatus(1);
        n.setIsCollected(true);
        notes.save(n);
        forget();
        assertEquals(Arrays.asList(n.getId()), ids(notes.loadCollectNotes()));
        n.setIsCollected(false);
        notes.save(n);
        forget();
        assertTrue(notes.loadCollectNotes().isEmpty());
    }

    @Test
    public void binRestoreAndDeleteForGoodTakeTheCards() {
        NoteModel kept = save(0, "kept");
        notes.deleteNoteToBin(kept);
        forget();
        assertEquals(Arrays.asList(kept.getId()), ids(notes.loadTrashAll()));
        assertTrue(notes.loadTypeDefaultAll().isEmpty());
        notes.recoverNote(notes.loadById(kept.getId()));
        forget();
        assertTrue(notes.loadTrashAll().isEmpty());
        assertEquals(Arrays.asList(kept.getId()), ids(notes.loadTypeDefaultAll()));

        List<NoteModel> all = new ArrayList<>();
        for (int i = 0; i < 16; i++) all.add(save(i % 8, "gone" + i));
        for (NoteModel n : all) notes.deleteNoteToBin(n);
        assertEquals(16, notes.loadTrashAll().size());
        for (NoteModel n : all.subList(0, 8)) notes.deleteNote(n);
        notes.deleteNotes(notes.loadTrashAll());
        forget();
        assertTrue(notes.loadTrashAll().isEmpty());
        assertEquals(Arrays.asList(kept.getId()), ids(notes.loadTypeDefaultAll()));
        for (NoteModel n : all) assertNull("type " + n.getNoteType(), card(n.getNoteType(), n.getId()));
    }

    @Test
    public void keywordFindsNotesByTitleBodyAndCards() {
        long[] id = new long[8];
        for (int type = 0; type < 8; type++) id[type] = save(type, "词" + type).getId();
        assertEquals(Arrays.asList(id[0]), ids(notes.loadNotesByKeyword("词0")));
        assertEquals(Arrays.asList(id[0]), ids(notes.loadNotesByKeyword("body of")));
        assertTrue(notes.loadNotesByKeyword("<p>").isEmpty());
        for (int type = 2; type < 8; type++) {
            assertEquals("type " + type, Arrays.asList(id[type]), ids(notes.loadNotesByKeyword("词" + type)));
        }
        notes.deleteNoteToBin(notes.loadById(id[6]));
        assertTrue(notes.loadNotesByKeyword("词6").isEmpty());
    }

    @Test
    public void notebooksAddRenameAndDelete() {
        NoteBookModel book = new NoteBookModel();
        book.setId(UUIDUtils.createOrderId());
        book.setSysStatus(0);
        book.setCreatedAt(new Date());
        book.setNoteBookName("工作");
        book.setUserId(uid);
        NoteBookManager books = NoteBookManager.getInstance(ctx);
        books.saveNoteBook(book);
        NoteModel n = note(0);
        n.setTitle("in book");
        n.setNoteBookId(book.getId());
        notes.save(n);
        forget();
        assertTrue(books.isNoteBookExits("工作"));
        assertEquals(Arrays.asList(n.getId()), ids(notes.loadNotesByNoteBookId(book.getId())));

        book.setSysStatus(1);
        book.setUpdatedAt(new Date());
        book.setNoteBookName("生活");
        books.saveNoteBook(book);
        forget();
        assertEquals("生活", books.loadNoteBooks().get(0).getNoteBookName());
        assertTrue(!books.isNoteBookExits("工作"));

        List<NoteModel> inBook = notes.loadNotesByNoteBookId(book.getId());
        for (NoteModel m : inBook) {
            m.setIsRecycleBin(true);
            m.setNoteBookId(null);
            m.setSysStatus(1);
        }
        notes.saveAll(inBook);
        books.delete(book);
        forget();
        assertTrue(books.loadNoteBooks().isEmpty());
        assertEquals(0, books.getNoteBookCounts());
        assertEquals(Arrays.asList(n.getId()), ids(notes.loadTrashAll()));
    }

    @Test
    public void wordCountsAddUpEachTypesText() {
        NoteModel text = note(0);
        text.setTitle("Hi");
        text.setContent("<p>a b</p>");
        notes.save(text);
        assertEquals(5, notes.getNoteWordsByNoteId(text.getId()));
        for (int type = 1; type < 8; type++) save(type, "xy");
        // text 5, draw 0, mood 2+2, to-do 2+4, link 2+18, bank card 2+3+4+16, account 2+12+2, mind 2+4
        assertEquals(5 + 4 + 6 + 20 + 25 + 16 + 6, notes.getNoteWordsOfNotes());
    }
}
