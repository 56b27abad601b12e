package com.dalsanex.lightnote.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.TestApp;
import com.dalsanex.lightnote.TestSupport;
import com.dalsanex.lightnote.manager.DataSysManager;
import com.dalsanex.lightnote.manager.NoteBookManager;
import com.dalsanex.lightnote.manager.NoteManager;
import com.dalsanex.lightnote.model.NoteBookModel;
import com.dalsanex.lightnote.model.NoteModel;
import com.dalsanex.lightnote.utils.UUIDUtils;
import com.dalsanex.lightnote.utils.VipUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import cn.leancloud.LCUser;

/** Steps the notebook, bin, search, calendar and export tests share. */
final class OrganiseUi {
    static Context ctx() {
        return RuntimeEnvironment.getApplication();
    }

    /** A fresh user logged in, with no local data. */
    static LCUser freshUser() {
        LCUser user = TestSupport.loginAs("u" + System.nanoTime(), "secret1");
        DataSysManager.getInstance().deleteAllData(ctx());
        return user;
    }

    /** Makes the current user VIP on the stand-in, then logs in again so the app sees it. */
    static void makeVip() {
        LCUser user = LCUser.getCurrentUser();
        Map<String, Object> vip = new HashMap<>();
        vip.put("vipStartTime", new Date(System.currentTimeMillis() - 86400000L));
        vip.put("vipEndTime", new Date(System.currentTimeMillis() + 86400000L));
        TestApp.server.updateObject("_User", user.getObjectId(), vip);
        LCUser.logIn(user.getUsername(), "secret1").subscribe();
        TestSupport.idleUntil(VipUtils::isVip);
    }

    static NoteBookModel book(String name) {
        NoteBookModel b = new NoteBookModel();
        b.setId(UUIDUtils.createOrderId());
        b.setNoteBookName(name);
        b.setCreatedAt(new Date());
        b.setUserId(LCUser.getCurrentUser().getObjectId());
        NoteBookManager.getInstance(ctx()).saveNoteBook(b);
        return b;
    }

    /** A note as the editors save it: type, title, HTML body, notebook and date. */
    static NoteModel note(int type, String title, String content, Long bookId, Date date) {
        NoteModel n = new NoteModel();
        n.setId(UUIDUtils.createOrderId());
        n.setTitle(title);
        n.setContent(content);
        n.setNoteType(type);
        n.setNoteBookId(bookId);
        n.setNoteDate(date);
        n.setCreatedAt(date);
        n.setUpdatedAt(date);
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        n.setYear(c.get(Calendar.YEAR));
        n.setMonth(c.get(Calendar.MONTH));
        n.setDay(c.get(Calendar.DATE));
        n.setUserId(LCUser.getCurrentUser().getObjectId());
        NoteManager.getInstance(ctx()).save(n);
        return n;
    }

    private static int seq;

    /** A text note, each one a millisecond newer than the last. */
    static NoteModel note(String title, Long bookId) {
        return note(0, title, "<p>" + title + " body</p>", bookId, new Date(System.currentTimeMillis() + seq++));
    }

    /** The visible texts of each row of a list. */
    static List<String> rows(RecyclerView list) {
        TestSupport.idleUntil(() -> !list.isLayoutRequested());
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(String.join("|", TestSupport.texts(list.getChildAt(i))));
        }
        return out;
    }

    /** The first text of each row: a note's or notebook's title. */
    static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (String row : rows(list)) out.add(row.split("\\|")[0]);
        return out;
    }

    /** Opens a row's menu, picks the item; returns the dialog it opens, if one. */
    static MaterialDialog sheet(View row, int menu, String item) {
        row.findViewById(menu).performClick();
        tap(item);
        return dialog() instanceof MaterialDialog ? (MaterialDialog) dialog() : null;
    }

    static MaterialDialog sheet(View row, String item) {
        return sheet(row, R.id.iv_action, item);
    }

    static void ok(MaterialDialog dialog) {
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        TestSupport.idleUntil(() -> true);
    }

    static Dialog dialog() {
        TestSupport.idleUntil(() -> true);
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks the view showing the text (or its clickable parent) in the latest dialog. */
    static void tap(String text) {
        tap(dialog().getWindow().getDecorView(), text);
    }

    static void tap(View root, String text) {
        View v = find(root, f -> f.isShown() && f instanceof TextView && text.equals(((TextView) f).getText().toString()));
        if (v == null) throw new AssertionError("no " + text + " in " + TestSupport.texts(root));
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        TestSupport.idleUntil(() -> true);
    }

    static View find(View v, Predicate<View> match) {
        if (match.test(v)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), match);
            if (f != null) return f;
        }
        return null;
    }
}
