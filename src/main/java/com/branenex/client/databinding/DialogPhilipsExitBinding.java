/*
 * Wraps a LinearLayout root with three text views: content, exit and title. bind resolves them in
 * that order and hands them to the constructor by position, throwing with the resource name of the
 * first one missing.
 */
package com.branenex.client.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogPhilipsExitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView exitText;

  @NonNull
  public final TextView titleText;

  /**
   * All three view parameters share the TextView type, so the argument order in bind is the only
   * thing tying each view to its field.
   */
  private DialogPhilipsExitBinding(@NonNull LinearLayout rootView,
      @NonNull TextView contentText, @NonNull TextView exitText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.contentText = contentText;
    this.exitText = exitText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPhilipsExitBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131300209;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      // The same literal is looked up for pauseHintText in the pause binding, and 2131300856 below
      // is also used for title and message views in other bindings.
      id = 2131300393;
      TextView exitText = ViewBindings.findChildViewById(rootView, id);
      if (exitText == null) {
        break missingId;
      }

      id = 2131300856;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new DialogPhilipsExitBinding((LinearLayout) rootView, contentText, exitText,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
