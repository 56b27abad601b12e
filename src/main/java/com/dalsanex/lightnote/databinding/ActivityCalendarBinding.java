/*
 * Turns the calendar screen's inflated layout into one object with typed fields. bind looks up
 * seven child views and the included title bar in id-name order, stopping at the first one that is
 * absent. A missing view is reported as a NullPointerException that carries its resource name.
 * Unlike most of the other bindings, the root here is a RelativeLayout, and getRoot returns that
 * type. The inflate overloads differ only in whether a parent supplies layout params and receives
 * the root.
 */
package com.dalsanex.lightnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsanex.lightnote.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

/**
 * Binding for R.layout.activity_calendar, the calendar screen: the month calendar in its folding
 * layout, the day's note list with its header and empty state, and the add button.
 */
public final class ActivityCalendarBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout to match the layout root; bind casts to this type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CalendarLayout calendarLayout;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final RecyclerView rcvBill;

  @NonNull
  public final RelativeLayout rlHead;

  /**
   * A binding for the included title bar, not the bar's view itself.
   */
  @NonNull
  public final TemplateTitleBinding title;

  @NonNull
  public final TextView tvSumNote;

  private ActivityCalendarBinding(@NonNull RelativeLayout rootView,
      @NonNull CalendarLayout calendarLayout, @NonNull CalendarView calendarView,
      @NonNull FloatingActionButton fab, @NonNull LinearLayout layoutEmpty,
      @NonNull RecyclerView rcvBill, @NonNull RelativeLayout rlHead,
      @NonNull TemplateTitleBinding title, @NonNull TextView tvSumNote) {
    this.rootView = rootView;
    this.calendarLayout = calendarLayout;
    this.calendarView = calendarView;
    this.fab = fab;
    this.layoutEmpty = layoutEmpty;
    this.rcvBill = rcvBill;
    this.rlHead = rlHead;
    this.title = title;
    this.tvSumNote = tvSumNote;
  }

  /**
   * Returns the narrower RelativeLayout type, which ViewBinding allows since its getRoot only
   * promises a View.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not turned into layout params at this
    // point.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is always the layout's root. With
    // attachToParent true it is added below, and a null parent then fails at addView.
    View root = inflater.inflate(R.layout.activity_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCalendarBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // Lookups go in id-name order, from calendar_layout through tv_sum_note, and the first
      // absent id is the one reported.
      id = R.id.calendar_layout;
      CalendarLayout calendarLayout = ViewBindings.findChildViewById(rootView, id);
      if (calendarLayout == null) {
        break missingId;
      }

      id = R.id.calendar_view;
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.layout_empty;
      LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.rcv_bill;
      RecyclerView rcvBill = ViewBindings.findChildViewById(rootView, id);
      if (rcvBill == null) {
        break missingId;
      }

      id = R.id.rl_head;
      RelativeLayout rlHead = ViewBindings.findChildViewById(rootView, id);
      if (rlHead == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // The title bar is wrapped before tv_sum_note is checked. If tv_sum_note then turns out to
      // be absent, this binding is dropped and the error names tv_sum_note.
      TemplateTitleBinding binding_title = TemplateTitleBinding.bind(title);

      id = R.id.tv_sum_note;
      TextView tvSumNote = ViewBindings.findChildViewById(rootView, id);
      if (tvSumNote == null) {
        break missingId;
      }

      // Casting assumes the layout root is a RelativeLayout; a different root type throws
      // ClassCastException.
      return new ActivityCalendarBinding((RelativeLayout) rootView, calendarLayout, calendarView,
          fab, layoutEmpty, rcvBill, rlHead, binding_title, tvSumNote);
    }
    // Reached only through a break, with id set to the last lookup tried, e.g. R.id.rl_head when
    // that header is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
