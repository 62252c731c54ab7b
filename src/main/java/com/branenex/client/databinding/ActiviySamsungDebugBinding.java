/*
 * Inflates or binds a LinearLayout-rooted layout and keeps typed references to a button and two
 * text views found in it. Both inflate overloads end in bind, which looks the children up by ID in
 * order and throws on the first missing one. linearContainer is not looked up; it is the root view
 * itself.
 */
package com.branenex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branenex.client.R;

public final class ActiviySamsungDebugBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonAction;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final LinearLayout linearContainer;

  @NonNull
  public final TextView textSecond;

  private ActiviySamsungDebugBinding(@NonNull LinearLayout rootView, @NonNull Button buttonAction,
      @NonNull TextView textFirst, @NonNull LinearLayout linearContainer,
      @NonNull TextView textSecond) {
    this.rootView = rootView;
    this.buttonAction = buttonAction;
    this.textFirst = textFirst;
    this.linearContainer = linearContainer;
    this.textSecond = textSecond;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActiviySamsungDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActiviySamsungDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root with the parent's layout params, while false
    // makes inflate return the new root rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.activiy_samsung_debug, parent, false);
    // parent is dereferenced only on this branch, so it may be null only when attachToParent is
    // false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActiviySamsungDebugBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.button_action;
      Button buttonAction = ViewBindings.findChildViewById(rootView, id);
      if (buttonAction == null) {
        break missingId;
      }

      id = R.id.text_first;
      TextView textFirst = ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      // The same object as rootView, cast again; a root that is not a LinearLayout fails here with
      // ClassCastException before text_second is searched.
      LinearLayout linearContainer = (LinearLayout) rootView;

      id = R.id.text_second;
      TextView textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      // rootView and linearContainer refer to one view, so getRoot and the linearContainer field
      // return the same LinearLayout.
      return new ActiviySamsungDebugBinding((LinearLayout) rootView, buttonAction, textFirst,
          linearContainer, textSecond);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
