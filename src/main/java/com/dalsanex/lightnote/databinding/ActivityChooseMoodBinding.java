/*
 * Exposes the mood picker's views as typed fields built from one inflated tree. bind looks up the
 * five child widgets and the included title bar in id-name order, wraps the bar in its own binding
 * and returns the instance. A missing view ends in a NullPointerException carrying its resource
 * name. The binding only holds references: nothing here connects viewPager, cirIndicator and the
 * preview views.
 */
package com.dalsanex.lightnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dalsanex.lightnote.R;
import me.relex.circleindicator.CircleIndicator3;

/**
 * Binding for R.layout.activity_choose_mood, the mood picker: the chosen mood's image and text,
 * the paged mood grid with its indicator, and the confirm button.
 */
public final class ActivityChooseMoodBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSave;

  /**
   * CircleIndicator3 is the variant of that library made for ViewPager2, the type of viewPager
   * below.
   */
  @NonNull
  public final CircleIndicator3 cirIndicator;

  @NonNull
  public final ImageView ivMood;

  @NonNull
  public final TemplateTitleBinding title;

  @NonNull
  public final TextView tvMood;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityChooseMoodBinding(@NonNull LinearLayout rootView, @NonNull Button btnSave,
      @NonNull CircleIndicator3 cirIndicator, @NonNull ImageView ivMood,
      @NonNull TemplateTitleBinding title, @NonNull TextView tvMood,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.cirIndicator = cirIndicator;
    this.ivMood = ivMood;
    this.title = title;
    this.tvMood = tvMood;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseMoodBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params yet and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseMoodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; the manual add below runs only when asked, and a null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_choose_mood, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseMoodBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // The first check in id-name order, which runs from btn_save to view_pager; the first absent
      // id is the one reported.
      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.cir_indicator;
      CircleIndicator3 cirIndicator = ViewBindings.findChildViewById(rootView, id);
      if (cirIndicator == null) {
        break missingId;
      }

      id = R.id.iv_mood;
      ImageView ivMood = ViewBindings.findChildViewById(rootView, id);
      if (ivMood == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // The title view is wrapped before tv_mood and view_pager are checked, so if either of those
      // is absent this binding is simply dropped.
      TemplateTitleBinding binding_title = TemplateTitleBinding.bind(title);

      id = R.id.tv_mood;
      TextView tvMood = ViewBindings.findChildViewById(rootView, id);
      if (tvMood == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires a LinearLayout layout root and throws ClassCastException otherwise.
      return new ActivityChooseMoodBinding((LinearLayout) rootView, btnSave, cirIndicator, ivMood,
          binding_title, tvMood, viewPager);
    }
    // Reached only through a break, with id holding the view that was not found, e.g.
    // R.id.view_pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
