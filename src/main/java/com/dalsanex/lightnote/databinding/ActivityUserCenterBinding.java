/*
 * Binds the user center screen's layout to twenty-three required child views, one of them wrapped
 * as a nested TemplateTitleBinding, plus the RelativeLayout root kept privately for getRoot. The
 * inflate overloads create the layout from R.layout.activity_user_center and pass its root to
 * bind. bind finds each child by ID in alphabetical order of ID names, stops at the first one
 * missing and throws with that ID's resource name. Otherwise it passes all the views to the
 * private constructor in one call. An instance only holds references and does no work after
 * construction.
 */
package com.dalsanex.lightnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsanex.lightnote.R;

public final class ActivityUserCenterBinding implements ViewBinding {
    /**
     * Kept private so callers reach the root through getRoot, which returns it typed as
     * RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnDeleteAccount;

    @NonNull
    public final Button btnLogout;

    @NonNull
    public final ImageView ivArrow;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final LinearLayout llContent;

    @NonNull
    public final RelativeLayout rlAvatar;

    @NonNull
    public final RelativeLayout rlChangePassword;

    @NonNull
    public final RelativeLayout rlEmail;

    @NonNull
    public final RelativeLayout rlNickName;

    @NonNull
    public final RelativeLayout rlPhone;

    @NonNull
    public final RelativeLayout rlQqAccount;

    @NonNull
    public final RelativeLayout rlUserName;

    @NonNull
    public final RelativeLayout rlVip;

    @NonNull
    public final RelativeLayout rlWechatAccount;

    /**
     * A binding object, not a view: bind wraps the child with ID title through
     * TemplateTitleBinding.bind and stores the result here.
     */
    @NonNull
    public final TemplateTitleBinding title;

    @NonNull
    public final TextView tvEmail;

    @NonNull
    public final TextView tvNickName;

    @NonNull
    public final TextView tvPhone;

    @NonNull
    public final TextView tvQqInfo;

    @NonNull
    public final TextView tvUserName;

    @NonNull
    public final TextView tvVip;

    @NonNull
    public final TextView tvWechatInfo;

    /**
     * Declared as plain View because bind looks it up with no narrower type, so any view class
     * with this ID is accepted.
     */
    @NonNull
    public final View viewEmailLine;

    /**
     * Argument order must match bind's single call exactly. Many parameters share the types
     * RelativeLayout or TextView, so swapping two of them still compiles but puts the wrong view
     * in a field.
     */
    private ActivityUserCenterBinding(@NonNull RelativeLayout rootView, @NonNull Button btnDeleteAccount,
            @NonNull Button btnLogout, @NonNull ImageView ivArrow, @NonNull ImageView ivAvatar,
            @NonNull LinearLayout llContent, @NonNull RelativeLayout rlAvatar,
            @NonNull RelativeLayout rlChangePassword, @NonNull RelativeLayout rlEmail,
            @NonNull RelativeLayout rlNickName, @NonNull RelativeLayout rlPhone,
            @NonNull RelativeLayout rlQqAccount, @NonNull RelativeLayout rlUserName,
            @NonNull RelativeLayout rlVip, @NonNull RelativeLayout rlWechatAccount,
            @NonNull TemplateTitleBinding title, @NonNull TextView tvEmail, @NonNull TextView tvNickName,
            @NonNull TextView tvPhone, @NonNull TextView tvQqInfo, @NonNull TextView tvUserName,
            @NonNull TextView tvVip, @NonNull TextView tvWechatInfo, @NonNull View viewEmailLine) {
        this.rootView = rootView;
        this.btnDeleteAccount = btnDeleteAccount;
        this.btnLogout = btnLogout;
        this.ivArrow = ivArrow;
        this.ivAvatar = ivAvatar;
        this.llContent = llContent;
        this.rlAvatar = rlAvatar;
        this.rlChangePassword = rlChangePassword;
        this.rlEmail = rlEmail;
        this.rlNickName = rlNickName;
        this.rlPhone = rlPhone;
        this.rlQqAccount = rlQqAccount;
        this.rlUserName = rlUserName;
        this.rlVip = rlVip;
        this.rlWechatAccount = rlWechatAccount;
        this.title = title;
        this.tvEmail = tvEmail;
        this.tvNickName = tvNickName;
        this.tvPhone = tvPhone;
        this.tvQqInfo = tvQqInfo;
        this.tvUserName = tvUserName;
        this.tvVip = tvVip;
        this.tvWechatInfo = tvWechatInfo;
        this.viewEmailLine = viewEmailLine;
    }

