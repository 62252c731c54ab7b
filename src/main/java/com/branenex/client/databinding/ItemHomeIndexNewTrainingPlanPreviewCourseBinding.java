/*
 * Creates or wraps an item layout rooted in a ConstraintLayout and exposes seven children as typed
 * fields: an ImageLoaderView, an ImageView, a LottieAnimationView, a RecyclerView and three
 * TextViews. The one-argument inflate delegates to the three-argument form. That form inflates the
 * layout resource, optionally attaches it to the parent and passes the new root to bind. bind
 * resolves each child in order and either builds the binding or throws a NullPointerException
 * naming the first view missing.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;

public final class ItemHomeIndexNewTrainingPlanPreviewCourseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageLoaderView coverImage;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LottieAnimationView animationView;

  /**
   * The only field beyond those of ItemHomeIndexNewTrainingPlanPreviewBinding; bind looks it up
   * between the animation view and the duration text.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * bind passes the children by position and three of them are TextViews, so this parameter order
   * must match the call in bind or fields would point at the wrong views without a compile error.
   */
  private ItemHomeIndexNewTrainingPlanPreviewCourseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageLoaderView coverImage, @NonNull ImageView iconImage,
      @NonNull LottieAnimationView animationView, @NonNull RecyclerView list,
      @NonNull TextView durationText, @NonNull TextView subtitleText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.iconImage = iconImage;
    this.animationView = animationView;
    this.list = list;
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
  public static ItemHomeIndexNewTrainingPlanPreviewCourseBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeIndexNewTrainingPlanPreviewCourseBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // This layout resource differs from the one in ItemHomeIndexNewTrainingPlanPreviewBinding, yet
    // bind below expects the same six child ids plus the list. Passing parent with attachToRoot
    // false gives the root layout parameters without adding it.
    View root = inflater.inflate(2131493477, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeIndexNewTrainingPlanPreviewCourseBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can name it in the exception.
    int id;
    // Labeled block used as a forward jump: each of the seven null checks breaks out to the throw,
    // and only a full pass reaches the return.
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

      // The one lookup whose id the preview binding does not use; a layout without this
      // RecyclerView fails here, with id naming its resource.
      id = 2131299573;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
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

      // The cast throws ClassCastException if the root is not a ConstraintLayout, after all seven
      // lookups have succeeded.
      return new ItemHomeIndexNewTrainingPlanPreviewCourseBinding((ConstraintLayout) rootView,
          coverImage, iconImage, animationView, list, durationText, subtitleText, titleText);
    }
    // Reached only through a break; getResourceName turns the id left by the failing lookup into
    // its resource name, and throws Resources.NotFoundException itself if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
