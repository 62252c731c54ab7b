/*
 * Binds a layout with a ConstraintLayout root to nine typed children, among them a SpaxTabLayout,
 * a Lottie animation view and a ViewPager. bind looks them up one at a time by resource ID, and
 * each null check guards the next lookup. It passes them all to the private constructor only when
 * none is missing. A null result leaves the labeled block, and a NullPointerException reports that
 * ID's name, so no partly filled binding is ever returned. The fields are public and final, so
 * callers read the views directly off the binding.
 */
package com.branenex.client.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.branenex.client.widget.SpaxTabLayout;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView firstTextView;

  /**
   * Typed as plain View, so any view carrying this ID satisfies the lookup.
   */
  @NonNull
  public final View firstView;

  @NonNull
  public final SpaxTabLayout tabLayout;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final View secondView;

  @NonNull
  public final TextView thirdTextView;

  @NonNull
  public final ViewPager viewPager;

  private FragmentHomeBinding(@NonNull ConstraintLayout root, @NonNull ImageView imageView,
      @NonNull TextView firstTextView, @NonNull View firstView, @NonNull SpaxTabLayout tabLayout,
      @NonNull LottieAnimationView animationView, @NonNull TextView secondTextView,
      @NonNull View secondView, @NonNull TextView thirdTextView, @NonNull ViewPager viewPager) {
    this.root = root;
    this.imageView = imageView;
    this.firstTextView = firstTextView;
    this.firstView = firstView;
    this.tabLayout = tabLayout;
    this.animationView = animationView;
    this.secondTextView = secondTextView;
    this.secondView = secondView;
    this.thirdTextView = thirdTextView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a failed lookup reports its resource name.
    int id;
    missingId: {
      id = 2131299647;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131299693;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = 2131299919;
      View firstView = ViewBindings.findChildViewById(rootView, id);
      if (firstView == null) {
        break missingId;
      }

      id = 2131299979;
      // findChildViewById is generic, so the result is cast to SpaxTabLayout at this assignment. A
      // view of another class with this ID throws ClassCastException here rather than taking the
      // missing-view path.
      SpaxTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = 2131299985;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = 2131299986;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = 2131299991;
      View secondView = ViewBindings.findChildViewById(rootView, id);
      if (secondView == null) {
        break missingId;
      }

      id = 2131300460;
      TextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      id = 2131301165;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only after all nine lookups. The arguments must match the constructor's parameter
      // order, because several share the type TextView or View and a swap would still compile.
      return new FragmentHomeBinding((ConstraintLayout) rootView, imageView, firstTextView,
          firstView, tabLayout, animationView, secondTextView, secondView, thirdTextView,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception uses the resource name rather than the raw integer, so the missing view can be
    // identified in the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
