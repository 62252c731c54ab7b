/*
 * Wraps a LinearLayout root with its pay button, icon image and message text. bind looks up the
 * three children in a fixed order and stops at the first missing one, throwing with that view's
 * resource name; otherwise all three fields are non-null.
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

public final class DialogPayReadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button payButton;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView messageText;

  private DialogPayReadBinding(@NonNull LinearLayout rootView, @NonNull Button payButton,
      @NonNull ImageView iconImage, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.payButton = payButton;
    this.iconImage = iconImage;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPayReadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The same id literal is looked up for the query button and the OK button in the
      // neighbouring pay dialog bindings.
      id = 2131296663;
      Button payButton = ViewBindings.findChildViewById(rootView, id);
      if (payButton == null) {
        break missingId;
      }

      id = 2131297754;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131300856;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The cast is reached only after all three lookups succeed; a root that is not a
      // LinearLayout fails here with ClassCastException instead of the missing-view error.
      return new DialogPayReadBinding((LinearLayout) rootView, payButton, iconImage, messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
