/*
 * Binds the activity_export layout, whose root is a LinearLayout, to fifteen required children: a
 * button, two EditText fields, four arrow ImageViews, a RecyclerView, four RelativeLayout rows,
 * two TextViews and the included title. Both inflate overloads build the tree and pass it to bind.
 * bind resolves every id in a fixed order and throws a NullPointerException naming the first one
 * absent; only when all are present does it call the private constructor. The fields are public
 * and final, so callers read views straight off the instance.
 */
package com.dalsanex.lightnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsanex.lightnote.R;

public final class ActivityExportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnExport;

  @NonNull
  public final EditText etEndTime;

  @NonNull
  public final EditText etStartTime;

  @NonNull
  public final ImageView ivArrow1;

  @NonNull
  public final ImageView ivArrow2;

  @NonNull
  public final ImageView ivArrow3;

  @NonNull
  public final ImageView ivArrow5;

  @NonNull
  public final RecyclerView rcvExport;

  @NonNull
  public final RelativeLayout rlEndTime;

  @NonNull
  public final RelativeLayout rlExportType;

  @NonNull
  public final RelativeLayout rlNoteBook;

  @NonNull
  public final RelativeLayout rlStartTime;

  /**
   * The included title layout is kept as a TemplateTitleBinding, so its own views are reached
   * through this field rather than by another lookup.
   */
  @NonNull
  public final TemplateTitleBinding title;

  @NonNull
  public final TextView tvBookName;

  @NonNull
  public final TextView tvExportType;

  /**
   * Parameters follow the field order and bind passes them by position. Swapping two of the same
   * type, such as etEndTime and etStartTime, would still compile but wire the wrong views.
   */
  private ActivityExportBinding(@NonNull LinearLayout rootView, @NonNull Button btnExport,
      @NonNull EditText etEndTime, @NonNull EditText etStartTime, @NonNull ImageView ivArrow1,
      @NonNull ImageView ivArrow2, @NonNull ImageView ivArrow3, @NonNull ImageView ivArrow5,
      @NonNull RecyclerView rcvExport, @NonNull RelativeLayout rlEndTime,
      @NonNull RelativeLayout rlExportType, @NonNull RelativeLayout rlNoteBook,
      @NonNull RelativeLayout rlStartTime, @NonNull TemplateTitleBinding title,
      @NonNull TextView tvBookName, @NonNull TextView tvExportType) {
    this.rootView = rootView;
    this.btnExport = btnExport;
    this.etEndTime = etEndTime;
    this.etStartTime = etStartTime;
    this.ivArrow1 = ivArrow1;
    this.ivArrow2 = ivArrow2;
    this.ivArrow3 = ivArrow3;
    this.ivArrow5 = ivArrow5;
    this.rcvExport = rcvExport;
    this.rlEndTime = rlEndTime;
    this.rlExportType = rlExportType;
    this.rlNoteBook = rlNoteBook;
    this.rlStartTime = rlStartTime;
    this.title = title;
    this.tvBookName = tvBookName;
    this.tvExportType = tvExportType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExportBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root's own layout_ attributes have nothing to be resolved
    // against; use the three-argument form to keep them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so parent only supplies layout params. The add below is done
    // by hand and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_export, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExportBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so it can be reported.
    int id;
    // Each step writes id before its lookup, so a break leaves id on the view that failed. The
    // check order below decides which id is reported when several are missing.
    missingId: {
      id = R.id.btn_export;
      Button btnExport = ViewBindings.findChildViewById(rootView, id);
      if (btnExport == null) {
        break missingId;
      }

      id = R.id.et_end_time;
      EditText etEndTime = ViewBindings.findChildViewById(rootView, id);
      if (etEndTime == null) {
        break missingId;
      }

      id = R.id.et_start_time;
      EditText etStartTime = ViewBindings.findChildViewById(rootView, id);
      if (etStartTime == null) {
        break missingId;
      }

      id = R.id.iv_arrow_1;
      ImageView ivArrow1 = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow1 == null) {
        break missingId;
      }

      id = R.id.iv_arrow_2;
      ImageView ivArrow2 = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow2 == null) {
        break missingId;
      }

      id = R.id.iv_arrow_3;
      ImageView ivArrow3 = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow3 == null) {
        break missingId;
      }

      id = R.id.iv_arrow_5;
      ImageView ivArrow5 = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow5 == null) {
        break missingId;
      }

      id = R.id.rcv_export;
      RecyclerView rcvExport = ViewBindings.findChildViewById(rootView, id);
      if (rcvExport == null) {
        break missingId;
      }

      id = R.id.rl_endTime;
      RelativeLayout rlEndTime = ViewBindings.findChildViewById(rootView, id);
      if (rlEndTime == null) {
        break missingId;
      }

      id = R.id.rl_export_type;
      RelativeLayout rlExportType = ViewBindings.findChildViewById(rootView, id);
      if (rlExportType == null) {
        break missingId;
      }

      id = R.id.rl_note_book;
      RelativeLayout rlNoteBook = ViewBindings.findChildViewById(rootView, id);
      if (rlNoteBook == null) {
        break missingId;
      }

      id = R.id.rl_startTime;
      RelativeLayout rlStartTime = ViewBindings.findChildViewById(rootView, id);
      if (rlStartTime == null) {
        break missingId;
      }

      id = R.id.title;
      // Looked up as a plain View because only the included layout's root is needed here;
      // TemplateTitleBinding.bind then handles the views inside it.
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // Any exception from this nested bind leaves the method before tv_book_name and
      // tv_export_type are checked.
      TemplateTitleBinding binding_title = TemplateTitleBinding.bind(title);

      id = R.id.tv_book_name;
      TextView tvBookName = ViewBindings.findChildViewById(rootView, id);
      if (tvBookName == null) {
        break missingId;
      }

      id = R.id.tv_export_type;
      TextView tvExportType = ViewBindings.findChildViewById(rootView, id);
      if (tvExportType == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout.
      return new ActivityExportBinding((LinearLayout) rootView, btnExport, etEndTime, etStartTime,
          ivArrow1, ivArrow2, ivArrow3, ivArrow5, rcvExport, rlEndTime, rlExportType, rlNoteBook,
          rlStartTime, binding_title, tvBookName, tvExportType);
    }
    // getResourceName turns the numeric id into its package:type/entry name. For example, if both
    // et_end_time and rl_startTime are absent, the message ends in id/et_end_time, because
    // et_end_time is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
