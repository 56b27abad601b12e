/*
 * Holds typed references to the views of the fragment_usercenter layout, so callers reach them
 * without repeated findViewById calls. The two inflate overloads create the view tree from
 * R.layout.fragment_usercenter and hand its root to bind. bind looks up each required child by id,
 * then either builds the object through the private constructor or throws, naming the first id it
 * could not find. Every field is final and is set once by the constructor, so an instance stays
 * tied to the one tree it was built from. getRoot returns the LinearLayout that bind received, and
 * all other fields point at views beneath it.
 */
package com.dalsanex.lightnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.widget.CircleImageView;
import com.qmuiteam.qmui.alpha.QMUIAlphaButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.layout.QMUILinearLayout;

/**
 * Implements ViewBinding, whose single method is getRoot. One instance binds one inflated tree,
 * and nothing in the class can rebind it to another.
 */
public final class FragmentUsercenterBinding implements ViewBinding {
  /**
   * Kept as LinearLayout because bind casts the root to that type. A layout whose top element is
   * some other class fails that cast with ClassCastException, not with the missing-view error.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The public fields that follow are filled only by bind, which refuses to build the object if
   * any lookup returns null, so each is non-null for the life of the instance. The assignments in
   * bind cast each found view to the field's declared type. An element whose class does not match
   * therefore fails there with ClassCastException.
   */
  @NonNull
  public final QMUIAlphaButton btnOpenVip;

  @NonNull
  public final QMUIAlphaImageButton btnPoints;

  @NonNull
  public final QMUIAlphaImageButton btnSysData;

  @NonNull
  public final QMUIAlphaImageButton btnSystemMessage;

  @NonNull
  public final ConstraintLayout constraintHeaderView;

  @NonNull
  public final QMUILinearLayout headerView;

  @NonNull
  public final ImageView ivAboutUs;

  @NonNull
  public final ImageView ivBin;

  @NonNull
  public final ImageView ivCollect;

  @NonNull
  public final ImageView ivExport;

  @NonNull
  public final ImageView ivNoteBook;

  @NonNull
  public final ImageView ivOtherWork;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final ImageView ivSignin;

  @NonNull
  public final ImageView ivUpdate;

  /**
   * Typed as the app's CircleImageView, so the layout element with this id must be that class or a
   * subclass of it.
   */
  @NonNull
  public final CircleImageView ivUserHead;

  @NonNull
  public final ImageView ivVipStatus;

  @NonNull
  public final QMUILinearLayout llDaySignin;

  @NonNull
  public final QMUILinearLayout llPoints;

  @NonNull
  public final QMUILinearLayout llSysData;

  @NonNull
  public final QMUILinearLayout llVip;

  @NonNull
  public final RelativeLayout rlAboutUs;

  @NonNull
  public final RelativeLayout rlBin;

  @NonNull
  public final RelativeLayout rlCollect;

  @NonNull
  public final RelativeLayout rlExport;

  @NonNull
  public final RelativeLayout rlNoteBook;

  @NonNull
  public final RelativeLayout rlOtherWork;

  @NonNull
  public final RelativeLayout rlSetting;

  @NonNull
  public final RelativeLayout rlUpdate;

  @NonNull
  public final NestedScrollView sv;

  @NonNull
  public final TextView tvAboutUs;

  @NonNull
  public final TextView tvBin;

  @NonNull
  public final TextView tvCountOfNotes;

  @NonNull
  public final TextView tvDaysOfNote;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvExport;

  @NonNull
  public final TextView tvGreeting;

  @NonNull
  public final TextView tvLock;

  @NonNull
  public final TextView tvNoteBook;

  @NonNull
  public final TextView tvNumberOfNote;

  @NonNull
  public final TextView tvOpenVip;

  @NonNull
  public final TextView tvOtherWork;

  @NonNull
  public final TextView tvPoints;

  @NonNull
  public final TextView tvSetting;

  @NonNull
  public final TextView tvSign;

  @NonNull
  public final TextView tvSysData;

  @NonNull
  public final TextView tvSysTime;

  @NonNull
  public final TextView tvTipDaysOfNote;

  @NonNull
  public final TextView tvTipNumberOfNote;

  @NonNull
  public final TextView tvUpdate;

