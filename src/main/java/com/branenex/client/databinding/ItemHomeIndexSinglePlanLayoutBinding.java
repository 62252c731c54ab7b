/*
 * Binds the views of a single-plan item layout: bind looks up four required children of a
 * ConstraintLayout root by resource id and passes them to the private constructor, so a binding
 * exists only once every lookup has succeeded; getRoot hands the root back to whoever attaches it.
 */
package com.branenex.client.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branenex.client.R;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;

public final class ItemHomeIndexSinglePlanLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the TextView found under R.id.constraintLayout, not the root.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageLoaderView coverImage;

  @NonNull
  public final TextView subtitleText;

  /**
   * Holds the TextView found under R.id.title.
   */
  @NonNull
  public final TextView priceText;

  private ItemHomeIndexSinglePlanLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView constraintLayout, @NonNull ImageLoaderView image,
      @NonNull TextView subTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.titleText = constraintLayout;
    this.coverImage = image;
    this.subtitleText = subTitle;
    this.priceText = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in the order constraintLayout, image, subTitle, title, so when several are absent
   * the error names the earliest; rootView must also be a ConstraintLayout or the cast that builds
   * the binding throws ClassCastException.
   */
  @NonNull
  public static ItemHomeIndexSinglePlanLayoutBinding bind(@NonNull View rootView) {
    // The first lookup that finds nothing leaves the block, keeping its id for the error.
    int id;
    missingId: {
      id = R.id.constraintLayout;
      TextView constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.image;
      ImageLoaderView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.subTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemHomeIndexSinglePlanLayoutBinding((ConstraintLayout) rootView, constraintLayout,
          image, subTitle, title);
    }
    // The id becomes its full resource name in the form package:type/entry, so a missing image
    // view is reported by its image entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
