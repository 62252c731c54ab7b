/*
 * Binds the views of a course item layout held in a ConstraintLayout root: bind resolves four
 * required children by id in turn, treats the root as the row, and builds the binding only when
 * every lookup succeeds; otherwise it throws NullPointerException naming the first missing id.
 */
package com.branenex.client.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branenex.client.R;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;

public final class ItemIndexLivingCourseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageLoaderView coverImage;

  @NonNull
  public final View divider;

  /**
   * Same object as the root, since bind supplies the cast rootView rather than a looked-up child.
   */
  @NonNull
  public final ConstraintLayout row;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final LinearLayout tagLayout;

  @NonNull
  public final TextView title;

  /**
   * tagLayout comes before coverImage here to match the lookup order in bind, even though the
   * fields are declared in a different order.
   */
  private ItemIndexLivingCourseBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout tagLayout, @NonNull ImageLoaderView coverImage, @NonNull View divider,
      @NonNull ConstraintLayout row, @NonNull TextView subTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.divider = divider;
    this.row = row;
    this.subTitle = subTitle;
    this.tagLayout = tagLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIndexLivingCourseBinding bind(@NonNull View rootView) {
    // The first lookup that finds nothing leaves the block, keeping its id for the error.
    int id;
    missingId: {
      // tagLayout is checked first, so a layout lacking both tagLayout and livingTitle reports
      // tagLayout.
      id = R.id.tagLayout;
      LinearLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) {
        break missingId;
      }

      id = R.id.livingCoverImage;
      ImageLoaderView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.livingDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The cast happens after three lookups; if any of them fails, a root that is not a
      // ConstraintLayout still produces the missing-id error instead of a ClassCastException.
      ConstraintLayout row = (ConstraintLayout) rootView;

      id = R.id.livingSubTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.livingTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemIndexLivingCourseBinding((ConstraintLayout) rootView, tagLayout, coverImage,
          divider, row, subTitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
