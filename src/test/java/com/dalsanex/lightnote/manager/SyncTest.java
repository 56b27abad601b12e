package com.dalsanex.lightnote.manager;

import static com.dalsanex.lightnote.TestSupport.makeVip;
import static com.dalsanex.lightnote.TestSupport.onServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dalsanex.lightnote.TestSupport;
import com.dalsanex.lightnote.model.*;
import com.dalsanex.lightnote.utils.UUIDUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import cn.leancloud.LCUser;

@RunWith(RobolectricTestRunner.class)
public class SyncTest {
    private static final String[] CLASSES = {"Note", "Draw", "Mood", "ToDo", "Link", "BankCard", "Account", "Mind"};
    private final Context ctx = RuntimeEnvironment.getApplication();
    private String uid;

    @After
    public void logOut() {
        LCUser.logOut();
    }

    private void user() {
        uid = TestSupport.freshUser("sync").getObjectId();
    }

    /** Blocking manager calls run off the main thread, as the app runs them. */
    private static void offMain(Runnable work) {
        Thread t = new Thread(work);
        t.start();
        TestSupport.idleUntil(() -> !t.isAlive());
    }

    private boolean sync() {
        boolean[] ok = {false};
        offMain(() -> ok[0] = DataSysManager.getInstance().sysData(ctx));
        return ok[0];
    }

    /** One note of each type 0-7, each saved as its editor saves it: the card first, then the note. */
    private List<NoteModel> saveOneOfEach() {
        List<NoteModel> notes = new ArrayList<>();
        Date now = new Date();
        for (int type = 0; type < 8; type++) {
            NoteModel n = TestSupport.unsavedNote(type, "title" + type, now);
            n.setContent("<p>body</p>");
            notes.add(n);
        }
        offMain(() -> {
            DrawModel draw = new DrawModel();
            draw.setId(UUIDUtils.createOrderId());
            draw.setSourceData("{}");
            MoodModel mood = new MoodModel();
            mood.setId(UUIDUtils.createOrderId());
            mood.setMood("开心");
            ToDoModel todo = new ToDoModel();
            todo.setId(UUIDUtils.createOrderId());
            todo.setItemname("milk");
            UrlModel url = new UrlModel();
            url.setId(UUIDUtils.createOrderId());
            url.setUrl("https://a.example");
            url.setTitle("A");
            BankCardModel card = new BankCardModel();
            card.setId(UUIDUtils.createOrderId());
            card.setBankNumber("6222020200112233445");
            card.setBankHolderName("Li Lei");
            AccountModel account = new AccountModel();
            account.setId(UUIDUtils.createOrderId());
            account.setAccountName("mail");
            account.setAccountAccount("lilei");
            account.setAccountPassword("pa55word");
            MindModel mind = new MindModel();
            mind.setId(UUIDUtils.createOrderId());
            mind.setTitle("思维导图");
            mind.setMindData("[{\"name\":\"思维导图\",\"root\":true}]");
            draw.setRelativeId(notes.get(1).getId()); mood.setRelativeId(notes.get(2).getId());
            todo.setRelativeId(notes.get(3).getId()); url.setRelativeId(notes.get(4).getId());
            card.setRelativeId(notes.get(5).getId()); account.setRelativeId(notes.get(6).getId());
            mind.setRelativeId(notes.get(7).getId());
            draw.setUserId(uid); mood.setUserId(uid); todo.setUserId(uid); url.setUserId(uid);
            card.setUserId(uid); account.setUserId(uid); mind.setUserId(uid);
            draw.setCreatedAt(now); mood.setCreatedAt(now); todo.setCreatedAt(now); url.setCreatedAt(now);
            card.setCreatedAt(now); account.setCreatedAt(now); mind.setCreatedAt(now);
            draw.setUpdatedAt(now); mood.setUpdatedAt(now); todo.setUpdatedAt(now); url.setUpdatedAt(now);
            card.setUpdatedAt(now); account.setUpdatedAt(now); mind.setUpdatedAt(now);
            DrawManager.getInstance(ctx).saveAll(new ArrayList<>(List.of(draw)));
            MoodManager.getInstance(ctx).save(mood);
            TodoManager.getInstance(ctx).saveAll(new ArrayList<>(List.of(todo)));
            UrlManager.getInstance(ctx).save(url);
            BankCardManager.getInstance(ctx).save(card);
            AccountManager.getInstance(ctx).save(account);
            MindManager.getInstance(ctx).save(mind);
            for (NoteModel n : notes) NoteManager.getInstance(ctx).save(n);
        });
        return notes;
    }

