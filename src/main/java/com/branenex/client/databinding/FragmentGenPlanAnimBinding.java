/*
 * Holds typed references to the views of one layout whose root is a LinearLayout: a
 * RelativeLayout, two Lottie animation views and a TextView. The static bind method looks up each
 * child by resource ID in a fixed order and stops at the first one that is absent. When all are
 * found, it hands them to the private constructor, so every field is set once and is not null
 * afterwards. Callers reach the top-level view through getRoot.
 */
package com.branenex.client.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

public final class FragmentGenPlanAnimBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final RelativeLayout llValue;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final LottieAnimationView lottieProgress;

  @NonNull
  public final TextView textView;

  private FragmentGenPlanAnimBinding(@NonNull LinearLayout root, @NonNull RelativeLayout llValue,
      @NonNull LottieAnimationView lottieView, @NonNull LottieAnimationView lottieProgress,
      @NonNull TextView textView) {
    this.root = root;
    this.llValue = llValue;
    this.lottieView = lottieView;
    this.lottieProgress = lottieProgress;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentGenPlanAnimBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a failed lookup reports its resource name.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call to the error path
    // below. Reaching the return means all four views were found.
    missingId: {
      id = 2131298442;
      RelativeLayout llValue = ViewBindings.findChildViewById(rootView, id);
      if (llValue == null) {
        break missingId;
      }

      id = 2131298537;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = 2131299262;
      LottieAnimationView lottieProgress = ViewBindings.findChildViewById(rootView, id);
      if (lottieProgress == null) {
        break missingId;
      }

      id = 2131300909;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast requires the given view itself to be a LinearLayout; any other type throws
      // ClassCastException here.
      return new FragmentGenPlanAnimBinding((LinearLayout) rootView, llValue, lottieView,
          lottieProgress, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Raising an exception instead of returning null means callers never get a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
