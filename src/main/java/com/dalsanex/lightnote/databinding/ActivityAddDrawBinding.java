/*
 * Binds the drawing screen: a FreeDrawView under a LinearLayout root, plus four
 * QMUIAlphaImageButton controls with ids btn_draw_paint, btn_pen_color, btn_pen_erase and
 * btn_pen_size. inflate loads R.layout.activity_add_draw and bind resolves each view by id,
 * returning the binding only if all five are found and otherwise throwing with the name of the
 * first missing id.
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
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.rm.freedrawview.FreeDrawView;

public final class ActivityAddDrawBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIAlphaImageButton btnDrawPaint;

  @NonNull
  public final QMUIAlphaImageButton btnPenColor;

  @NonNull
  public final QMUIAlphaImageButton btnPenErase;

  @NonNull
  public final QMUIAlphaImageButton btnPenSize;

  /**
   * Found through the same generic lookup as the buttons, so a view with this id but of a
   * different class fails the assignment with a ClassCastException rather than giving null.
   */
  @NonNull
  public final FreeDrawView drawView;

  /**
   * Private; bind is the only caller, after checking every view.
   */
  private ActivityAddDrawBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIAlphaImageButton btnDrawPaint, @NonNull QMUIAlphaImageButton btnPenColor,
      @NonNull QMUIAlphaImageButton btnPenErase, @NonNull QMUIAlphaImageButton btnPenSize,
      @NonNull FreeDrawView drawView) {
    this.rootView = rootView;
    this.btnDrawPaint = btnDrawPaint;
    this.btnPenColor = btnPenColor;
    this.btnPenErase = btnPenErase;
    this.btnPenSize = btnPenSize;
    this.drawView = drawView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddDrawBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent; otherwise the parent is used only for layout
   * params.
   */
  @NonNull
  public static ActivityAddDrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_add_draw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddDrawBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // Buttons are checked before draw_view, so if a button and the canvas are both absent the
      // error names the button.
      id = R.id.btn_draw_paint;
      QMUIAlphaImageButton btnDrawPaint = ViewBindings.findChildViewById(rootView, id);
      if (btnDrawPaint == null) {
        break missingId;
      }

      id = R.id.btn_pen_color;
      QMUIAlphaImageButton btnPenColor = ViewBindings.findChildViewById(rootView, id);
      if (btnPenColor == null) {
        break missingId;
      }

      id = R.id.btn_pen_erase;
      QMUIAlphaImageButton btnPenErase = ViewBindings.findChildViewById(rootView, id);
      if (btnPenErase == null) {
        break missingId;
      }

      id = R.id.btn_pen_size;
      QMUIAlphaImageButton btnPenSize = ViewBindings.findChildViewById(rootView, id);
      if (btnPenSize == null) {
        break missingId;
      }

      id = R.id.draw_view;
      FreeDrawView drawView = ViewBindings.findChildViewById(rootView, id);
      if (drawView == null) {
        break missingId;
      }

      return new ActivityAddDrawBinding((LinearLayout) rootView, btnDrawPaint, btnPenColor,
          btnPenErase, btnPenSize, drawView);
    }
    // Resolves the saved id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