    @Test
    public void vipNotesGoUpComeDownOnASecondDeviceAndDeletesReachTheServer() {
        user();
        makeVip();
        List<NoteModel> notes = saveOneOfEach();
        for (String cls : CLASSES) {
            assertEquals(cls, cls.equals("Note") ? 8 : 1, onServer(cls).size());
        }
        Map<String, Object> account = onServer("Account").get(0), card = onServer("BankCard").get(0);
        assertNotEquals("pa55word", account.get("password"));
        assertNotEquals("lilei", account.get("account"));
        assertNotEquals("6222020200112233445", card.get("bankNumber"));
        assertNotEquals("Li Lei", card.get("bankHolderName"));

        DataSysManager.getInstance().deleteAllData(ctx);
        assertTrue(sync());
        NoteManager nm = NoteManager.getInstance(ctx);
        assertEquals(8, nm.loadTypeDefaultAll().size());
        assertEquals("<p>body</p>", nm.loadById(notes.get(0).getId()).getContent());
        assertEquals(1, DrawManager.getInstance(ctx).loadDrawCards(notes.get(1).getId()).size());
        assertEquals("开心", MoodManager.getInstance(ctx).loadMoodByNoteId(notes.get(2).getId()).getMood());
        assertEquals("milk", TodoManager.getInstance(ctx).loadToDoCards(notes.get(3).getId()).get(0).getItemname());
        assertEquals("https://a.example", UrlManager.getInstance(ctx).loadUrl(notes.get(4).getId()).getUrl());
        BankCardModel c = BankCardManager.getInstance(ctx).loadBankCard(notes.get(5).getId());
        assertEquals("6222020200112233445 Li Lei", c.getBankNumber() + " " + c.getBankHolderName());
        AccountModel a = AccountManager.getInstance(ctx).loadAccountByNoteId(notes.get(6).getId());
        assertEquals("lilei pa55word", a.getAccountAccount() + " " + a.getAccountPassword());
        assertEquals("思维导图", MindManager.getInstance(ctx).loadMindByNoteId(notes.get(7).getId()).getTitle());

        offMain(() -> {
            for (int type : new int[]{4, 6}) {
                nm.deleteNote(nm.loadById(notes.get(type).getId()));
            }
        });
        assertEquals(6, onServer("Note").size());
        assertEquals(0, onServer("Link").size() + onServer("Account").size());
        assertNull(nm.loadById(notes.get(4).getId()));
    }

    @Test
    public void nonVipSavesStayLocalUntilAVipSyncPushesThem() {
        user();
        List<NoteModel> notes = saveOneOfEach();
        for (String cls : CLASSES) {
            assertEquals(cls, 0, onServer(cls).size());
        }
        assertEquals(8, NoteManager.getInstance(ctx).loadTypeDefaultAll().size());

        makeVip();
        assertTrue(sync());
        for (String cls : CLASSES) {
            assertEquals(cls, cls.equals("Note") ? 8 : 1, onServer(cls).size());
        }
        UrlModel url = UrlManager.getInstance(ctx).loadUrl(notes.get(4).getId());
        assertEquals(9, url.getSysStatus());
        assertEquals(notes.get(4).getUpdatedAt(), url.getUpdatedAt());
        assertNotNull(url.getSysTime());
    }
}
