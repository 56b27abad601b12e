/*
 * Binds the views of the activity_vip layout to typed fields so callers reach them without calling
 * findViewById. inflate builds the view tree from R.layout.activity_vip and passes it to bind.
 * bind looks up each required id under the root, wraps the title view in a nested
 * TemplateTitleBinding, and then either calls the private constructor or throws
 * NullPointerException naming the first id not found. Every field is final and set once, so a
 * binding describes one view tree for its whole life. Callers that already hold an inflated view
 * can call bind directly, but that view must be a LinearLayout, because bind casts it.
 */
package com.dalsanex.lightnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsanex.lightnote.R;

/**
 * The constructor is private, so instances come only from inflate or bind, and both end in bind;
 * every instance has therefore passed all of its lookups.
 */
public final class ActivityVipBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot, which returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is final and holds a view that bind found under rootView; none is null,
   * because bind throws before construction if any lookup fails.
   */
  @NonNull
  public final Button btnPay;

  /**
   * The clv fields start a pattern that repeats through the list, and there are fifteen fields in
   * all: for each of Forever, HalfYear and OneYear there is an rl container, a tv label, a tv
   * price, a tvDelete price and a clv view.
   */
  @NonNull
  public final TextView clvForever;

  @NonNull
  public final TextView clvHalfYear;

  @NonNull
  public final TextView clvOneYear;

  /**
   * Each RadioButton is found by its own id, not through rgPayMethod, so bind only needs the
   * buttons to be somewhere under rootView.
   */
  @NonNull
  public final RadioButton rbAlipay;

  @NonNull
  public final RadioButton rbUnionPay;

  @NonNull
  public final RadioButton rbWeixinPay;

  @NonNull
  public final RadioGroup rgPayMethod;

  /**
   * rlBottom is a LinearLayout, while the other rl fields are RelativeLayouts; each field type
   * must match the class the layout uses for that id, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout rlBottom;

  @NonNull
  public final RelativeLayout rlForever;

  @NonNull
  public final RelativeLayout rlHalfYear;

  @NonNull
  public final RelativeLayout rlOneYear;

  /**
   * Holds the TemplateTitleBinding built from the view with id R.id.title, not that view itself.
   */
  @NonNull
  public final TemplateTitleBinding title;

  @NonNull
  public final TextView tvContact;

  @NonNull
  public final TextView tvCoupon;

  @NonNull
  public final TextView tvDeleteForeverPrice;

  @NonNull
  public final TextView tvDeleteHalfYearPrice;

  @NonNull
  public final TextView tvDeleteOneYearPrice;

  @NonNull
  public final TextView tvForever;

  @NonNull
  public final TextView tvForeverPrice;

  @NonNull
  public final TextView tvHalfYear;

  @NonNull
  public final TextView tvHalfYearPrice;

  @NonNull
  public final TextView tvOneYear;

  @NonNull
  public final TextView tvOneYearPrice;

  @NonNull
  public final TextView tvOrderDetail;

  @NonNull
  public final TextView tvOrderYear;

  @NonNull
  public final TextView tvVipHeroSubtitle;

  @NonNull
  public final TextView tvVipHeroTitle;

  @NonNull
  public final TextView tvVipPrivacy;

  @NonNull
  public final TextView tvVipStatus;

  /**
   * These three fields hold the last ids bind checks, so a layout that lacks one of them fails
   * only after every earlier lookup has succeeded.
   */
  @NonNull
  public final ScrollView vipContentScroll;

  @NonNull
  public final FrameLayout vipHeroCard;

  @NonNull
  public final LinearLayout vipPrivilegeList;

  /**
   * bind is the only caller, and it passes views already checked for null, in the same order as
   * these parameters.
   */
  private ActivityVipBinding(@NonNull LinearLayout rootView, @NonNull Button btnPay,
      @NonNull TextView clvForever, @NonNull TextView clvHalfYear, @NonNull TextView clvOneYear,
      @NonNull RadioButton rbAlipay, @NonNull RadioButton rbUnionPay,
      @NonNull RadioButton rbWeixinPay, @NonNull RadioGroup rgPayMethod,
      @NonNull LinearLayout rlBottom, @NonNull RelativeLayout rlForever,
      @NonNull RelativeLayout rlHalfYear, @NonNull RelativeLayout rlOneYear,
      @NonNull TemplateTitleBinding title, @NonNull TextView tvContact, @NonNull TextView tvCoupon,
      @NonNull TextView tvDeleteForeverPrice, @NonNull TextView tvDeleteHalfYearPrice,
      @NonNull TextView tvDeleteOneYearPrice, @NonNull TextView tvForever,
      @NonNull TextView tvForeverPrice, @NonNull TextView tvHalfYear,
      @NonNull TextView tvHalfYearPrice, @NonNull TextView tvOneYear,
      @NonNull TextView tvOneYearPrice, @NonNull TextView tvOrderDetail,
      @NonNull TextView tvOrderYear, @NonNull TextView tvVipHeroSubtitle,
      @NonNull TextView tvVipHeroTitle, @NonNull TextView tvVipPrivacy,
      @NonNull TextView tvVipStatus, @NonNull ScrollView vipContentScroll,
      @NonNull FrameLayout vipHeroCard, @NonNull LinearLayout vipPrivilegeList) {
    this.rootView = rootView;
    this.btnPay = btnPay;
    this.clvForever = clvForever;
    this.clvHalfYear = clvHalfYear;
    this.clvOneYear = clvOneYear;
    this.rbAlipay = rbAlipay;
    this.rbUnionPay = rbUnionPay;
    this.rbWeixinPay = rbWeixinPay;
    this.rgPayMethod = rgPayMethod;
    this.rlBottom = rlBottom;
    this.rlForever = rlForever;
    this.rlHalfYear = rlHalfYear;
    this.rlOneYear = rlOneYear;
    this.title = title;
    this.tvContact = tvContact;
    this.tvCoupon = tvCoupon;
    this.tvDeleteForeverPrice = tvDeleteForeverPrice;
    this.tvDeleteHalfYearPrice = tvDeleteHalfYearPrice;
    this.tvDeleteOneYearPrice = tvDeleteOneYearPrice;
    this.tvForever = tvForever;
    this.tvForeverPrice = tvForeverPrice;
    this.tvHalfYear = tvHalfYear;
    this.tvHalfYearPrice = tvHalfYearPrice;
    this.tvOneYear = tvOneYear;
    this.tvOneYearPrice = tvOneYearPrice;
    this.tvOrderDetail = tvOrderDetail;
    this.tvOrderYear = tvOrderYear;
    this.tvVipHeroSubtitle = tvVipHeroSubtitle;
    this.tvVipHeroTitle = tvVipHeroTitle;
    this.tvVipPrivacy = tvVipPrivacy;
    this.tvVipStatus = tvVipStatus;
    this.vipContentScroll = vipContentScroll;
    this.vipHeroCard = vipHeroCard;
    this.vipPrivilegeList = vipPrivilegeList;
  }

  /**
   * Narrows the return type of ViewBinding.getRoot to LinearLayout, so callers can use
   * LinearLayout methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the inflater has no parent to turn the root element's layout_
   * attributes into layout params; whoever later adds the root to a container supplies them.
   */
  @NonNull
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and adds the root itself when asked; a given parent
   * still lets the inflater build layout params for the root. If attachToParent is true and parent
   * is null, parent.addView throws NullPointerException.
   */
  @NonNull
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the call returns the layout's own root rather than parent, and that
    // root is the view bind needs.
    View root = inflater.inflate(R.layout.activity_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the add, so if an id is missing the root is already attached to parent when
    // the exception is thrown.
    return bind(root);
  }

  /**
   * Checks all thirty-three ids in declaration order and stops at the first one missing; a
   * rootView that is not a LinearLayout throws ClassCastException at construction.
   */
  @NonNull
  public static ActivityVipBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Any failed lookup jumps straight to the error path after this labelled block; the block ends
    // in a return, so the code after it runs only after a break.
    missingId: {
      id = R.id.btn_pay;
      Button btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.clv_forever;
      TextView clvForever = ViewBindings.findChildViewById(rootView, id);
      if (clvForever == null) {
        break missingId;
      }

      id = R.id.clv_half_year;
      TextView clvHalfYear = ViewBindings.findChildViewById(rootView, id);
      if (clvHalfYear == null) {
        break missingId;
      }

      id = R.id.clv_one_year;
      TextView clvOneYear = ViewBindings.findChildViewById(rootView, id);
      if (clvOneYear == null) {
        break missingId;
      }

      id = R.id.rb_alipay;
      RadioButton rbAlipay = ViewBindings.findChildViewById(rootView, id);
      if (rbAlipay == null) {
        break missingId;
      }

      id = R.id.rb_unionPay;
      RadioButton rbUnionPay = ViewBindings.findChildViewById(rootView, id);
      if (rbUnionPay == null) {
        break missingId;
      }

      id = R.id.rb_weixinPay;
      RadioButton rbWeixinPay = ViewBindings.findChildViewById(rootView, id);
      if (rbWeixinPay == null) {
        break missingId;
      }

      id = R.id.rg_pay_method;
      RadioGroup rgPayMethod = ViewBindings.findChildViewById(rootView, id);
      if (rgPayMethod == null) {
        break missingId;
      }

      id = R.id.rl_bottom;
      LinearLayout rlBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlBottom == null) {
        break missingId;
      }

      id = R.id.rl_forever;
      RelativeLayout rlForever = ViewBindings.findChildViewById(rootView, id);
      if (rlForever == null) {
        break missingId;
      }

      id = R.id.rl_half_year;
      RelativeLayout rlHalfYear = ViewBindings.findChildViewById(rootView, id);
      if (rlHalfYear == null) {
        break missingId;
      }

      id = R.id.rl_one_year;
      RelativeLayout rlOneYear = ViewBindings.findChildViewById(rootView, id);
      if (rlOneYear == null) {
        break missingId;
      }

      id = R.id.title;
      // Fetched as a plain View, because only the nested binding built from it is stored.
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // The nested bind runs before the later lookups, so it is called even when a later id turns
      // out to be missing and this bind then throws.
      TemplateTitleBinding bindingTitle = TemplateTitleBinding.bind(title);

      id = R.id.tv_contact;
      TextView tvContact = ViewBindings.findChildViewById(rootView, id);
      if (tvContact == null) {
        break missingId;
      }

      id = R.id.tv_coupon;
      TextView tvCoupon = ViewBindings.findChildViewById(rootView, id);
      if (tvCoupon == null) {
        break missingId;
      }

      id = R.id.tv_delete_forever_price;
      TextView tvDeleteForeverPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteForeverPrice == null) {
        break missingId;
      }

      id = R.id.tv_delete_half_year_price;
      TextView tvDeleteHalfYearPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteHalfYearPrice == null) {
        break missingId;
      }

      id = R.id.tv_delete_one_year_price;
      TextView tvDeleteOneYearPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteOneYearPrice == null) {
        break missingId;
      }

      id = R.id.tv_forever;
      TextView tvForever = ViewBindings.findChildViewById(rootView, id);
      if (tvForever == null) {
        break missingId;
      }

      id = R.id.tv_forever_price;
      TextView tvForeverPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvForeverPrice == null) {
        break missingId;
      }

      id = R.id.tv_half_year;
      TextView tvHalfYear = ViewBindings.findChildViewById(rootView, id);
      if (tvHalfYear == null) {
        break missingId;
      }

      id = R.id.tv_half_year_price;
      TextView tvHalfYearPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvHalfYearPrice == null) {
        break missingId;
      }

      id = R.id.tv_one_year;
      TextView tvOneYear = ViewBindings.findChildViewById(rootView, id);
      if (tvOneYear == null) {
        break missingId;
      }

      id = R.id.tv_one_year_price;
      TextView tvOneYearPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOneYearPrice == null) {
        break missingId;
      }

      id = R.id.tv_order_detail;
      TextView tvOrderDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderDetail == null) {
        break missingId;
      }

      id = R.id.tv_order_year;
      TextView tvOrderYear = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderYear == null) {
        break missingId;
      }

      id = R.id.tv_vip_hero_subtitle;
      TextView tvVipHeroSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVipHeroSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_vip_hero_title;
      TextView tvVipHeroTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVipHeroTitle == null) {
        break missingId;
      }

      id = R.id.tv_vip_privacy;
      TextView tvVipPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvVipPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_vip_status;
      TextView tvVipStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvVipStatus == null) {
        break missingId;
      }

      id = R.id.vip_content_scroll;
      ScrollView vipContentScroll = ViewBindings.findChildViewById(rootView, id);
      if (vipContentScroll == null) {
        break missingId;
      }

      id = R.id.vip_hero_card;
      FrameLayout vipHeroCard = ViewBindings.findChildViewById(rootView, id);
      if (vipHeroCard == null) {
        break missingId;
      }

      id = R.id.vip_privilege_list;
      LinearLayout vipPrivilegeList = ViewBindings.findChildViewById(rootView, id);
      if (vipPrivilegeList == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view; the cast is the one check bind makes on
      // rootView itself.
      return new ActivityVipBinding((LinearLayout) rootView, btnPay, clvForever, clvHalfYear,
          clvOneYear, rbAlipay, rbUnionPay, rbWeixinPay, rgPayMethod, rlBottom, rlForever,
          rlHalfYear, rlOneYear, bindingTitle, tvContact, tvCoupon, tvDeleteForeverPrice,
          tvDeleteHalfYearPrice, tvDeleteOneYearPrice, tvForever, tvForeverPrice, tvHalfYear,
          tvHalfYearPrice, tvOneYear, tvOneYearPrice, tvOrderDetail, tvOrderYear, tvVipHeroSubtitle,
          tvVipHeroTitle, tvVipPrivacy, tvVipStatus, vipContentScroll, vipHeroCard,
          vipPrivilegeList);
    }
    // id still holds the last id tried, which is the one not found. getResourceName turns it into
    // the package:type/entry form, for example "com.dalsanex.lightnote:id/btn_pay", for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is a fixed prefix plus one resource name, so it points to exactly one id even
    // when several are missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
