/*
 * Inflates or wraps the rich-text bottom bar layout and resolves its child views into public final
 * fields, so callers can reach each button, scroller and container without their own lookups. Both
 * inflate overloads lead to bind. bind looks up each required id in a fixed order, takes llTools
 * from the root view itself, and either builds the binding or throws a NullPointerException naming
 * the first id it could not find. A binding holds only the views found at bind time and has no
 * other state.
 */
package com.dalsanex.lightnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsanex.lightnote.R;

/**
 * Each instance is immutable once built and can only be obtained through inflate or bind, because
 * the constructor is private.
 */
public final class LayoutRichTextBottomBarBinding implements ViewBinding {
  /**
   * Holds the same object as llTools, since bind passes the root view for both; getRoot hands it
   * back.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageButton btnBold;

  @NonNull
  public final AppCompatImageButton btnBullet;

  @NonNull
  public final AppCompatImageButton btnDo;

  @NonNull
  public final AppCompatImageButton btnFont;

  @NonNull
  public final AppCompatImageButton btnFontColor;

  @NonNull
  public final AppCompatImageButton btnFontSize;

  @NonNull
  public final AppCompatImageButton btnImage;

  @NonNull
  public final AppCompatImageButton btnIndent;

  @NonNull
  public final AppCompatImageButton btnItalic;

  @NonNull
  public final AppCompatImageButton btnJustifyCenter;

  @NonNull
  public final AppCompatImageButton btnJustifyLeft;

  @NonNull
  public final AppCompatImageButton btnJustifyRight;

  @NonNull
  public final AppCompatImageButton btnListNumber;

  @NonNull
  public final AppCompatImageButton btnOcr;

  @NonNull
  public final AppCompatImageButton btnOutdent;

  @NonNull
  public final AppCompatImageButton btnPaper;

  @NonNull
  public final AppCompatImageButton btnUnderlined;

  @NonNull
  public final AppCompatImageButton btnUndo;

  @NonNull
  public final HorizontalScrollView hsCustomPaper;

  @NonNull
  public final HorizontalScrollView hsFontTools;

  @NonNull
  public final HorizontalScrollView hsSystemPaper;

  @NonNull
  public final LinearLayout llCustomPaper;

  @NonNull
  public final LinearLayout llPaperContainer;

  @NonNull
  public final LinearLayout llSystemPaper;

  /**
   * Not found by id: this is the layout's root view cast to LinearLayout, so it is identical to
   * what getRoot returns.
   */
  @NonNull
  public final LinearLayout llTools;

  @NonNull
  public final RelativeLayout rlAddCustomPaper;

