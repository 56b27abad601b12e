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
import com.dalsanex.lightnote.manager.AccountManager;
import com.dalsanex.lightnote.manager.BankCardManager;
import com.dalsanex.lightnote.manager.MindManager;
import com.dalsanex.lightnote.manager.MoodManager;
import com.dalsanex.lightnote.manager.NoteManager;
import com.dalsanex.lightnote.manager.TodoManager;
import com.dalsanex.lightnote.manager.UrlManager;
import com.dalsanex.lightnote.model.AccountModel;
import com.dalsanex.lightnote.model.BankCardModel;
import com.dalsanex.lightnote.model.MindModel;
import com.dalsanex.lightnote.model.MoodModel;
import com.dalsanex.lightnote.model.NoteModel;
import com.dalsanex.lightnote.model.ToDoModel;
import com.dalsanex.lightnote.model.UrlModel;
import com.dalsanex.lightnote.utils.UUIDUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private Long card(int type) {
        return note(type, "t" + type, null, null, new Date()).getId();
    }

    @Test
    public void keywordFindsTitlesBodiesAndCards() {
        String u = freshUser().getObjectId();
        Date now = new Date();
        NoteModel tart = note(0, "kiwi tart", "<p>plain</p>", null, now);
        note(0, "pie", "<p>with <b>kiwi</b></p>", null, now);
        note(0, "apple", "<p>none</p>", null, now);
        NoteManager.getInstance(app()).deleteNoteToBin(note(0, "kiwi binned", null, null, now));
        TodoManager.getInstance(app()).saveAll(Collections.singletonList(new ToDoModel(UUIDUtils.createOrderId(), now, now, false, "buy kiwi", 0, null, 0, null, null, card(3), u)));
        UrlManager.getInstance(app()).save(new UrlModel(UUIDUtils.createOrderId(), null, card(4), "https://kiwi.example", "fruit", now, now, 0, null, u));
        BankCardManager.getInstance(app()).save(new BankCardModel(UUIDUtils.createOrderId(), null, card(5), "Kiwi Li", "储蓄卡", "工商银行", null, "6222020000000000", null, now, now, 0, null, u));
        AccountManager.getInstance(app()).save(new AccountModel(UUIDUtils.createOrderId(), null, card(6), "me", "pw", "kiwi mail", null, now, now, 0, null, u));
        MoodManager.getInstance(app()).save(new MoodModel(null, "<p>kiwi day</p>", now, UUIDUtils.createOrderId(), 0, "开心", card(2), now, null, 0, null, u));
        MindManager.getInstance(app()).save(new MindModel(null, now, UUIDUtils.createOrderId(), null, null, null, card(7), now, 0, null, "kiwi plan", u));

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText field = search.findViewById(R.id.et_search);
        RecyclerView list = search.findViewById(R.id.rcv_search_note);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("关键词不能为空", ShadowToast.getTextOfLatestToast());
        field.setText("kiwi");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(8, list.getAdapter().getItemCount());
        field.setText("tart");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(Collections.singletonList("kiwi tart"), titles(list));
        tart.setTitle("kiwi pie");
        NoteManager.getInstance(app()).save(tart);
        EventManager.postRefreshNoteEvent(new RefreshNoteDataEvent());
        assertEquals("edited elsewhere: no rows left", Collections.emptyList(), rows(list));
        assertTrue(TestSupport.texts(search.getWindow().getDecorView()).contains("没有找到相关数据哦"));
    }
}