    /**
     * Narrows ViewBinding's View return type to RelativeLayout, so callers can use it without a
     * cast.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityUserCenterBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, nothing is attached, and the inflater has no parent from which to build
        // the root's layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUserCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so the returned view is the layout root that bind expects. When
        // attaching is wanted, the next step adds the root by hand.
        View root = inflater.inflate(R.layout.activity_user_center, parent, false);
        // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityUserCenterBinding bind(@NonNull View rootView) {
        // Each lookup breaks out to the error below when a required view is missing.
        int id;
        // id records each ID just before its lookup, so a break reports the first missing view in
        // this alphabetical order. For example, with rl_phone and tv_phone both absent, the
        // message names rl_phone, and tv_phone is never checked.
        missingId: {
            id = R.id.btn_delete_account;
            // findChildViewById's result type is inferred from the variable, so a view of another
            // class with this ID throws ClassCastException here, not the missing-view error.
            Button btnDeleteAccount = ViewBindings.findChildViewById(rootView, id);
            if (btnDeleteAccount == null) {
                break missingId;
            }

            id = R.id.btn_logout;
            Button btnLogout = ViewBindings.findChildViewById(rootView, id);
            if (btnLogout == null) {
                break missingId;
            }

            id = R.id.iv_arrow;
            ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivArrow == null) {
                break missingId;
            }

            id = R.id.iv_avatar;
            ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.ll_content;
            // Although named like a container, ll_content is found by ID like any other child,
            // unlike the root-cast fields in other bindings.
            LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
            if (llContent == null) {
                break missingId;
            }

            id = R.id.rl_avatar;
            RelativeLayout rlAvatar = ViewBindings.findChildViewById(rootView, id);
            if (rlAvatar == null) {
                break missingId;
            }

            id = R.id.rl_change_password;
            RelativeLayout rlChangePassword = ViewBindings.findChildViewById(rootView, id);
            if (rlChangePassword == null) {
                break missingId;
            }

            id = R.id.rl_email;
            RelativeLayout rlEmail = ViewBindings.findChildViewById(rootView, id);
            if (rlEmail == null) {
                break missingId;
            }

            id = R.id.rl_nick_name;
            RelativeLayout rlNickName = ViewBindings.findChildViewById(rootView, id);
            if (rlNickName == null) {
                break missingId;
            }

            id = R.id.rl_phone;
            RelativeLayout rlPhone = ViewBindings.findChildViewById(rootView, id);
            if (rlPhone == null) {
                break missingId;
            }

            id = R.id.rl_qq_account;
            RelativeLayout rlQqAccount = ViewBindings.findChildViewById(rootView, id);
            if (rlQqAccount == null) {
                break missingId;
            }

            id = R.id.rl_user_name;
            RelativeLayout rlUserName = ViewBindings.findChildViewById(rootView, id);
            if (rlUserName == null) {
                break missingId;
            }

            id = R.id.rl_vip;
            RelativeLayout rlVip = ViewBindings.findChildViewById(rootView, id);
            if (rlVip == null) {
                break missingId;
            }

            id = R.id.rl_wechat_account;
            RelativeLayout rlWechatAccount = ViewBindings.findChildViewById(rootView, id);
            if (rlWechatAccount == null) {
                break missingId;
            }

            id = R.id.title;
            // Fetched as View because only TemplateTitleBinding.bind consumes it; its concrete
            // type is not checked here.
            View title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            // Runs only after title is non-null. If this call throws, the tv_* IDs below are never
            // looked up.
            TemplateTitleBinding binding_title = TemplateTitleBinding.bind(title);

            id = R.id.tv_email;
            TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
            if (tvEmail == null) {
                break missingId;
            }

            id = R.id.tv_nick_name;
            TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
            if (tvNickName == null) {
                break missingId;
            }

            id = R.id.tv_phone;
            TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
            if (tvPhone == null) {
                break missingId;
            }

            id = R.id.tv_qq_info;
            TextView tvQqInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvQqInfo == null) {
                break missingId;
            }

            id = R.id.tv_user_name;
            TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
            if (tvUserName == null) {
                break missingId;
            }

            id = R.id.tv_vip;
            TextView tvVip = ViewBindings.findChildViewById(rootView, id);
            if (tvVip == null) {
                break missingId;
            }

            id = R.id.tv_wechat_info;
            TextView tvWechatInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvWechatInfo == null) {
                break missingId;
            }

            id = R.id.view_email_line;
            // Typed as View, the base class, so this lookup cannot fail on type, only on absence.
            View viewEmailLine = ViewBindings.findChildViewById(rootView, id);
            if (viewEmailLine == null) {
                break missingId;
            }

            // Reached only when all twenty-three lookups succeeded. The root cast still requires
            // rootView to be a RelativeLayout, or it throws ClassCastException.
            return new ActivityUserCenterBinding((RelativeLayout) rootView, btnDeleteAccount, btnLogout, ivArrow,
                    ivAvatar, llContent, rlAvatar, rlChangePassword, rlEmail, rlNickName, rlPhone, rlQqAccount,
                    rlUserName, rlVip, rlWechatAccount, binding_title, tvEmail, tvNickName, tvPhone, tvQqInfo,
                    tvUserName, tvVip, tvWechatInfo, viewEmailLine);
        }
        // The message shows the ID's package:type/name form, such as package:id/tv_vip, rather
        // than the integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
