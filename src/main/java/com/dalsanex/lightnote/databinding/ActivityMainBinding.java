/*
 * Binds the activity_main layout, whose root is a QMUIWindowInsetLayout, to a CommonTabLayout, a
 * FrameLayout container and a QMUITopBarLayout. Unlike the other views, the content field is not
 * searched for by id: bind casts the root itself, so content and getRoot() return the same object.
 * bind throws naming the first missing id among the three it checks.
 */
package com.dalsanex.lightnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyco.tablayout.CommonTabLayout;
import com.dalsanex.lightnote.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final QMUIWindowInsetLayout rootView;

  @NonNull
  public final CommonTabLayout bottomTabLayout;

  /**
   * Same object as rootView, assigned in bind without a lookup.
   */
  @NonNull
  public final QMUIWindowInsetLayout content;

  @NonNull
  public final FrameLayout homeContainer;

  @NonNull
  public final QMUITopBarLayout qmuitop;

  private ActivityMainBinding(@NonNull QMUIWindowInsetLayout rootView,
      @NonNull CommonTabLayout bottomTabLayout, @NonNull QMUIWindowInsetLayout content,
      @NonNull FrameLayout homeContainer, @NonNull QMUITopBarLayout qmuitop) {
    this.rootView = rootView;
    this.bottomTabLayout = bottomTabLayout;
    this.content = content;
    this.homeContainer = homeContainer;
    this.qmuitop = qmuitop;
  }

  @Override
  @NonNull
  public QMUIWindowInsetLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so parent only provides layout params; the add below requires a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so it can be reported.
    int id;
    missingId: {
      id = R.id.bottom_tab_layout;
      CommonTabLayout bottomTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomTabLayout == null) {
        break missingId;
      }

      // The root is taken as content without a lookup, so this step can never break out. It throws
      // ClassCastException if the root is not a QMUIWindowInsetLayout.
      QMUIWindowInsetLayout content = (QMUIWindowInsetLayout) rootView;

      id = R.id.home_container;
      FrameLayout homeContainer = ViewBindings.findChildViewById(rootView, id);
      if (homeContainer == null) {
        break missingId;
      }

      id = R.id.qmuitop;
      QMUITopBarLayout qmuitop = ViewBindings.findChildViewById(rootView, id);
      if (qmuitop == null) {
        break missingId;
      }

      return new ActivityMainBinding((QMUIWindowInsetLayout) rootView, bottomTabLayout, content,
          homeContainer, qmuitop);
    }
    // content never appears in this message. Only bottom_tab_layout, home_container or qmuitop can
    // be named, in that order of precedence.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
