/*
 * Binds a FrameLayout-rooted question card whose children include an ImageLoaderView, an overlay
 * View, an ImageView, a LabelsView, a separator, a ConstraintLayout content area, several
 * TextViews and an embedded plan layout. bind looks up each direct view by ID in a fixed order.
 * For the embedded layout it finds the container view and delegates to
 * ItemHomeIndexRecommendPlanBinding.bind, which checks the nested children against that container
 * rather than this root. The first missing view, at either level, ends binding with a
 * NullPointerException naming its ID.
 */
package com.branenex.client.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branenex.client.widget.LabelsView;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;

public final class ItemHomeMiriRenQuestionLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageLoaderView imageLoaderView;

  @NonNull
  public final View overlayView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LabelsView labels;

  @NonNull
  public final View separatorView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView titleView;

  /**
   * Holds the nested binding, so callers reach the embedded layout's views through it, for example
   * recommendPlan.titleView.
   */
  @NonNull
  public final ItemHomeIndexRecommendPlanBinding recommendPlan;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final TextView thirdTextView;

  private ItemHomeMiriRenQuestionLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageLoaderView imageLoaderView, @NonNull View overlayView,
      @NonNull ImageView imageView, @NonNull LabelsView labelsView, @NonNull View separatorView,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView titleView,
      @NonNull ItemHomeIndexRecommendPlanBinding recommendPlan, @NonNull TextView firstTextView,
      @NonNull TextView secondTextView, @NonNull TextView thirdTextView) {
    this.rootView = rootView;
    this.imageLoaderView = imageLoaderView;
    this.overlayView = overlayView;
    this.imageView = imageView;
    this.labels = labelsView;
    this.separatorView = separatorView;
    this.contentLayout = contentLayout;
    this.titleView = titleView;
    this.recommendPlan = recommendPlan;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeMiriRenQuestionLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID so a missing one can be reported by name.
    int id;
    missingId: {
      id = 2131296515;
      ImageLoaderView imageLoaderView = ViewBindings.findChildViewById(rootView, id);
      if (imageLoaderView == null) {
        break missingId;
      }

      id = 2131296612;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = 2131297015;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131298027;
      LabelsView labelsView = ViewBindings.findChildViewById(rootView, id);
      if (labelsView == null) {
        break missingId;
      }

      id = 2131299309;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = 2131299311;
      // Looked up as a ConstraintLayout child, separate from the root, which in this binding is a
      // FrameLayout.
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131299313;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The nested layout's container is fetched as a plain View; only the inner bind's cast
      // checks that it is a ConstraintLayout.
      id = 2131299348;
      View recommendPlan = ViewBindings.findChildViewById(rootView, id);
      if (recommendPlan == null) {
        break missingId;
      }
      // If a child inside the nested layout is missing, the inner bind throws its own
      // NullPointerException, which propagates straight out and bypasses the break-based error
      // path below. Because this call runs before the three TextView lookups that follow, a nested
      // failure is reported even when those later views are also absent.
      ItemHomeIndexRecommendPlanBinding recommendPlanBinding = ItemHomeIndexRecommendPlanBinding.bind(recommendPlan);

      id = 2131299943;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = 2131299946;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      // Twelve values, the root plus eleven children, go in constructor order;
      // recommendPlanBinding is the child binding, not the raw container view.
      return new ItemHomeMiriRenQuestionLayoutBinding((FrameLayout) rootView, imageLoaderView,
          overlayView, imageView, labelsView, separatorView, contentLayout, titleView,
          recommendPlanBinding, firstTextView, secondTextView, thirdTextView);
    }
    // For example, if the ImageView lookup fails, id still holds the third ID assigned, so that
    // resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
