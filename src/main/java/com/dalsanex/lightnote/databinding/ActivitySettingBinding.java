/*
 * Binds the settings screen's layout to typed fields, including a nested title binding built from
 * the child with ID title. Either inflate overload creates the layout and passes its root to bind.
 * bind resolves the children by ID in a fixed order and builds the instance only if all are found;
 * otherwise it throws, naming the first absent ID. contentFrame is never looked up: it is the root
 * LinearLayout itself, so it and getRoot share one object.
 */
package com.dalsanex.lightnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsanex.lightnote.R;

public final class ActivitySettingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Same object as rootView; bind fills it by casting the root, not by searching.
     */
    @NonNull
    public final LinearLayout contentFrame;

    @NonNull
    public final ImageView ivAccount;

    @NonNull
    public final ImageView ivLock;

    @NonNull
    public final ImageView ivNotice;

    @NonNull
    public final RelativeLayout rlAccount;

    @NonNull
    public final RelativeLayout rlLock;

    @NonNull
    public final RelativeLayout rlNotice;

    /**
     * Holds what TemplateTitleBinding.bind returned for the title view, not the view itself.
     */
    @NonNull
    public final TemplateTitleBinding title;

    /**
     * Reached only from bind's single return, with arguments in this exact order.
     */
    private ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentFrame,
            @NonNull ImageView ivAccount, @NonNull ImageView ivLock, @NonNull ImageView ivNotice,
            @NonNull RelativeLayout rlAccount, @NonNull RelativeLayout rlLock, @NonNull RelativeLayout rlNotice,
            @NonNull TemplateTitleBinding title) {
        this.rootView = rootView;
        this.contentFrame = contentFrame;
        this.ivAccount = ivAccount;
        this.ivLock = ivLock;
        this.ivNotice = ivNotice;
        this.rlAccount = rlAccount;
        this.rlLock = rlLock;
        this.rlNotice = rlNotice;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With attachToRoot false, inflate returns the layout's root rather than parent, which is
        // the view bind must receive; parent only supplies layout parameters.
        View root = inflater.inflate(R.layout.activity_setting, parent, false);
        // Here parent must be non-null, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySettingBinding bind(@NonNull View rootView) {
        // Each lookup breaks out to the error below when a required view is missing.
        int id;
        missingId: {
            // Runs before any lookup, so a root of another type fails with ClassCastException
            // before a missing-ID error could arise.
            LinearLayout contentFrame = (LinearLayout) rootView;

            id = R.id.iv_account;
            ImageView ivAccount = ViewBindings.findChildViewById(rootView, id);
            if (ivAccount == null) {
                break missingId;
            }

            id = R.id.iv_lock;
            ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
            if (ivLock == null) {
                break missingId;
            }

            id = R.id.iv_notice;
            ImageView ivNotice = ViewBindings.findChildViewById(rootView, id);
            if (ivNotice == null) {
                break missingId;
            }

            id = R.id.rl_account;
            RelativeLayout rlAccount = ViewBindings.findChildViewById(rootView, id);
            if (rlAccount == null) {
                break missingId;
            }

            id = R.id.rl_lock;
            RelativeLayout rlLock = ViewBindings.findChildViewById(rootView, id);
            if (rlLock == null) {
                break missingId;
            }

            id = R.id.rl_notice;
            RelativeLayout rlNotice = ViewBindings.findChildViewById(rootView, id);
            if (rlNotice == null) {
                break missingId;
            }

            id = R.id.title;
            // Fetched as a plain View because it goes to TemplateTitleBinding.bind rather than
            // into a field.
            View title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            // Called only once title is known to be non-null. If this call throws, the constructor
            // is never reached.
            TemplateTitleBinding binding_title = TemplateTitleBinding.bind(title);

            return new ActivitySettingBinding((LinearLayout) rootView, contentFrame, ivAccount, ivLock, ivNotice,
                    rlAccount, rlLock, rlNotice, binding_title);
        }
        // The message uses the ID's resource name, such as package:id/rl_lock, not its integer
        // value.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
