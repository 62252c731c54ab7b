/*
 * Wraps a LinearLayout root with a hint text and a title text. bind looks each up by id, hint
 * first, and returns the binding only when both exist; otherwise it throws naming the missing one.
 */
package com.branenex.client.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogPhilipsPauseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView pauseHintText;

  @NonNull
  public final TextView pauseTitleText;

  private DialogPhilipsPauseBinding(@NonNull LinearLayout rootView,
      @NonNull TextView pauseHintText, @NonNull TextView pauseTitleText) {
    this.rootView = rootView;
    this.pauseHintText = pauseHintText;
    this.pauseTitleText = pauseTitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPhilipsPauseBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that its last assigned value is still in scope
    // at the throw.
    int id;
    missingId: {
      id = 2131300393;
      TextView pauseHintText = ViewBindings.findChildViewById(rootView, id);
      if (pauseHintText == null) {
        break missingId;
      }

      id = 2131300856;
      TextView pauseTitleText = ViewBindings.findChildViewById(rootView, id);
      if (pauseTitleText == null) {
        break missingId;
      }

      // pauseHintText is passed before pauseTitleText, matching the constructor; both are
      // TextView, so reversing them would not fail to compile.
      return new DialogPhilipsPauseBinding((LinearLayout) rootView, pauseHintText, pauseTitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
