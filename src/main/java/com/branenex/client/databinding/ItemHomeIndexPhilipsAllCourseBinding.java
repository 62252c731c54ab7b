/*
 * Wraps an inflated item whose root is a LinearLayout, with typed references to an ImageLoaderView
 * and a TextView beneath it. bind looks up each child by ID in a fixed order and stops at the
 * first one that is absent, throwing a NullPointerException that names that ID's resource.
 * Otherwise it builds the binding through the private constructor, so no instance exists with a
 * missing view.
 */
package com.branenex.client.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;

public final class ItemHomeIndexPhilipsAllCourseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageLoaderView imageView;

  @NonNull
  public final TextView textView;

  private ItemHomeIndexPhilipsAllCourseBinding(@NonNull LinearLayout rootView,
      @NonNull ImageLoaderView imageView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeIndexPhilipsAllCourseBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID so a missing one can be reported by name.
    int id;
    // Labeled block: any break jumps past the return to the error path, with id still holding the
    // lookup that just failed.
    missingId: {
      id = 2131298001;
      ImageLoaderView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131300856;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root passed to bind must be a LinearLayout; any other root type throws
      // ClassCastException here, even after both children were found.
      return new ItemHomeIndexPhilipsAllCourseBinding((LinearLayout) rootView, imageView,
          textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
