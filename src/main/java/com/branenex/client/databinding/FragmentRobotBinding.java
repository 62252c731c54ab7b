/*
 * Binds a ConstraintLayout root to a Button, a LottieAnimationView and a TextView found by id
 * beneath it. bind checks them in that order, and at the first null it throws a
 * NullPointerException carrying the missing id's resource name. When all three are present, it
 * casts the root and stores the references in final fields through the private constructor.
 */
package com.branenex.client.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

public final class FragmentRobotBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final Button button;

  @NonNull
  public final LottieAnimationView lottieAnimationView;

  @NonNull
  public final TextView textView;

  /**
   * Only bind calls this, and by then all three views have been null-checked.
   */
  private FragmentRobotBinding(@NonNull ConstraintLayout rootLayout, @NonNull Button button,
      @NonNull LottieAnimationView lottieAnimationView, @NonNull TextView textView) {
    this.rootLayout = rootLayout;
    this.button = button;
    this.lottieAnimationView = lottieAnimationView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentRobotBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // If several views are missing, this button id is reported first because its lookup runs
      // first.
      id = 2131296678;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = 2131298046;
      LottieAnimationView lottieAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationView == null) {
        break missingId;
      }

      id = 2131300402;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if rootView is not a ConstraintLayout, even though
      // all three views were found.
      return new FragmentRobotBinding((ConstraintLayout) rootView, button, lottieAnimationView,
          textView);
    }
    // id holds the value from the failed lookup; getResourceName turns it into the readable name
    // used in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
