/*
 * Turns one inflated layout with a ConstraintLayout root into an object holding nineteen typed
 * child references, four of them nested bindings for included sub-layouts. inflate creates the
 * view tree, optionally adds it to a parent, and hands the root to bind. bind looks up each child
 * by id in a fixed order and calls the private constructor only after all of them are found. The
 * first missing child aborts with a NullPointerException naming its id, so a binding is either
 * complete or never created. All fields are final and set once.
 */
package com.branenex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.mobile.auth.R;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;

public final class ActivityLotteryHomeBinding implements ViewBinding {
  /**
   * Same object that bind received, cast to ConstraintLayout; getRoot returns it and nothing else
   * reads it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View dividerView;

  /**
   * Wraps an included sub-layout: bind finds the include's root by id and passes it to
   * ViewIncludingAppbarBinding.bind, so that root View is not stored on its own.
   */
  @NonNull
  public final ViewIncludingAppbarBinding appBarInclude;

  /**
   * Separate from appBarInclude: looked up under its own id and kept as a plain AppBarLayout
   * rather than as a nested binding.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageLoaderView imageLoaderView;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ViewEmptyBinding emptyViewInclude;

  @NonNull
  public final ViewErrorBinding errorViewInclude;

  @NonNull
  public final LinearLayout linearContainer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LayoutLoadingBinding loadingLayoutInclude;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final FrameLayout prizeFrame;

  @NonNull
  public final TextView ruleText;

  @NonNull
  public final FrameLayout footerFrame;

  @NonNull
  public final TextView footerText;

  /**
   * Private so instances come only from bind, after every argument has been found; the constructor
   * stores references and checks nothing.
   */
  private ActivityLotteryHomeBinding(@NonNull ConstraintLayout rootView, @NonNull View dividerView,
      @NonNull ViewIncludingAppbarBinding appBarInclude, @NonNull AppBarLayout appBarLayout,
      @NonNull ImageLoaderView imageLoaderView, @NonNull ImageView bannerImage,
      @NonNull FrameLayout contentFrame, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull ViewEmptyBinding emptyViewInclude, @NonNull ViewErrorBinding errorViewInclude,
      @NonNull LinearLayout linearContainer, @NonNull TextView titleText,
      @NonNull LayoutLoadingBinding loadingLayoutInclude, @NonNull TextView subtitleText,
      @NonNull RecyclerView recyclerView, @NonNull ImageView iconImage,
      @NonNull FrameLayout prizeFrame, @NonNull TextView ruleText, @NonNull FrameLayout footerFrame,
      @NonNull TextView footerText) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.appBarInclude = appBarInclude;
    this.appBarLayout = appBarLayout;
    this.imageLoaderView = imageLoaderView;
    this.bannerImage = bannerImage;
    this.contentFrame = contentFrame;
    this.coordinatorLayout = coordinatorLayout;
    this.emptyViewInclude = emptyViewInclude;
    this.errorViewInclude = errorViewInclude;
    this.linearContainer = linearContainer;
    this.titleText = titleText;
    this.loadingLayoutInclude = loadingLayoutInclude;
    this.subtitleText = subtitleText;
    this.recyclerView = recyclerView;
    this.iconImage = iconImage;
    this.prizeFrame = prizeFrame;
    this.ruleText = ruleText;
    this.footerFrame = footerFrame;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so layout parameters declared on the root in XML
   * are not resolved against any container.
   */
  @NonNull
  public static ActivityLotteryHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always passes false and attaches by hand afterwards, so the returned binding wraps
   * the layout's own root rather than parent, while a non-null parent still supplies layout
   * params. When attachToParent is true, parent must be non-null, since addView is called on it.
   */
  @NonNull
  public static ActivityLotteryHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131492970, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be a ConstraintLayout whose subtree holds every listed id;
   * ViewBindings.findChildViewById searches the children of rootView, not rootView itself.
   */
  @NonNull
  public static ActivityLotteryHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each step sets id before its lookup, so a null result breaks out with that exact id left
      // behind for the error message.
      id = 2131296433;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = 2131296435;
      View appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }
      // The nested binding is built as soon as its root is found, before the next lookup, so any
      // failure inside it surfaces ahead of later ids.
      ViewIncludingAppbarBinding appBarInclude = ViewIncludingAppbarBinding.bind(appBarLayout);

      id = 2131296475;
      // The trailing underscore separates this typed AppBarLayout from the local appBarLayout
      // above, which holds the include's root.
      AppBarLayout appBarLayout_ = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout_ == null) {
        break missingId;
      }

      id = 2131296523;
      ImageLoaderView imageLoaderView = ViewBindings.findChildViewById(rootView, id);
      if (imageLoaderView == null) {
        break missingId;
      }

      id = 2131296524;
      ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = 2131296530;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      // This id is read from the imported R class instead of a numeric literal; the lookup and
      // failure path are the same.
      id = R.id.coordinator;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = 2131297271;
      View emptyViewInclude = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewInclude == null) {
        break missingId;
      }
      ViewEmptyBinding emptyViewInclude_ = ViewEmptyBinding.bind(emptyViewInclude);

      id = 2131297296;
      View errorViewInclude = ViewBindings.findChildViewById(rootView, id);
      if (errorViewInclude == null) {
        break missingId;
      }
      ViewErrorBinding errorViewInclude_ = ViewErrorBinding.bind(errorViewInclude);

      id = 2131297555;
      LinearLayout linearContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearContainer == null) {
        break missingId;
      }

      id = 2131297576;
      TextView titleText_ = ViewBindings.findChildViewById(rootView, id);
      if (titleText_ == null) {
        break missingId;
      }

      id = 2131298460;
      View loadingLayoutInclude = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayoutInclude == null) {
        break missingId;
      }
      LayoutLoadingBinding loadingLayoutInclude_ = LayoutLoadingBinding.bind(loadingLayoutInclude);

      id = 2131298549;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131299362;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131300069;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131300070;
      FrameLayout prizeFrame = ViewBindings.findChildViewById(rootView, id);
      if (prizeFrame == null) {
        break missingId;
      }

      id = 2131301201;
      TextView ruleText = ViewBindings.findChildViewById(rootView, id);
      if (ruleText == null) {
        break missingId;
      }

      id = 2131301214;
      FrameLayout footerFrame = ViewBindings.findChildViewById(rootView, id);
      if (footerFrame == null) {
        break missingId;
      }

      id = 2131301215;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // Reached only after all lookups succeed, so every field is non-null; the ConstraintLayout
      // cast throws ClassCastException for any other root type.
      return new ActivityLotteryHomeBinding((ConstraintLayout) rootView, dividerView, appBarInclude,
          appBarLayout_, imageLoaderView, bannerImage, contentFrame, coordinatorLayout,
          emptyViewInclude_, errorViewInclude_, linearContainer, titleText_, loadingLayoutInclude_,
          subtitleText, recyclerView, iconImage, prizeFrame, ruleText, footerFrame, footerText);
    }
    // id still holds the value set before the failed lookup: if, say, the RecyclerView lookup
    // returns null, the message names that resource and no later lookup runs. getResourceName
    // throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partially filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
