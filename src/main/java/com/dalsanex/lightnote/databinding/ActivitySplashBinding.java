/*
 * Binds the splash screen's layout: six required child views become final fields, and the
 * RelativeLayout root is kept privately for getRoot. The inflate overloads build the layout from
 * R.layout.activity_splash and pass its root to bind. bind finds each child by ID in order and
 * throws on the first absent one, so a returned instance has every field set.
 */
package com.dalsanex.lightnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsanex.lightnote.R;

public final class ActivitySplashBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView bottomIcon;

    @NonNull
    public final RelativeLayout bottomRl;

    @NonNull
    public final TextView skipView;

    @NonNull
    public final FrameLayout splashContainer;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvTitle;

    /**
     * Only bind calls this, after all six lookups returned non-null views.
     */
    private ActivitySplashBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bottomIcon,
            @NonNull RelativeLayout bottomRl, @NonNull TextView skipView, @NonNull FrameLayout splashContainer,
            @NonNull TextView tvDesc, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.bottomIcon = bottomIcon;
        this.bottomRl = bottomRl;
        this.skipView = skipView;
        this.splashContainer = splashContainer;
        this.tvDesc = tvDesc;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the inflater has no parent from which to build the root's layout
        // parameters, and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false makes inflate return the layout root itself; true would return parent, and bind
        // would then look for these IDs under the parent.
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        // attachToParent true with a null parent makes addView throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySplashBinding bind(@NonNull View rootView) {
        // Each lookup breaks out to the error below when a required view is missing.
        int id;
        // Because id always holds the ID being looked up, a break reports that exact ID. If
        // skip_view and tv_title are both absent, only skip_view is named.
        missingId: {
            id = R.id.bottomIcon;
            ImageView bottomIcon = ViewBindings.findChildViewById(rootView, id);
            if (bottomIcon == null) {
                break missingId;
            }

            id = R.id.bottomRl;
            RelativeLayout bottomRl = ViewBindings.findChildViewById(rootView, id);
            if (bottomRl == null) {
                break missingId;
            }

            id = R.id.skip_view;
            TextView skipView = ViewBindings.findChildViewById(rootView, id);
            if (skipView == null) {
                break missingId;
            }

            id = R.id.splash_container;
            FrameLayout splashContainer = ViewBindings.findChildViewById(rootView, id);
            if (splashContainer == null) {
                break missingId;
            }

            id = R.id.tv_desc;
            TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root is cast only after every lookup succeeded; a root that is not a
            // RelativeLayout throws ClassCastException instead of the missing-view error.
            return new ActivitySplashBinding((RelativeLayout) rootView, bottomIcon, bottomRl, skipView,
                    splashContainer, tvDesc, tvTitle);
        }
        // getResourceName gives the package:type/name form of id, so the message is readable
        // without the R class.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
