/*
 * Drives the account note editor (type 6) for a member. Save is refused with a toast until the
 * name, then the account, is filled in. After saving, the current user's "Account" row on the test
 * server contains none of the plain values. Local data is then wiped, so the detail screen found
 * on the main screen must have come back from the server with readable values. Editing the account
 * updates the same note rather than adding one.
 */
package com.dalsanex.lightnote.ui;

import static com.dalsanex.lightnote.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.TestSupport;
import com.dalsanex.lightnote.TestApp;
import com.dalsanex.lightnote.manager.DataSysManager;
import com.dalsanex.lightnote.manager.NoteManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import cn.leancloud.LCUser;

@RunWith(RobolectricTestRunner.class)
public class AccountNoteTest {

    @Test
    public void accountNeedsNameAndAccountAndItsCloudCopyIsEncrypted() {
        MainActivity main = Screens.start("account");
        TestSupport.makeVip();
        // Opens the editor for note type 6 from the main screen.
        AddAccountActivity editor = Screens.write(main, false, 6);
        TestSupport.save(editor);
        assertEquals("名称不能为空", TestSupport.toast());
        Screens.field(editor, R.id.et_name).setText("Mail");
        TestSupport.save(editor);
        assertEquals("账号不能为空", TestSupport.toast());
        Screens.field(editor, R.id.et_account).setText("me@example.org");
        Screens.field(editor, R.id.et_pwd).setText("s3cret!");
        TestSupport.saveAndWait(editor);

        String user = LCUser.getCurrentUser().getObjectId();
        // Picks the row whose user pointer refers to the current user's object id.
        Map<String, Object> cloud = TestApp.server.findObjects("Account").stream()
                .filter(a -> a.get("user").toString().contains(user)).findFirst().get();
        for (String plain : List.of("Mail", "me@example.org", "s3cret!")) {
            // Searching the joined string of all values checks every field at once.
            assertFalse(cloud.values().toString().contains(plain));
        }
        // After the wipe, the note shown below can only have come back through sync.
        DataSysManager.getInstance().deleteAllData(RuntimeEnvironment.getApplication());
        main = Screens.main();
        NoteDetailInfoActivity detail = Screens.detail(main, "me@example.org");
        assertTrue(texts(detail.findViewById(R.id.ll_container)).containsAll(List.of("Mail", "s3cret!")));

        AddAccountActivity edit = Screens.edit(detail);
        // The editor is filled with the readable password.
        assertEquals("s3cret!", Screens.field(edit, R.id.et_pwd).getText().toString());
        Screens.field(edit, R.id.et_account).setText("me@example.com");
        TestSupport.saveAndWait(edit);
        assertTrue(texts(Screens.detail(main, "me@example.com").findViewById(R.id.ll_container)).contains("s3cret!"));
        // Still exactly one type-6 note, so the edit changed the existing note.
        assertEquals(1, NoteManager.getInstance(RuntimeEnvironment.getApplication()).loadNotesByNoteType(6).size());
    }
}
