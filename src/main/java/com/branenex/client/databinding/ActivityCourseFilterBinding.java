/*
 * Binds a ConstraintLayout root holding three included sections (app bar, error and loading
 * views), an ImageView, a SlidingTabLayout and a ViewPager. inflate builds the layout and passes
 * its root to bind. bind checks the ids in declaration order and wraps each included section in
 * its own binding class. It throws a NullPointerException with the resource name of the first id
 * it cannot find.
 */
package com.branenex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;

public final class ActivityCourseFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewIncludingAppbarBinding appBar;

  @NonNull
  public final ViewErrorBinding errorView;

  @NonNull
  public final LayoutLoadingBinding loadingView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final SlidingTabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  private ActivityCourseFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewIncludingAppbarBinding appBar, @NonNull ViewErrorBinding errorView,
      @NonNull LayoutLoadingBinding loadingView, @NonNull ImageView imageView,
      @NonNull SlidingTabLayout tabLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.errorView = errorView;
    this.loadingView = loadingView;
    this.imageView = imageView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCourseFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCourseFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded, so bind always receives the inflated root itself and not
    // the parent.
    View root = inflater.inflate(2131492930, parent, false);
    if (attachToParent) {
      // parent must be non-null here, because addView is called on it whenever attachToParent is
      // true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCourseFilterBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the view that was not found.
    int id;
    missingId: {
      id = 2131296432;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // Each of the three included sections is found as a plain View and then wrapped, so the
      // holder stores the nested bindings rather than the raw views.
      ViewIncludingAppbarBinding binding_appBar = ViewIncludingAppbarBinding.bind(appBar);

      id = 2131297296;
      View errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }
      ViewErrorBinding binding_errorView = ViewErrorBinding.bind(errorView);

      id = 2131298460;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      LayoutLoadingBinding binding_loadingView = LayoutLoadingBinding.bind(loadingView);

      id = 2131299693;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131299979;
      // The view found under this id must be a SlidingTabLayout; a view of another type fails with
      // ClassCastException at this assignment.
      SlidingTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = 2131301165;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // All six children were found by this point, so the constructor gets no nulls; the root must
      // be a ConstraintLayout for the cast.
      return new ActivityCourseFilterBinding((ConstraintLayout) rootView, binding_appBar,
          binding_errorView, binding_loadingView, imageView, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
