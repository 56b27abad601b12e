/*
 * Tests cloud sync against the in-process server that `TestApp` provides, where `onServer` lists a
 * class's stored objects. Blocking manager calls run on a worker thread through `offMain`, which
 * returns only once that thread has ended. The tests cover three cases. A member's saves upload at
 * once with account and bank fields stored unreadable, come back after a local wipe and sync, and
 * deletes remove server rows. A non-member's saves stay local until a member sync. A local delete
 * outlasts a later server edit, while a local edit still goes up.
 */
package com.dalsanex.lightnote.manager;

import static com.dalsanex.lightnote.TestSupport.makeVip;
import static com.dalsanex.lightnote.TestSupport.onServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dalsanex.lightnote.TestApp;
import com.dalsanex.lightnote.TestSupport;
import com.dalsanex.lightnote.model.*;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import cn.leancloud.LCUser;

@RunWith(RobolectricTestRunner.class)
public class SyncTest {
    /**
     * Server class names in note-type order 0 to 7: one "Note" row per note plus one card row per
     * type.
     */
    private static final String[] CLASSES = {"Note", "Draw", "Mood", "ToDo", "Link", "BankCard", "Account", "Mind"};
    private final Context ctx = RuntimeEnvironment.getApplication();

    @After
    public void logOut() {
        // Ends the cloud session after each test, so the next test's `freshUser` starts without a
        // logged-in user.
        LCUser.logOut();
    }

    /** Blocking manager calls run off the main thread, as the app runs them. */
    private static void offMain(Runnable work) {
        Thread t = new Thread(work);
        t.start();
        // The condition polls the worker, so `offMain` returns only after the work has finished or
        // thrown.
        TestSupport.idleUntil(() -> !t.isAlive());
    }

    private boolean sync() {
        // The array is a holder the lambda can write to. It stays false if `sysData` throws on the
        // worker.
        boolean[] ok = {false};
        offMain(() -> ok[0] = DataSysManager.getInstance().sysData(ctx));
        return ok[0];
    }

    /** One note of each type 0-7, off the main thread. */
    private List<NoteModel> saveOneOfEach() {
        // Filled on the worker and read only after `offMain` returns, so the full list is visible
        // to the caller.
        List<NoteModel> notes = new ArrayList<>();
        offMain(() -> {
            for (int type = 0; type < 8; type++) notes.add(TestSupport.note(type, "title" + type, "text" + type, null, new Date()));
        });
        return notes;
    }

