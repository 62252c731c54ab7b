/*
 * Binds a LinearLayout-rooted layout that holds an included header, an image loader view, an
 * animation view and two texts. bind checks each required child in order, wraps the header view in
 * its own IncludeQuestionHeaderBinding, and passes everything to the private constructor. A
 * missing child stops the lookups and is reported by its resource name in a NullPointerException.
 */
package com.branenex.client.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;

/**
 * Binding whose header is a nested binding of an included layout, so header children are reached
 * through headerBinding.
 */
public final class FragmentPhysiqueBaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IncludeQuestionHeaderBinding headerBinding;

  @NonNull
  public final ImageLoaderView imageLoaderView;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  private FragmentPhysiqueBaBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeQuestionHeaderBinding headerBinding, @NonNull ImageLoaderView imageLoaderView,
      @NonNull LottieAnimationView lottieView, @NonNull TextView firstText,
      @NonNull TextView secondText) {
    this.rootView = rootView;
    this.headerBinding = headerBinding;
    this.imageLoaderView = imageLoaderView;
    this.lottieView = lottieView;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * There is no inflate method here, so callers inflate the layout themselves and pass its root,
   * which must be a LinearLayout for the final cast.
   */
  @NonNull
  public static FragmentPhysiqueBaBinding bind(@NonNull View rootView) {
    // id holds the first required view id that could not be found
    int id;
    missingId: {
      id = 2131297550;
      // The header is first found as a plain View so that its null check can report the header id
      // before the view is handed to the nested binding.
      View headerBinding = ViewBindings.findChildViewById(rootView, id);
      if (headerBinding == null) {
        break missingId;
      }
      // The nested bind runs as soon as the header is found, before the later children are
      // checked, and receives only the header view.
      IncludeQuestionHeaderBinding binding_headerLayout = IncludeQuestionHeaderBinding.bind(headerBinding);

      id = 2131297988;
      ImageLoaderView imageLoaderView = ViewBindings.findChildViewById(rootView, id);
      if (imageLoaderView == null) {
        break missingId;
      }

      id = 2131298037;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = 2131300559;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131300662;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      return new FragmentPhysiqueBaBinding((LinearLayout) rootView, binding_headerLayout, imageLoaderView,
          lottieView, firstText, secondText);
    }
    // Reached only after a break; id still holds the id of the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
