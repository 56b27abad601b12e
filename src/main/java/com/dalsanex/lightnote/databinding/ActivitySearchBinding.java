/*
 * Holds typed references to the views of the search screen's layout so callers reach them without
 * repeated lookups. Either inflate overload creates the layout and passes its root view to bind.
 * bind finds each required child by ID, throws on the first one absent, and calls the private
 * constructor only when all are present. The root LinearLayout serves as both the object returned
 * by getRoot and the progressActivity field.
 */
package com.dalsanex.lightnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsanex.lightnote.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaButton;
import com.qmuiteam.qmui.widget.QMUIEmptyView;

public final class ActivitySearchBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final QMUIAlphaButton btnCancel;

    @NonNull
    public final QMUIEmptyView emptyView;

    @NonNull
    public final EditText etSearch;

    @NonNull
    public final ImageView ivEmpty;

    /**
     * No ID lookup fills this field: bind assigns the root view itself, so progressActivity and
     * getRoot return the same LinearLayout.
     */
    @NonNull
    public final LinearLayout progressActivity;

    @NonNull
    public final RecyclerView rcvSearchNote;

    @NonNull
    public final RelativeLayout rlTitle;

    /**
     * Only bind calls this, and only after every lookup succeeded, so each argument is non-null as
     * annotated.
     */
    private ActivitySearchBinding(@NonNull LinearLayout rootView, @NonNull QMUIAlphaButton btnCancel,
            @NonNull QMUIEmptyView emptyView, @NonNull EditText etSearch, @NonNull ImageView ivEmpty,
            @NonNull LinearLayout progressActivity, @NonNull RecyclerView rcvSearchNote,
            @NonNull RelativeLayout rlTitle) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.emptyView = emptyView;
        this.etSearch = etSearch;
        this.ivEmpty = ivEmpty;
        this.progressActivity = progressActivity;
        this.rcvSearchNote = rcvSearchNote;
        this.rlTitle = rlTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the parent for layout parameters only, so inflate returns the
        // layout's own root; with true it would return parent, and bind would search the wrong
        // view.
        View root = inflater.inflate(R.layout.activity_search, parent, false);
        // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySearchBinding bind(@NonNull View rootView) {
        // Each lookup breaks out to the error below when a required view is missing.
        int id;
        // id is reassigned before each lookup, so the error names only the first absent view in
        // this order. For example, with both et_search and rl_title missing, the message reports
        // et_search.
        missingId: {
            id = R.id.btn_cancel;
            QMUIAlphaButton btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.emptyView;
            QMUIEmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.et_search;
            EditText etSearch = ViewBindings.findChildViewById(rootView, id);
            if (etSearch == null) {
                break missingId;
            }

            id = R.id.iv_empty;
            ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
            if (ivEmpty == null) {
                break missingId;
            }

            // This cast is not a lookup. A root that is not a LinearLayout throws
            // ClassCastException here, before rcv_search_note is checked.
            LinearLayout progressActivity = (LinearLayout) rootView;

            id = R.id.rcv_search_note;
            RecyclerView rcvSearchNote = ViewBindings.findChildViewById(rootView, id);
            if (rcvSearchNote == null) {
                break missingId;
            }

            id = R.id.rl_title;
            RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
            if (rlTitle == null) {
                break missingId;
            }

            return new ActivitySearchBinding((LinearLayout) rootView, btnCancel, emptyView, etSearch, ivEmpty,
                    progressActivity, rcvSearchNote, rlTitle);
        }
        // getResourceName turns the numeric ID into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
