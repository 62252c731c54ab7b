/*
 * Gathers a ConstraintLayout root and fourteen required children, including two nested bindings
 * for the error and loading sections. inflate creates the layout and delegates to bind. bind looks
 * up each child by id in a fixed order and wraps the two included sections. It then either builds
 * the holder or throws a NullPointerException naming the first missing id. All fields are final
 * and set once in the private constructor.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.mobile.auth.R;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;

public final class ActivityCardDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageLoaderView coverImage;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ViewErrorBinding errorView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageLoaderView bannerImage;

  @NonNull
  public final View overlay;

  @NonNull
  public final LayoutLoadingBinding loadingView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView footerText;

  private ActivityCardDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageLoaderView coverImage, @NonNull ImageView imageView,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull AppBarLayout appBar,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull TextView titleText,
      @NonNull ViewErrorBinding errorView, @NonNull TextView subtitleText,
      @NonNull ImageLoaderView bannerImage, @NonNull View overlay,
      @NonNull LayoutLoadingBinding loadingView, @NonNull RecyclerView recyclerView,
      @NonNull View divider, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.imageView = imageView;
    this.collapsingToolbar = collapsingToolbar;
    this.appBar = appBar;
    this.coordinatorLayout = coordinatorLayout;
    this.titleText = titleText;
    this.errorView = errorView;
    this.subtitleText = subtitleText;
    this.bannerImage = bannerImage;
    this.overlay = overlay;
    this.loadingView = loadingView;
    this.recyclerView = recyclerView;
    this.divider = divider;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCardDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent; the returned root is unattached and gets no parent
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCardDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's own root; with true, LayoutInflater would
    // return the parent instead, and bind would search the wrong view.
    View root = inflater.inflate(2131492922, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every child is required. Lookups stop at the first null, so views later in the order are not
   * searched after a miss.
   */
  @NonNull
  public static ActivityCardDetailBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the view that was not found.
    int id;
    missingId: {
      id = 2131296519;
      ImageLoaderView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = 2131296810;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131296822;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = 2131296917;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = 2131296930;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = 2131297161;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131297296;
      View errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }
      // errorView is an included layout, so it is stored as a ViewErrorBinding built from the
      // found view rather than as a plain View.
      ViewErrorBinding binding_errorView = ViewErrorBinding.bind(errorView);

      id = 2131297557;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // This id and the footer's id come from library R classes rather than numeric literals.
      // Whatever view carries this id in the layout must be an ImageLoaderView, or the assignment
      // fails with ClassCastException.
      id = R.id.image;
      ImageLoaderView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = 2131297660;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = 2131298460;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      // The loading section is likewise wrapped in LayoutLoadingBinding before the remaining
      // children are looked up.
      LayoutLoadingBinding binding_loadingView = LayoutLoadingBinding.bind(loadingView);

      id = 2131299362;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131299919;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The footer text is found through the title id of the androidx.media R class, so the layout
      // must give that id to a TextView.
      id = androidx.media.R.id.title;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order, and the cast requires the
      // root to be a ConstraintLayout.
      return new ActivityCardDetailBinding((ConstraintLayout) rootView, coverImage, imageView,
          collapsingToolbar, appBar, coordinatorLayout, titleText, binding_errorView, subtitleText,
          bannerImage, overlay, binding_loadingView, recyclerView, divider, footerText);
    }
    // getResourceName turns the id left by the last assignment into a readable resource name for
    // the message. An id with no resource entry would throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
