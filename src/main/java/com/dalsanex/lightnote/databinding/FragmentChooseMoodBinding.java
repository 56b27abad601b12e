/*
 * Binds the fragment_choose_mood layout: a LinearLayout root holding one QMUIFloatLayout, flMood.
 * inflate creates the tree, and bind finds that view or throws.
 */
package com.dalsanex.lightnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsanex.lightnote.R;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;

public final class FragmentChooseMoodBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * If the view with this id is of another class, the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final QMUIFloatLayout flMood;

  private FragmentChooseMoodBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIFloatLayout flMood) {
    this.rootView = rootView;
    this.flMood = flMood;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseMoodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseMoodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate never attaches here. addView below runs only when attachToParent is true and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_choose_mood, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseMoodBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // With one lookup, a failed search always reports R.id.fl_mood.
    missingId: {
      id = R.id.fl_mood;
      QMUIFloatLayout flMood = ViewBindings.findChildViewById(rootView, id);
      if (flMood == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new FragmentChooseMoodBinding((LinearLayout) rootView, flMood);
    }
    // getResourceName turns the integer id into its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
