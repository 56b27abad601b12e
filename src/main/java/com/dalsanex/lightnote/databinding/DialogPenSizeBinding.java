/*
 * Binds the dialog_pen_size layout. inflate builds the tree, and bind finds its one BubbleSeekBar,
 * slidePenSize, under a LinearLayout root, failing at once if it is absent.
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
import com.xw.repo.BubbleSeekBar;

public final class DialogPenSizeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BubbleSeekBar slidePenSize;

  private DialogPenSizeBinding(@NonNull LinearLayout rootView,
      @NonNull BubbleSeekBar slidePenSize) {
    this.rootView = rootView;
    this.slidePenSize = slidePenSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPenSizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPenSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflate never attaches here. The root is added to parent only when attachToParent is true,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_pen_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPenSizeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // With a single lookup, id can only be R.id.slide_pen_size when the break is taken, so that is
    // the name the exception reports.
    missingId: {
      id = R.id.slide_pen_size;
      BubbleSeekBar slidePenSize = ViewBindings.findChildViewById(rootView, id);
      if (slidePenSize == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new DialogPenSizeBinding((LinearLayout) rootView, slidePenSize);
    }
    // getResourceName gives the full resource name rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
