/*
 * Binds a LinearLayout root and three required children (a Button, a RecyclerView and an
 * ImageView) into one holder object. The only public way in is bind, which looks each child up by
 * id in a fixed order and passes all of them to the private constructor. A child that is not found
 * ends the lookup at once and raises an exception naming that id.
 */
package com.branenex.client.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityBleAuthListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView imageView;

  private ActivityBleAuthListBinding(@NonNull LinearLayout rootView, @NonNull Button button,
      @NonNull RecyclerView recyclerView, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.button = button;
    this.recyclerView = recyclerView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Lookup order matters only for the error, because the first id not found is the one named in
   * the exception. The root passed in must be a LinearLayout, or the cast in the return fails.
   */
  @NonNull
  public static ActivityBleAuthListBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the view that was not found.
    int id;
    missingId: {
      id = 2131296564;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = 2131296565;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131297146;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      return new ActivityBleAuthListBinding((LinearLayout) rootView, button, recyclerView,
          imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
