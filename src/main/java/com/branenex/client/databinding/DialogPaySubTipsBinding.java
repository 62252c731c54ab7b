/*
 * Wraps a LinearLayout root with a single OK button, which bind finds through one id lookup.
 */
package com.branenex.client.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogPaySubTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button okButton;

  private DialogPaySubTipsBinding(@NonNull LinearLayout rootView, @NonNull Button okButton) {
    this.rootView = rootView;
    this.okButton = okButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPaySubTipsBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, id can only hold this button's id when the block is left early, so the
    // error always names it.
    missingId: {
      id = 2131296663;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      return new DialogPaySubTipsBinding((LinearLayout) rootView, okButton);
    }
    // If the id is not a resource in the app, getResourceName throws Resources.NotFoundException
    // before the NullPointerException is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
