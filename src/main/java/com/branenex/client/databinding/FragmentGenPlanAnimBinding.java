package com.branenex.client.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Binding for a layout whose root is a LinearLayout holding one RelativeLayout, two Lottie
 * animation views and one TextView.
 */
public final class FragmentGenPlanAnimBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final LottieAnimationView secondAnimationView;

  @NonNull
  public final TextView textView;

  private FragmentGenPlanAnimBinding(@NonNull LinearLayout root, @NonNull RelativeLayout layout,
      @NonNull LottieAnimationView animationView, @NonNull LottieAnimationView secondAnimationView,
      @NonNull TextView textView) {
    this.root = root;
    this.layout = layout;
    this.animationView = animationView;
    this.secondAnimationView = secondAnimationView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Looks up every required child by id in a fixed order. The first missing one stops the search
   * and is named in the exception. The root itself must be a LinearLayout, or the cast throws
   * ClassCastException.
   */
  @NonNull
  public static FragmentGenPlanAnimBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a failed lookup reports its resource name.
    int id;
    missingId: {
      id = 2131298442;
      RelativeLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = 2131298537;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = 2131299262;
      LottieAnimationView secondAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (secondAnimationView == null) {
        break missingId;
      }

      id = 2131300909;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast is reached only after all four lookups have returned non-null views.
      return new FragmentGenPlanAnimBinding((LinearLayout) rootView, layout, animationView,
          secondAnimationView, textView);
    }
    // Turns the numeric id of the failed lookup into its resource name, so the message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
