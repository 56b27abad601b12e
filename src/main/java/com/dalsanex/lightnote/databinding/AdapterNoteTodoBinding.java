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
import com.dalsanex.lightnote.widget.todo.ToDoView;

/**
 * Binding for R.layout.adapter_note_todo, the checklist note card: the read-only checklist view.
 */
public final class AdapterNoteTodoBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root view to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToDoView todoView;

  private AdapterNoteTodoBinding(@NonNull LinearLayout rootView, @NonNull ToDoView todoView) {
    this.rootView = rootView;
    this.todoView = todoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterNoteTodoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterNoteTodoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater; the parent only shapes the LayoutParams, and attaching below
    // needs it non-null.
    View root = inflater.inflate(R.layout.adapter_note_todo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterNoteTodoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.todo_view;
      ToDoView todoView = ViewBindings.findChildViewById(rootView, id);
      if (todoView == null) {
        break missingId;
      }

      return new AdapterNoteTodoBinding((LinearLayout) rootView, todoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
