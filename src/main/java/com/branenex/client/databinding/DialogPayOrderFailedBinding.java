/*
 * Binds an already inflated dialog view with a LinearLayout root to its Button and TextView
 * children; there is only bind and no inflate, so the caller has to inflate the layout itself.
 */
package com.branenex.client.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogPayOrderFailedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final TextView messageText;

  private DialogPayOrderFailedBinding(@NonNull LinearLayout rootView, @NonNull Button retryButton,
      @NonNull TextView messageText) {
    this.rootView = rootView;
    this.retryButton = retryButton;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The Button is looked up first, so if both children are missing, the exception names the
   * Button's id; a root that is not a LinearLayout fails with ClassCastException at the
   * constructor call instead.
   */
  @NonNull
  public static DialogPayOrderFailedBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = 2131296663;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = 2131300258;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      return new DialogPayOrderFailedBinding((LinearLayout) rootView, retryButton, messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
