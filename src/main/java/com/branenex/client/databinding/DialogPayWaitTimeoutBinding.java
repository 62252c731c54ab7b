/*
 * Wraps a LinearLayout root with cancel and retry buttons. bind finds the cancel button first and
 * then retry, so when both are absent the error names the cancel button's id.
 */
package com.branenex.client.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogPayWaitTimeoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button retryButton;

  /**
   * Both view parameters are Button, so swapping the arguments would still compile and wire cancel
   * to retry; bind passes them in declared order.
   */
  private DialogPayWaitTimeoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button cancelButton, @NonNull Button retryButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.retryButton = retryButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPayWaitTimeoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131296650;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // Reached only after the cancel button was found, so a missing retry button reports this id.
      id = 2131296673;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      return new DialogPayWaitTimeoutBinding((LinearLayout) rootView, cancelButton, retryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
