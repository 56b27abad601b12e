package com.dalsanex.lightnote.ui;

import com.dalsanex.lightnote.TestSupport;
import com.dalsanex.lightnote.manager.AccountManager;
import com.dalsanex.lightnote.manager.BankCardManager;
import com.dalsanex.lightnote.manager.DrawManager;
import com.dalsanex.lightnote.manager.MindManager;
import com.dalsanex.lightnote.manager.MoodManager;
import com.dalsanex.lightnote.manager.NoteManager;
import com.dalsanex.lightnote.manager.TodoManager;
import com.dalsanex.lightnote.manager.UrlManager;
import com.dalsanex.lightnote.model.AccountModel;
import com.dalsanex.lightnote.model.BankCardModel;
import com.dalsanex.lightnote.model.DrawModel;
import com.dalsanex.lightnote.model.MindModel;
import com.dalsanex.lightnote.model.MoodModel;
import com.dalsanex.lightnote.model.NoteModel;
import com.dalsanex.lightnote.model.ToDoModel;
import com.dalsanex.lightnote.model.UrlModel;
import com.dalsanex.lightnote.utils.UUIDUtils;

import java.util.Arrays;
import java.util.Date;

import cn.leancloud.LCUser;

/** Notes made through the managers as the editors save them. */
class Notes {
    static String user() {
        return LCUser.getCurrentUser().getObjectId();
    }

    /** A note of the type, dated daysAgo before now; the type's own record as its editor makes it. */
    static NoteModel make(int type, String title, int daysAgo) {
        Date now = new Date();
        NoteModel n = TestSupport.unsavedNote(type, title, new Date(System.currentTimeMillis() - daysAgo * TestSupport.DAY));
        long id = n.getId();
        n.setUpdatedAt(now);
        if (type == 0) {
            n.setContent("<p>body of " + title + "</p>");
            n.setPaper("file://bg_paper_blue");
        } else if (type == 1) {
            DrawModel d = new DrawModel();
            d.setId(UUIDUtils.createOrderId());
            d.setRelativeId(id);
            d.setUserId(user());
            d.setImageUrl("file:///nonexistent/" + id + ".jpg");
            d.setCreatedAt(now);
            d.setUpdatedAt(now);
            DrawManager.getInstance(TestSupport.app()).saveAll(Arrays.asList(d));
        } else if (type == 2) {
            MoodModel m = new MoodModel();
            m.setId(UUIDUtils.createOrderId());
            m.setRelativeId(id);
            m.setUserId(user());
            m.setMoodPicIndex(3);
            m.setMood("开心");
            m.setContent("<p>mood of " + title + "</p>");
            m.setCreatedAt(now);
            m.setUpdatedAt(now);
            MoodManager.getInstance(TestSupport.app()).save(m);
        } else if (type == 3) {
            ToDoModel t = new ToDoModel();
            t.setId(UUIDUtils.createOrderId());
            t.setRelativeId(id);
            t.setUserId(user());
            t.setItemname("buy milk");
            t.setCreatedAt(now);
            t.setUpdatedAt(now);
            TodoManager.getInstance(TestSupport.app()).saveAll(Arrays.asList(t));
        } else if (type == 4) {
            UrlModel u = new UrlModel();
            u.setId(UUIDUtils.createOrderId());
            u.setRelativeId(id);
            u.setUserId(user());
            u.setUrl("https://example.org/" + title);
            u.setTitle(title);
            u.setCreatedAt(now);
            u.setUpdatedAt(now);
            UrlManager.getInstance(TestSupport.app()).save(u);
        } else if (type == 5) {
            BankCardModel b = new BankCardModel();
            b.setId(UUIDUtils.createOrderId());
            b.setRelativeId(id);
            b.setUserId(user());
            b.setBankNumber("6222020200112233445");
            b.setBankName("工商银行");
            b.setBankCardType("借记卡");
            b.setBankHolderName("张三");
            b.setOpenBank("北京分行");
            b.setCreatedAt(now);
            b.setUpdatedAt(now);
            BankCardManager.getInstance(TestSupport.app()).save(b);
        } else if (type == 6) {
            AccountModel a = new AccountModel();
            a.setId(UUIDUtils.createOrderId());
            a.setRelativeId(id);
            a.setUserId(user());
            a.setAccountName("mail");
            a.setAccountAccount("me@example.org");
            a.setAccountPassword("pw123456");
            a.setCreatedAt(now);
            a.setUpdatedAt(now);
            AccountManager.getInstance(TestSupport.app()).save(a);
        } else if (type == 7) {
            MindModel m = new MindModel();
            m.setId(UUIDUtils.createOrderId());
            m.setRelativeId(id);
            m.setUserId(user());
            m.setTitle("plan " + title);
            m.setMindShot("/nonexistent/" + id + ".jpg");
            m.setMindData("[{\"name\":\"plan\",\"root\":true,\"Id\":1}]");
            m.setCreatedAt(now);
            m.setUpdatedAt(now);
            MindManager.getInstance(TestSupport.app()).save(m);
        }
        NoteManager.getInstance(TestSupport.app()).save(n);
        return n;
    }
}