  /**
   * Typed as LinearLayout, so the view with this id in the layout must be a LinearLayout or the
   * assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final LinearLayout rlTools;

  @NonNull
  public final TextView tvCustom;

  @NonNull
  public final TextView tvSystem;

  /**
   * Stores the references only and checks nothing; bind is the only caller and passes views it has
   * already checked for null.
   */
  private LayoutRichTextBottomBarBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageButton btnBold, @NonNull AppCompatImageButton btnBullet,
      @NonNull AppCompatImageButton btnDo, @NonNull AppCompatImageButton btnFont,
      @NonNull AppCompatImageButton btnFontColor, @NonNull AppCompatImageButton btnFontSize,
      @NonNull AppCompatImageButton btnImage, @NonNull AppCompatImageButton btnIndent,
      @NonNull AppCompatImageButton btnItalic, @NonNull AppCompatImageButton btnJustifyCenter,
      @NonNull AppCompatImageButton btnJustifyLeft, @NonNull AppCompatImageButton btnJustifyRight,
      @NonNull AppCompatImageButton btnListNumber, @NonNull AppCompatImageButton btnOcr,
      @NonNull AppCompatImageButton btnOutdent, @NonNull AppCompatImageButton btnPaper,
      @NonNull AppCompatImageButton btnUnderlined, @NonNull AppCompatImageButton btnUndo,
      @NonNull HorizontalScrollView hsCustomPaper, @NonNull HorizontalScrollView hsFontTools,
      @NonNull HorizontalScrollView hsSystemPaper, @NonNull LinearLayout llCustomPaper,
      @NonNull LinearLayout llPaperContainer, @NonNull LinearLayout llSystemPaper,
      @NonNull LinearLayout llTools, @NonNull RelativeLayout rlAddCustomPaper,
      @NonNull LinearLayout rlTools, @NonNull TextView tvCustom, @NonNull TextView tvSystem) {
    this.rootView = rootView;
    this.btnBold = btnBold;
    this.btnBullet = btnBullet;
    this.btnDo = btnDo;
    this.btnFont = btnFont;
    this.btnFontColor = btnFontColor;
    this.btnFontSize = btnFontSize;
    this.btnImage = btnImage;
    this.btnIndent = btnIndent;
    this.btnItalic = btnItalic;
    this.btnJustifyCenter = btnJustifyCenter;
    this.btnJustifyLeft = btnJustifyLeft;
    this.btnJustifyRight = btnJustifyRight;
    this.btnListNumber = btnListNumber;
    this.btnOcr = btnOcr;
    this.btnOutdent = btnOutdent;
    this.btnPaper = btnPaper;
    this.btnUnderlined = btnUnderlined;
    this.btnUndo = btnUndo;
    this.hsCustomPaper = hsCustomPaper;
    this.hsFontTools = hsFontTools;
    this.hsSystemPaper = hsSystemPaper;
    this.llCustomPaper = llCustomPaper;
    this.llPaperContainer = llPaperContainer;
    this.llSystemPaper = llSystemPaper;
    this.llTools = llTools;
    this.rlAddCustomPaper = rlAddCustomPaper;
    this.rlTools = rlTools;
    this.tvCustom = tvCustom;
    this.tvSystem = tvSystem;
  }

  /**
   * Returns the root stored at construction, which is the view that was inflated or passed to
   * bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the inflater has no parent to build layout
   * params from and the root's layout_ attributes are not applied.
   */
  @NonNull
  public static LayoutRichTextBottomBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRichTextBottomBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the call returns the layout's own root and not
    // the parent, which is what bind needs; parent is used only for layout params, and attaching
    // is done by hand below.
    View root = inflater.inflate(R.layout.layout_rich_text_bottom_bar, parent, false);
    // attachToParent true requires a non-null parent, otherwise addView is called on null and
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a view inflated elsewhere as well; rootView must be a LinearLayout that contains
   * every id below, and the first id that is absent ends the lookups at once.
   */
  @NonNull
  public static LayoutRichTextBottomBarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Lookups run in this order, so if both btn_bold and btn_undo were absent, only btn_bold
      // would be reported.
      id = R.id.btn_bold;
      AppCompatImageButton btnBold = ViewBindings.findChildViewById(rootView, id);
      if (btnBold == null) {
        break missingId;
      }

      id = R.id.btn_bullet;
      AppCompatImageButton btnBullet = ViewBindings.findChildViewById(rootView, id);
      if (btnBullet == null) {
        break missingId;
      }

      id = R.id.btn_do;
      AppCompatImageButton btnDo = ViewBindings.findChildViewById(rootView, id);
      if (btnDo == null) {
        break missingId;
      }

      id = R.id.btn_font;
      AppCompatImageButton btnFont = ViewBindings.findChildViewById(rootView, id);
      if (btnFont == null) {
        break missingId;
      }

      id = R.id.btn_font_color;
      AppCompatImageButton btnFontColor = ViewBindings.findChildViewById(rootView, id);
      if (btnFontColor == null) {
        break missingId;
      }

      id = R.id.btn_font_size;
      AppCompatImageButton btnFontSize = ViewBindings.findChildViewById(rootView, id);
      if (btnFontSize == null) {
        break missingId;
      }

      id = R.id.btn_image;
      AppCompatImageButton btnImage = ViewBindings.findChildViewById(rootView, id);
      if (btnImage == null) {
        break missingId;
      }

      id = R.id.btn_indent;
      AppCompatImageButton btnIndent = ViewBindings.findChildViewById(rootView, id);
      if (btnIndent == null) {
        break missingId;
      }

      id = R.id.btn_italic;
      AppCompatImageButton btnItalic = ViewBindings.findChildViewById(rootView, id);
      if (btnItalic == null) {
        break missingId;
      }

      id = R.id.btn_justify_center;
      AppCompatImageButton btnJustifyCenter = ViewBindings.findChildViewById(rootView, id);
      if (btnJustifyCenter == null) {
        break missingId;
      }

      id = R.id.btn_justify_left;
      AppCompatImageButton btnJustifyLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnJustifyLeft == null) {
        break missingId;
      }

      id = R.id.btn_justify_right;
      AppCompatImageButton btnJustifyRight = ViewBindings.findChildViewById(rootView, id);
      if (btnJustifyRight == null) {
        break missingId;
      }

      id = R.id.btn_list_number;
      AppCompatImageButton btnListNumber = ViewBindings.findChildViewById(rootView, id);
      if (btnListNumber == null) {
        break missingId;
      }

      id = R.id.btn_ocr;
      AppCompatImageButton btnOcr = ViewBindings.findChildViewById(rootView, id);
      if (btnOcr == null) {
        break missingId;
      }

      id = R.id.btn_outdent;
      AppCompatImageButton btnOutdent = ViewBindings.findChildViewById(rootView, id);
      if (btnOutdent == null) {
        break missingId;
      }

      id = R.id.btn_paper;
      AppCompatImageButton btnPaper = ViewBindings.findChildViewById(rootView, id);
      if (btnPaper == null) {
        break missingId;
      }

      id = R.id.btn_underlined;
      AppCompatImageButton btnUnderlined = ViewBindings.findChildViewById(rootView, id);
      if (btnUnderlined == null) {
        break missingId;
      }

      id = R.id.btn_undo;
      AppCompatImageButton btnUndo = ViewBindings.findChildViewById(rootView, id);
      if (btnUndo == null) {
        break missingId;
      }

      id = R.id.hs_custom_paper;
      HorizontalScrollView hsCustomPaper = ViewBindings.findChildViewById(rootView, id);
      if (hsCustomPaper == null) {
        break missingId;
      }

      id = R.id.hs_font_tools;
      HorizontalScrollView hsFontTools = ViewBindings.findChildViewById(rootView, id);
      if (hsFontTools == null) {
        break missingId;
      }

      id = R.id.hs_system_paper;
      HorizontalScrollView hsSystemPaper = ViewBindings.findChildViewById(rootView, id);
      if (hsSystemPaper == null) {
        break missingId;
      }

      id = R.id.ll_custom_paper;
      LinearLayout llCustomPaper = ViewBindings.findChildViewById(rootView, id);
      if (llCustomPaper == null) {
        break missingId;
      }

      id = R.id.ll_paper_container;
      LinearLayout llPaperContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPaperContainer == null) {
        break missingId;
      }

      id = R.id.ll_system_paper;
      LinearLayout llSystemPaper = ViewBindings.findChildViewById(rootView, id);
      if (llSystemPaper == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the root is not a LinearLayout; it runs only after
      // all lookups above have succeeded, so a missing earlier id is reported first.
      LinearLayout llTools = (LinearLayout) rootView;

      id = R.id.rl_add_custom_paper;
      RelativeLayout rlAddCustomPaper = ViewBindings.findChildViewById(rootView, id);
      if (rlAddCustomPaper == null) {
        break missingId;
      }

      id = R.id.rl_tools;
      // If the view found under this id is not a LinearLayout, the implied cast throws a
      // ClassCastException rather than the missing-view exception below.
      LinearLayout rlTools = ViewBindings.findChildViewById(rootView, id);
      if (rlTools == null) {
        break missingId;
      }

      id = R.id.tv_custom;
      TextView tvCustom = ViewBindings.findChildViewById(rootView, id);
      if (tvCustom == null) {
        break missingId;
      }

      id = R.id.tv_system;
      TextView tvSystem = ViewBindings.findChildViewById(rootView, id);
      if (tvSystem == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null, which is why the constructor can take
      // all of them as NonNull.
      return new LayoutRichTextBottomBarBinding((LinearLayout) rootView, btnBold, btnBullet, btnDo,
          btnFont, btnFontColor, btnFontSize, btnImage, btnIndent, btnItalic, btnJustifyCenter,
          btnJustifyLeft, btnJustifyRight, btnListNumber, btnOcr, btnOutdent, btnPaper,
          btnUnderlined, btnUndo, hsCustomPaper, hsFontTools, hsSystemPaper, llCustomPaper,
          llPaperContainer, llSystemPaper, llTools, rlAddCustomPaper, rlTools, tvCustom, tvSystem);
    }
    // Reached only through a break. getResourceName turns id into a package-qualified name such as
    // "com.dalsanex.lightnote:id/btn_bold" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a plain NullPointerException and not a custom type, so anything catching a
    // failed bind has to catch that.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
