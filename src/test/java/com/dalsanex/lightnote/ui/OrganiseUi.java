package com.dalsanex.lightnote.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.TestSupport;

import java.util.ArrayList;
import java.util.List;

/** Steps the notebook, bin, search, calendar and export tests share. */
final class OrganiseUi {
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
        return TestSupport.dialog() instanceof MaterialDialog ? (MaterialDialog) TestSupport.dialog() : null;
    }

    static MaterialDialog sheet(View row, String item) {
        return sheet(row, R.id.iv_action, item);
    }

    static void ok(MaterialDialog dialog) {
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        TestSupport.idleUntil(() -> true);
    }

    /** Clicks the view showing the text (or its clickable parent) in the latest dialog. */
    static void tap(String text) {
        tap(TestSupport.dialog().getWindow().getDecorView(), text);
    }

    static void tap(View root, String text) {
        View v = TestSupport.find(root, f -> f.isShown() && f instanceof TextView && text.equals(((TextView) f).getText().toString()));
        if (v == null) throw new AssertionError("no " + text + " in " + TestSupport.texts(root));
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        TestSupport.idleUntil(() -> true);
    }
}
