/*
 * Binds the adapter_export_file layout: an ImageView iv_file and two TextViews, tv_file_name and
 * tv_file_size, under a RelativeLayout root. Inflating runs bind, which searches for the three ids
 * in order and, on the first one missing, turns that id into a resource name and throws. Success
 * yields a holder whose public fields are read directly by whoever fills the row.
 */
package com.dalsanex.lightnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsanex.lightnote.R;

public final class AdapterExportFileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivFile;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvFileSize;

  private AdapterExportFileBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivFile,
      @NonNull TextView tvFileName, @NonNull TextView tvFileSize) {
    this.rootView = rootView;
    this.ivFile = ivFile;
    this.tvFileName = tvFileName;
    this.tvFileSize = tvFileSize;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterExportFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterExportFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given, but the root is attached only by the
    // explicit addView below.
    View root = inflater.inflate(R.layout.adapter_export_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterExportFileBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    missingId: {
      // Order matters only for failures: the first missing id in this sequence is the one
      // reported, even if later ones are also absent.
      id = R.id.iv_file;
      ImageView ivFile = ViewBindings.findChildViewById(rootView, id);
      if (ivFile == null) {
        break missingId;
      }

      // Both name and size are TextViews found by separate ids, so swapping their ids in the
      // layout would swap what the fields point at without any error.
      id = R.id.tv_file_name;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      // Reassigning id here overwrites the previous one, which is fine because reaching this line
      // means tv_file_name was found.
      id = R.id.tv_file_size;
      TextView tvFileSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFileSize == null) {
        break missingId;
      }

      // Reached only after all three lookups succeeded.
      return new AdapterExportFileBinding((RelativeLayout) rootView, ivFile, tvFileName,
          tvFileSize);
    }
    // getResourceName yields the qualified name such as package:id/entry, which makes the message
    // point at a concrete view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
