/*
 * Binds a dialog layout rooted at a LinearLayout to its icon image, confirm button and two text
 * views. Only bind is offered, so it works on a view tree that is already inflated. bind looks up
 * the four children by ID in order and either builds the binding or throws an exception naming the
 * first missing ID.
 */
package com.branenex.client.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogSamsungJumpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  private DialogSamsungJumpBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconImage,
      @NonNull Button confirmButton, @NonNull TextView titleText, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.confirmButton = confirmButton;
    this.titleText = titleText;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a LinearLayout, or the cast at construction throws ClassCastException. id
   * always holds the ID of the most recent lookup, so the thrown message names the first absent
   * child.
   */
  @NonNull
  public static DialogSamsungJumpBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131297754;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131299636;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = 2131300382;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131300856;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      return new DialogSamsungJumpBinding((LinearLayout) rootView, iconImage, confirmButton,
          titleText, messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
