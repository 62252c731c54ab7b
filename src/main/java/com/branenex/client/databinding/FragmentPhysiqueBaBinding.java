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
 * through headerLayout.
 */
public final class FragmentPhysiqueBaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IncludeQuestionHeaderBinding headerLayout;

  @NonNull
  public final ImageLoaderView imageView;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  private FragmentPhysiqueBaBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeQuestionHeaderBinding headerLayout, @NonNull ImageLoaderView imageView,
      @NonNull LottieAnimationView lottieView, @NonNull TextView textOne,
      @NonNull TextView textTwo) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.imageView = imageView;
    this.lottieView = lottieView;
    this.textOne = textOne;
    this.textTwo = textTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Throws NullPointerException naming the first required view not found under rootView; rootView
   * must be a LinearLayout.
   */
  @NonNull
  public static FragmentPhysiqueBaBinding bind(@NonNull View rootView) {
    // id holds the first required view id that could not be found
    int id;
    missingId: {
      id = 2131297550;
      // Looked up as a plain View because the include is bound separately below.
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      // Binding the include here means a view missing inside the header fails in that bind call,
      // with its own message, before the remaining lookups run.
      IncludeQuestionHeaderBinding binding_headerLayout = IncludeQuestionHeaderBinding.bind(headerLayout);

      id = 2131297988;
      ImageLoaderView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131298037;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = 2131300559;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = 2131300662;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      return new FragmentPhysiqueBaBinding((LinearLayout) rootView, binding_headerLayout, imageView,
          lottieView, textOne, textTwo);
    }
    // Shared failure path: id still holds whichever lookup broke out last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
