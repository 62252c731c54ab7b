/*
 * Binds a LinearLayout-rooted card that holds one ImageLoaderView under R.id.image. bind looks for
 * that view within the given root. It either wraps the root and the image in a new binding or,
 * when the lookup returns null, throws a NullPointerException with the ID's resource name.
 */
package com.branenex.client.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobile.auth.R;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;

public final class ItemHomeIndexPhotoCardLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageLoaderView imageView;

  private ItemHomeIndexPhotoCardLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageLoaderView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeIndexPhotoCardLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.image;
      ImageLoaderView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // getRoot is typed as LinearLayout, so the root passed to bind must be one; otherwise this
      // cast throws.
      return new ItemHomeIndexPhotoCardLayoutBinding((LinearLayout) rootView, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
