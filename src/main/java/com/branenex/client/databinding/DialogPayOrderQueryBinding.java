/*
 * Wraps a LinearLayout root with direct references to its query button and status text. bind
 * resolves both children by id in order and returns a binding with both fields set, or throws
 * naming the first id it could not find.
 */
package com.branenex.client.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogPayOrderQueryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button queryButton;

  @NonNull
  public final TextView statusText;

  private DialogPayOrderQueryBinding(@NonNull LinearLayout rootView, @NonNull Button queryButton,
      @NonNull TextView statusText) {
    this.rootView = rootView;
    this.queryButton = queryButton;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPayOrderQueryBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the id just tried,
    // which the lines after the block use in the error message.
    missingId: {
      id = 2131296663;
      Button queryButton = ViewBindings.findChildViewById(rootView, id);
      if (queryButton == null) {
        break missingId;
      }

      id = 2131300849;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      return new DialogPayOrderQueryBinding((LinearLayout) rootView, queryButton, statusText);
    }
    // getResourceName turns the numeric id into its resource name, so the message names the view
    // instead of printing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