  @NonNull
  public final TextView tvVersion;

  /**
   * Typed as plain View, so bind accepts an element of any class with this id, and callers get
   * only View methods without a cast.
   */
  @NonNull
  public final View viewNumberOfNote;

  @NonNull
  public final View viewTipDaysOfNote;

  /**
   * Private so that bind is the only way to create an instance, which means every argument has
   * been checked for null first. The parameter order must match the argument order at the return
   * in bind. Many neighbouring parameters share a type, so a swap would still compile but would
   * bind the wrong view to a field.
   */
  private FragmentUsercenterBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIAlphaButton btnOpenVip, @NonNull QMUIAlphaImageButton btnPoints,
      @NonNull QMUIAlphaImageButton btnSysData, @NonNull QMUIAlphaImageButton btnSystemMessage,
      @NonNull ConstraintLayout constraintHeaderView, @NonNull QMUILinearLayout headerView,
      @NonNull ImageView ivAboutUs, @NonNull ImageView ivBin, @NonNull ImageView ivCollect,
      @NonNull ImageView ivExport, @NonNull ImageView ivNoteBook, @NonNull ImageView ivOtherWork,
      @NonNull ImageView ivSetting, @NonNull ImageView ivSignin, @NonNull ImageView ivUpdate,
      @NonNull CircleImageView ivUserHead, @NonNull ImageView ivVipStatus,
      @NonNull QMUILinearLayout llDaySignin, @NonNull QMUILinearLayout llPoints,
      @NonNull QMUILinearLayout llSysData, @NonNull QMUILinearLayout llVip,
      @NonNull RelativeLayout rlAboutUs, @NonNull RelativeLayout rlBin,
      @NonNull RelativeLayout rlCollect, @NonNull RelativeLayout rlExport,
      @NonNull RelativeLayout rlNoteBook, @NonNull RelativeLayout rlOtherWork,
      @NonNull RelativeLayout rlSetting, @NonNull RelativeLayout rlUpdate,
      @NonNull NestedScrollView sv, @NonNull TextView tvAboutUs, @NonNull TextView tvBin,
      @NonNull TextView tvCountOfNotes, @NonNull TextView tvDaysOfNote, @NonNull TextView tvEmail,
      @NonNull TextView tvExport, @NonNull TextView tvGreeting, @NonNull TextView tvLock,
      @NonNull TextView tvNoteBook, @NonNull TextView tvNumberOfNote, @NonNull TextView tvOpenVip,
      @NonNull TextView tvOtherWork, @NonNull TextView tvPoints, @NonNull TextView tvSetting,
      @NonNull TextView tvSign, @NonNull TextView tvSysData, @NonNull TextView tvSysTime,
      @NonNull TextView tvTipDaysOfNote, @NonNull TextView tvTipNumberOfNote,
      @NonNull TextView tvUpdate, @NonNull TextView tvVersion, @NonNull View viewNumberOfNote,
      @NonNull View viewTipDaysOfNote) {
    // Only stores references; nothing is validated here because bind has already rejected nulls.
    this.rootView = rootView;
    this.btnOpenVip = btnOpenVip;
    this.btnPoints = btnPoints;
    this.btnSysData = btnSysData;
    this.btnSystemMessage = btnSystemMessage;
    this.constraintHeaderView = constraintHeaderView;
    this.headerView = headerView;
    this.ivAboutUs = ivAboutUs;
    this.ivBin = ivBin;
    this.ivCollect = ivCollect;
    this.ivExport = ivExport;
    this.ivNoteBook = ivNoteBook;
    this.ivOtherWork = ivOtherWork;
    this.ivSetting = ivSetting;
    this.ivSignin = ivSignin;
    this.ivUpdate = ivUpdate;
    this.ivUserHead = ivUserHead;
    this.ivVipStatus = ivVipStatus;
    this.llDaySignin = llDaySignin;
    this.llPoints = llPoints;
    this.llSysData = llSysData;
    this.llVip = llVip;
    this.rlAboutUs = rlAboutUs;
    this.rlBin = rlBin;
    this.rlCollect = rlCollect;
    this.rlExport = rlExport;
    this.rlNoteBook = rlNoteBook;
    this.rlOtherWork = rlOtherWork;
    this.rlSetting = rlSetting;
    this.rlUpdate = rlUpdate;
    this.sv = sv;
    this.tvAboutUs = tvAboutUs;
    this.tvBin = tvBin;
    this.tvCountOfNotes = tvCountOfNotes;
    this.tvDaysOfNote = tvDaysOfNote;
    this.tvEmail = tvEmail;
    this.tvExport = tvExport;
    this.tvGreeting = tvGreeting;
    this.tvLock = tvLock;
    this.tvNoteBook = tvNoteBook;
    this.tvNumberOfNote = tvNumberOfNote;
    this.tvOpenVip = tvOpenVip;
    this.tvOtherWork = tvOtherWork;
    this.tvPoints = tvPoints;
    this.tvSetting = tvSetting;
    this.tvSign = tvSign;
    this.tvSysData = tvSysData;
    this.tvSysTime = tvSysTime;
    this.tvTipDaysOfNote = tvTipDaysOfNote;
    this.tvTipNumberOfNote = tvTipNumberOfNote;
    this.tvUpdate = tvUpdate;
    this.tvVersion = tvVersion;
    this.viewNumberOfNote = viewNumberOfNote;
    this.viewTipDaysOfNote = viewTipDaysOfNote;
  }

  /**
   * Returns the same object passed to bind, narrowed from the interface's View return type so
   * callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout attributes get no LayoutParams from a
   * container. Use the three-argument form when the root will be placed in a known ViewGroup.
   */
  @NonNull
  public static FragmentUsercenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so the other overload never calls addView on
    // null.
    return inflate(inflater, null, false);
  }

  /**
   * Uses parent only to build the root's LayoutParams, then attaches by hand when attachToParent
   * is true. In that case parent must be non-null, because addView is called on it directly.
   */
  @NonNull
  public static FragmentUsercenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching. The value returned is then always the
    // layout's own root and never the parent, and bind needs that root to cast it to LinearLayout.
    View root = inflater.inflate(R.layout.fragment_usercenter, parent, false);
    if (attachToParent) {
      // addView keeps the LayoutParams the inflater created from parent, because the root was
      // inflated against that same parent.
      parent.addView(root);
    }
    // The root goes to bind whether or not it was attached, so the lookups run on the freshly
    // inflated tree in both cases.
    return bind(root);
  }

  /**
   * Binds an already-inflated tree and fails fast: the first id that cannot be found under
   * rootView ends the search with NullPointerException. The root must also be a LinearLayout for
   * the final cast to succeed.
   */
  @NonNull
  public static FragmentUsercenterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labeled block gives an early exit. Each null lookup breaks out to the code after the
    // block and skips the constructor, while the success path returns from inside it, so control
    // reaches the throw only when a view is missing.
    missingId: {
      // Lookups run in this fixed order. For example, if btn_open_vip is present but btn_points is
      // absent, id still holds R.id.btn_points at the break, so the message names that id and any
      // later missing ids go unreported.
      id = R.id.btn_open_vip;
      // findChildViewById searches only beneath rootView, so a view with this id elsewhere in the
      // window is not found here.
      QMUIAlphaButton btnOpenVip = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenVip == null) {
        break missingId;
      }

      id = R.id.btn_points;
      QMUIAlphaImageButton btnPoints = ViewBindings.findChildViewById(rootView, id);
      if (btnPoints == null) {
        break missingId;
      }

      id = R.id.btn_sys_data;
      QMUIAlphaImageButton btnSysData = ViewBindings.findChildViewById(rootView, id);
      if (btnSysData == null) {
        break missingId;
      }

      id = R.id.btn_system_message;
      QMUIAlphaImageButton btnSystemMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnSystemMessage == null) {
        break missingId;
      }

      id = R.id.constraint_header_view;
      ConstraintLayout constraintHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (constraintHeaderView == null) {
        break missingId;
      }

      id = R.id.header_view;
      QMUILinearLayout headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.iv_about_us;
      ImageView ivAboutUs = ViewBindings.findChildViewById(rootView, id);
      if (ivAboutUs == null) {
        break missingId;
      }

      id = R.id.iv_bin;
      ImageView ivBin = ViewBindings.findChildViewById(rootView, id);
      if (ivBin == null) {
        break missingId;
      }

      id = R.id.iv_collect;
      ImageView ivCollect = ViewBindings.findChildViewById(rootView, id);
      if (ivCollect == null) {
        break missingId;
      }

      id = R.id.iv_export;
      ImageView ivExport = ViewBindings.findChildViewById(rootView, id);
      if (ivExport == null) {
        break missingId;
      }

      id = R.id.iv_note_book;
      ImageView ivNoteBook = ViewBindings.findChildViewById(rootView, id);
      if (ivNoteBook == null) {
        break missingId;
      }

      id = R.id.iv_other_work;
      ImageView ivOtherWork = ViewBindings.findChildViewById(rootView, id);
      if (ivOtherWork == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.iv_signin;
      ImageView ivSignin = ViewBindings.findChildViewById(rootView, id);
      if (ivSignin == null) {
        break missingId;
      }

      id = R.id.iv_update;
      ImageView ivUpdate = ViewBindings.findChildViewById(rootView, id);
      if (ivUpdate == null) {
        break missingId;
      }

      // Only the target type differs from the other lookups here. If the element under
      // iv_user_head is a plain ImageView, this assignment throws ClassCastException instead of
      // reaching the missing-view error.
      id = R.id.iv_user_head;
      CircleImageView ivUserHead = ViewBindings.findChildViewById(rootView, id);
      if (ivUserHead == null) {
        break missingId;
      }

      id = R.id.iv_vip_status;
      ImageView ivVipStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivVipStatus == null) {
        break missingId;
      }

      id = R.id.ll_day_signin;
      QMUILinearLayout llDaySignin = ViewBindings.findChildViewById(rootView, id);
      if (llDaySignin == null) {
        break missingId;
      }

      id = R.id.ll_points;
      QMUILinearLayout llPoints = ViewBindings.findChildViewById(rootView, id);
      if (llPoints == null) {
        break missingId;
      }

      id = R.id.ll_sys_data;
      QMUILinearLayout llSysData = ViewBindings.findChildViewById(rootView, id);
      if (llSysData == null) {
        break missingId;
      }

      id = R.id.ll_vip;
      QMUILinearLayout llVip = ViewBindings.findChildViewById(rootView, id);
      if (llVip == null) {
        break missingId;
      }

      id = R.id.rl_about_us;
      RelativeLayout rlAboutUs = ViewBindings.findChildViewById(rootView, id);
      if (rlAboutUs == null) {
        break missingId;
      }

      id = R.id.rl_bin;
      RelativeLayout rlBin = ViewBindings.findChildViewById(rootView, id);
      if (rlBin == null) {
        break missingId;
      }

      id = R.id.rl_collect;
      RelativeLayout rlCollect = ViewBindings.findChildViewById(rootView, id);
      if (rlCollect == null) {
        break missingId;
      }

      id = R.id.rl_export;
      RelativeLayout rlExport = ViewBindings.findChildViewById(rootView, id);
      if (rlExport == null) {
        break missingId;
      }

      id = R.id.rl_note_book;
      RelativeLayout rlNoteBook = ViewBindings.findChildViewById(rootView, id);
      if (rlNoteBook == null) {
        break missingId;
      }

      id = R.id.rl_other_work;
      RelativeLayout rlOtherWork = ViewBindings.findChildViewById(rootView, id);
      if (rlOtherWork == null) {
        break missingId;
      }

      id = R.id.rl_setting;
      RelativeLayout rlSetting = ViewBindings.findChildViewById(rootView, id);
      if (rlSetting == null) {
        break missingId;
      }

      id = R.id.rl_update;
      RelativeLayout rlUpdate = ViewBindings.findChildViewById(rootView, id);
      if (rlUpdate == null) {
        break missingId;
      }

      id = R.id.sv;
      NestedScrollView sv = ViewBindings.findChildViewById(rootView, id);
      if (sv == null) {
        break missingId;
      }

      id = R.id.tv_about_us;
      TextView tvAboutUs = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutUs == null) {
        break missingId;
      }

      id = R.id.tv_bin;
      TextView tvBin = ViewBindings.findChildViewById(rootView, id);
      if (tvBin == null) {
        break missingId;
      }

      id = R.id.tv_count_of_notes;
      TextView tvCountOfNotes = ViewBindings.findChildViewById(rootView, id);
      if (tvCountOfNotes == null) {
        break missingId;
      }

      id = R.id.tv_days_of_note;
      TextView tvDaysOfNote = ViewBindings.findChildViewById(rootView, id);
      if (tvDaysOfNote == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_export;
      TextView tvExport = ViewBindings.findChildViewById(rootView, id);
      if (tvExport == null) {
        break missingId;
      }

      id = R.id.tv_greeting;
      TextView tvGreeting = ViewBindings.findChildViewById(rootView, id);
      if (tvGreeting == null) {
        break missingId;
      }

      id = R.id.tv_lock;
      TextView tvLock = ViewBindings.findChildViewById(rootView, id);
      if (tvLock == null) {
        break missingId;
      }

      id = R.id.tv_note_book;
      TextView tvNoteBook = ViewBindings.findChildViewById(rootView, id);
      if (tvNoteBook == null) {
        break missingId;
      }

      id = R.id.tv_number_of_note;
      TextView tvNumberOfNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberOfNote == null) {
        break missingId;
      }

      id = R.id.tv_open_vip;
      TextView tvOpenVip = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenVip == null) {
        break missingId;
      }

      id = R.id.tv_other_work;
      TextView tvOtherWork = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherWork == null) {
        break missingId;
      }

      id = R.id.tv_points;
      TextView tvPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvPoints == null) {
        break missingId;
      }

      id = R.id.tv_setting;
      TextView tvSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvSetting == null) {
        break missingId;
      }

      id = R.id.tv_sign;
      TextView tvSign = ViewBindings.findChildViewById(rootView, id);
      if (tvSign == null) {
        break missingId;
      }

      id = R.id.tv_sys_data;
      TextView tvSysData = ViewBindings.findChildViewById(rootView, id);
      if (tvSysData == null) {
        break missingId;
      }

      id = R.id.tv_sys_time;
      TextView tvSysTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSysTime == null) {
        break missingId;
      }

      id = R.id.tv_tip_days_of_note;
      TextView tvTipDaysOfNote = ViewBindings.findChildViewById(rootView, id);
      if (tvTipDaysOfNote == null) {
        break missingId;
      }

      id = R.id.tv_tip_number_of_note;
      TextView tvTipNumberOfNote = ViewBindings.findChildViewById(rootView, id);
      if (tvTipNumberOfNote == null) {
        break missingId;
      }

      id = R.id.tv_update;
      TextView tvUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdate == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // view_number_of_note and view_tip_days_of_note are checked like every other id even though
      // they are plain Views, and a null for either still aborts the bind.
      id = R.id.view_number_of_note;
      View viewNumberOfNote = ViewBindings.findChildViewById(rootView, id);
      if (viewNumberOfNote == null) {
        break missingId;
      }

      id = R.id.view_tip_days_of_note;
      View viewTipDaysOfNote = ViewBindings.findChildViewById(rootView, id);
      if (viewTipDaysOfNote == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast of rootView happens here, so a root
      // that is not a LinearLayout fails only after all children were found.
      return new FragmentUsercenterBinding((LinearLayout) rootView, btnOpenVip, btnPoints,
          btnSysData, btnSystemMessage, constraintHeaderView, headerView, ivAboutUs, ivBin,
          ivCollect, ivExport, ivNoteBook, ivOtherWork, ivSetting, ivSignin, ivUpdate, ivUserHead,
          ivVipStatus, llDaySignin, llPoints, llSysData, llVip, rlAboutUs, rlBin, rlCollect,
          rlExport, rlNoteBook, rlOtherWork, rlSetting, rlUpdate, sv, tvAboutUs, tvBin,
          tvCountOfNotes, tvDaysOfNote, tvEmail, tvExport, tvGreeting, tvLock, tvNoteBook,
          tvNumberOfNote, tvOpenVip, tvOtherWork, tvPoints, tvSetting, tvSign, tvSysData, tvSysTime,
          tvTipDaysOfNote, tvTipNumberOfNote, tvUpdate, tvVersion, viewNumberOfNote,
          viewTipDaysOfNote);
    }
    // id holds the first missing view's id. getResourceName turns it into its full
    // package:type/entry name, so the message identifies the id and not a bare integer, and it
    // throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a caller never receives a partly bound object with some fields null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
