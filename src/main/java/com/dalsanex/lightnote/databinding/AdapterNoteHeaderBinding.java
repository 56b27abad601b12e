/*
 * Binds the adapter_note_header layout, whose RelativeLayout root contains a TextView with id
 * tv_month. The root is exposed both through getRoot and as the field rlHeader, and only tv_month
 * is searched for. A missing tv_month ends in a NullPointerException carrying its resource name.
 */
package com.dalsanex.lightnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsanex.lightnote.R;

public final class AdapterNoteHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as rootView; both references point at the root of the inflated header.
   */
  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final TextView tvMonth;

  private AdapterNoteHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlHeader, @NonNull TextView tvMonth) {
    this.rootView = rootView;
    this.rlHeader = rlHeader;
    this.tvMonth = tvMonth;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterNoteHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterNoteHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; the optional addView below keeps a single path into bind.
    View root = inflater.inflate(R.layout.adapter_note_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterNoteHeaderBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    missingId: {
      // The root itself, taken with no lookup; because this step cannot fail, id is first assigned
      // after it.
      RelativeLayout rlHeader = (RelativeLayout) rootView;

      id = R.id.tv_month;
      // Searches descendants of the root, so tv_month must sit below the header root.
      TextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      // The root is cast twice, once for the field and once for the constructor's rootView
      // argument; both refer to the same view.
      return new AdapterNoteHeaderBinding((RelativeLayout) rootView, rlHeader, tvMonth);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