    @Test
    public void vipNotesGoUpComeDownOnASecondDeviceAndDeletesReachTheServer() {
        TestSupport.freshUser("sync");
        makeVip();
        List<NoteModel> notes = saveOneOfEach();
        for (String cls : CLASSES) {
            // Eight "Note" rows, one per note, and a single row for each card class.
            assertEquals(cls, cls.equals("Note") ? 8 : 1, onServer(cls).size());
        }
        // The plain values `TestSupport.note` puts into the account and bank cards must not appear
        // as stored on the server.
        Map<String, Object> account = onServer("Account").get(0), card = onServer("BankCard").get(0);
        assertNotEquals("pw123456", account.get("password"));
        assertNotEquals("me@example.org", account.get("account"));
        assertNotEquals("6222020200112233445", card.get("bankNumber"));
        assertNotEquals("text5", card.get("bankHolderName"));

        // Wipes the local data so everything read below must come back from the server through
        // `sysData`.
        DataSysManager.getInstance().deleteAllData(ctx);
        assertTrue(sync());
        NoteManager nm = NoteManager.getInstance(ctx);
        assertEquals(8, nm.loadTypeDefaultAll().size());
        assertEquals("<p>text0</p>", nm.loadById(notes.get(0).getId()).getContent());
        assertEquals(1, DrawManager.getInstance(ctx).loadDrawCards(notes.get(1).getId()).size());
        assertEquals("开心", MoodManager.getInstance(ctx).loadMoodByNoteId(notes.get(2).getId()).getMood());
        assertEquals("text3", TodoManager.getInstance(ctx).loadToDoCards(notes.get(3).getId()).get(0).getItemname());
        assertEquals("https://example.org/title4", UrlManager.getInstance(ctx).loadUrl(notes.get(4).getId()).getUrl());
        BankCardModel c = BankCardManager.getInstance(ctx).loadBankCard(notes.get(5).getId());
        assertEquals("6222020200112233445 text5", c.getBankNumber() + " " + c.getBankHolderName());
        AccountModel a = AccountManager.getInstance(ctx).loadAccountByNoteId(notes.get(6).getId());
        assertEquals("me@example.org pw123456", a.getAccountAccount() + " " + a.getAccountPassword());
        assertEquals("text7", MindManager.getInstance(ctx).loadMindByNoteId(notes.get(7).getId()).getTitle());

        offMain(() -> {
            // Types 4 and 6 are the link and account notes. Deleting them must take the server
            // "Note" count from 8 to 6 and remove their card rows.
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
        TestSupport.freshUser("sync");
        List<NoteModel> notes = saveOneOfEach();
        for (String cls : CLASSES) {
            // Without membership, no class gets a single row on the server.
            assertEquals(cls, 0, onServer(cls).size());
        }
        assertEquals(8, NoteManager.getInstance(ctx).loadTypeDefaultAll().size());

        makeVip();
        assertTrue(sync());
        for (String cls : CLASSES) {
            assertEquals(cls, cls.equals("Note") ? 8 : 1, onServer(cls).size());
        }
        UrlModel url = UrlManager.getInstance(ctx).loadUrl(notes.get(4).getId());
        // After the push, the local link card is marked with status 9 and a sync time, while its
        // `updatedAt` stays equal to its note's.
        assertEquals(9, url.getSysStatus());
        assertEquals(notes.get(4).getUpdatedAt(), url.getUpdatedAt());
        assertNotNull(url.getSysTime());
    }

    @Test
    public void aDeleteHereOutlastsALaterEditElsewhereAndAnEditHereGoesUp() {
        TestSupport.freshUser("sync");
        makeVip();
        List<NoteModel> notes = new ArrayList<>();
        offMain(() -> {
            notes.add(TestSupport.note(4, "kept", 0));
            notes.add(TestSupport.note(4, "gone", 0));
        });
        // Finds the server row for the "gone" note by its URL, which ends with the note's title.
        Map<String, Object> gone = onServer("Link").stream().filter(r -> r.get("url").toString().endsWith("gone")).findFirst().get();
        // Renames it on the server, as another device would, after it was uploaded here.
        TestApp.server.updateObject("Link", (String) gone.get("objectId"), Map.of("urlTitle", "renamed elsewhere"));
        // The membership ends, so what is done here stays local until the next member sync.
        TestApp.server.updateObject("_User", LCUser.getCurrentUser().getObjectId(), Map.of("vipEndTime", new Date(System.currentTimeMillis() - 1000)));
        // Reloads the user so the local session sees the expired membership.
        TestSupport.refetch();
        UrlManager links = UrlManager.getInstance(ctx);
        offMain(() -> {
            links.deleteUrlByNoteId(notes.get(1).getId());
            UrlModel kept = links.loadUrl(notes.get(0).getId());
            kept.setTitle("edited here");
            // Status 1 and a new `updatedAt` mark the card as changed, so the next sync sends it
            // up.
            kept.setSysStatus(1);
            kept.setUpdatedAt(new Date());
            links.save(kept);
        });

        makeVip();
        assertTrue(sync());
        // Only the locally edited link remains. The rename made elsewhere did not bring back the
        // row deleted here.
        assertEquals(List.of("edited here"), onServer("Link").stream().map(r -> r.get("urlTitle")).collect(Collectors.toList()));
        assertNull(links.loadUrl(notes.get(1).getId()));
    }
}
