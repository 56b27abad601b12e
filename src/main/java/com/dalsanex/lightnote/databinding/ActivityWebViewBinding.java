/*
 * Binds the activity_web_view layout. inflate builds the tree, and bind finds main, progress,
 * title and webview under the LinearLayout root and wraps title in a TemplateTitleBinding; if an
 * id is not found, bind throws NullPointerException naming the first such id.
 */
package com.dalsanex.lightnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsanex.lightnote.R;

public final class ActivityWebViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout main;

  /**
   * Typed as a plain View, so any view class under R.id.progress satisfies bind; code that needs a
   * specific widget has to cast it.
   */
  @NonNull
  public final View progress;

  @NonNull
  public final TemplateTitleBinding title;

  @NonNull
  public final WebView webview;

  private ActivityWebViewBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout main,
      @NonNull View progress, @NonNull TemplateTitleBinding title, @NonNull WebView webview) {
    this.rootView = rootView;
    this.main = main;
    this.progress = progress;
    this.title = title;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes this call return the layout root; parent only supplies its layout
    // params.
    View root = inflater.inflate(R.layout.activity_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebViewBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.main;
      RelativeLayout main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = R.id.progress;
      View progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      TemplateTitleBinding bindingTitle = TemplateTitleBinding.bind(title);

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is some other kind of view, even when all
      // four ids were found.
      return new ActivityWebViewBinding((LinearLayout) rootView, main, progress, bindingTitle,
          webview);
    }
    // If main and webview are both missing, id is R.id.main here, because the block is left at the
    // first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
