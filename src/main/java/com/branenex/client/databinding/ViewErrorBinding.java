/*
 * Wraps a RelativeLayout error view with two images, a nested RelativeLayout and three text views.
 * bind finds the children by id in a fixed order, treats the root itself as relativeLayout2, and
 * throws a NullPointerException naming the first id missing; the constructor only stores what bind
 * found.
 */
package com.branenex.client.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branenex.client.R;

public final class ViewErrorBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  /**
   * imageView is bound to the view with id imageView2, and imageView2 below to the one with id
   * imageView.
   */
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView2;

  /**
   * relativeLayout is a child found by its own id, while relativeLayout2 is the root itself, the
   * same object as rootView.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final RelativeLayout relativeLayout2;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  private ViewErrorBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageView,
      @NonNull ImageView imageView2, @NonNull RelativeLayout relativeLayout,
      @NonNull RelativeLayout relativeLayout2, @NonNull TextView textView,
      @NonNull TextView textView2, @NonNull TextView textView3) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.imageView2 = imageView2;
    this.relativeLayout = relativeLayout;
    this.relativeLayout2 = relativeLayout2;
    this.textView = textView;
    this.textView2 = textView2;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewErrorBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Breaking out of this block skips the return and falls through to the error path below.
    missingId: {
      id = R.id.imageView2;
      ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.imageView2);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, R.id.imageView);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, R.id.relativeLayout);
      if (relativeLayout == null) {
        break missingId;
      }

      // This cast runs after the first three lookups, so a missing image or nested layout is
      // reported before a root of the wrong type raises ClassCastException.
      RelativeLayout relativeLayout2 = (RelativeLayout) rootView;

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, R.id.textView);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, R.id.textView2);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, R.id.textView3);
      if (textView3 == null) {
        break missingId;
      }

      return new ViewErrorBinding((RelativeLayout) rootView, imageView, imageView2, relativeLayout,
          relativeLayout2, textView, textView2, textView3);
    }
    // Example: if both images and relativeLayout exist but textView does not, id still holds
    // R.id.textView and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
