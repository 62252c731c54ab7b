/*
 * Creates or wraps an item layout rooted in a ConstraintLayout and exposes six children as typed
 * fields: an ImageLoaderView, an ImageView, a LottieAnimationView and three TextViews. The
 * one-argument inflate delegates to the three-argument form. That form inflates the layout
 * resource, optionally attaches it to the parent and hands the result to bind. bind looks up each
 * child in order and either builds the binding or throws a NullPointerException naming the first
 * view missing.
 */
package com.branenex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;

public final class ItemHomeIndexNewTrainingPlanPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageLoaderView coverImage;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  private ItemHomeIndexNewTrainingPlanPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageLoaderView coverImage, @NonNull ImageView iconImage,
      @NonNull LottieAnimationView animationView, @NonNull TextView durationText,
      @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.iconImage = iconImage;
    this.animationView = animationView;
    this.durationText = durationText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the inflater has no parent to create layout
   * parameters for the root.
   */
  @NonNull
  public static ItemHomeIndexNewTrainingPlanPreviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeIndexNewTrainingPlanPreviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout parameters for the
    // root from the parent without adding it; attaching happens separately below.
    View root = inflater.inflate(2131493476, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The six children are checked in order. ItemHomeIndexNewTrainingPlanPreviewCourseBinding looks
   * up the same six numeric ids, so both layouts give these views the same ids.
   */
  @NonNull
  public static ItemHomeIndexNewTrainingPlanPreviewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can name it in the exception.
    int id;
    missingId: {
      id = 2131296550;
      ImageLoaderView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = 2131297653;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131298037;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = 2131300157;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = 2131300820;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131300856;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even after all
      // six lookups succeed.
      return new ItemHomeIndexNewTrainingPlanPreviewBinding((ConstraintLayout) rootView,
          coverImage, iconImage, animationView, durationText, subtitleText, titleText);
    }
    // Reached only through a break; getResourceName converts the id left by the failing lookup
    // into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
