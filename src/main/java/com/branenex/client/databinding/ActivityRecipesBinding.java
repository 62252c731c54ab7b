/*
 * Holds typed references to nineteen views of the activity_recipes layout. These span an app bar
 * with a collapsing toolbar, image loaders, text fields, a recipe list, and included error and
 * loading layouts. inflate inflates the layout and hands the root to bind, which is the only path
 * to the private constructor. bind performs its lookups in an order that differs from the
 * constructor's argument order and wraps the two included layouts in their own bindings. It throws
 * a NullPointerException naming the first id that is absent.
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
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.branenex.client.R;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;

/**
 * Every public field is final and assigned once in the private constructor, so a binding always
 * reflects the views found by a single bind call.
 */
public final class ActivityRecipesBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; bind casts the supplied view to ConstraintLayout
   * before storing it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView caloriesText;

  /**
   * ConstraintLayout Group found under content_group. Setting its visibility applies to the views
   * the layout lists as its members.
   */
  @NonNull
  public final Group contentGroup;

  @NonNull
  public final CoordinatorLayout coordinator;

  /**
   * Custom ImageLoaderView found under the coverImage id; the generic lookup result is cast to
   * this class at assignment.
   */
  @NonNull
  public final ImageLoaderView coverImage;

  @NonNull
  public final CollapsingToolbarLayout ctlCollapsing;

  @NonNull
  public final TextView descriptionText;

  /**
   * Binding built by ViewErrorBinding.bind on the view found under error_include.
   */
  @NonNull
  public final ViewErrorBinding errorInclude;

  /**
   * Second ImageLoaderView, found under the header_image id.
   */
  @NonNull
  public final ImageLoaderView headerImage;

  @NonNull
  public final ImageView ivBack;

  /**
   * Binding built by ViewLoadingLayoutBinding.bind on the view found under loading_include.
   */
  @NonNull
  public final ViewLoadingLayoutBinding loadingInclude;

  /**
   * Plain View under line_h; only its presence is checked, and no subclass is required, as with
   * separator and shadow.
   */
  @NonNull
  public final View lineH;

  /**
   * RecyclerView found under the recycler_view id.
   */
  @NonNull
  public final RecyclerView recipeList;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView servingsText;

  @NonNull
  public final View shadow;

  @NonNull
  public final TextView timeText;

  /**
   * Filled from the TextView under the title id; the constructor receives it as titleText before
   * storing it here.
   */
  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView tvTitleBar;

  /**
   * Only assigns. bind passes arguments in this constructor's order, not in its lookup order, so a
   * newly added view must be placed consistently in both.
   */
  private ActivityRecipesBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull TextView caloriesText, @NonNull Group contentGroup,
      @NonNull CoordinatorLayout coordinator, @NonNull ImageLoaderView coverImage,
      @NonNull CollapsingToolbarLayout ctlCollapsing, @NonNull TextView descriptionText,
      @NonNull ViewErrorBinding errorInclude, @NonNull ImageLoaderView headerImage,
      @NonNull ImageView ivBack, @NonNull ViewLoadingLayoutBinding loadingInclude,
      @NonNull View lineH, @NonNull RecyclerView recipeList, @NonNull View separator,
      @NonNull TextView servingsText, @NonNull View shadow, @NonNull TextView timeText,
      @NonNull TextView titleText, @NonNull TextView tvTitleBar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.caloriesText = caloriesText;
    this.contentGroup = contentGroup;
    this.coordinator = coordinator;
    this.coverImage = coverImage;
    this.ctlCollapsing = ctlCollapsing;
    this.descriptionText = descriptionText;
    this.errorInclude = errorInclude;
    this.headerImage = headerImage;
    this.ivBack = ivBack;
    this.loadingInclude = loadingInclude;
    this.lineH = lineH;
    this.recipeList = recipeList;
    this.separator = separator;
    this.servingsText = servingsText;
    this.shadow = shadow;
    this.timeText = timeText;
    // The titleText parameter is stored under the field name nameText.
    this.nameText = titleText;
    this.tvTitleBar = tvTitleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecipesBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates without a parent, so the returned root is unattached and has no parent-derived
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecipesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; addView below attaches once when requested, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_recipes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecipesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run from coverImage to tv_title_bar, and the first null breaks out with id holding
    // that id. For example, a missing app_bar after five successful lookups leaves id at app_bar,
    // and the message names it.
    missingId: {
      id = R.id.coverImage;
      ImageLoaderView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.caloriesText;
      TextView caloriesText = ViewBindings.findChildViewById(rootView, id);
      if (caloriesText == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ctl_collapsing;
      CollapsingToolbarLayout ctlCollapsing = ViewBindings.findChildViewById(rootView, id);
      if (ctlCollapsing == null) {
        break missingId;
      }

      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.error_include;
      View errorInclude = ViewBindings.findChildViewById(rootView, id);
      if (errorInclude == null) {
        break missingId;
      }
      // The included error layout's root is turned into its own binding before the remaining
      // lookups run.
      ViewErrorBinding binding_errorInclude = ViewErrorBinding.bind(errorInclude);

      id = R.id.loading_include;
      View loadingInclude = ViewBindings.findChildViewById(rootView, id);
      if (loadingInclude == null) {
        break missingId;
      }
      // The loading include is wrapped the same way, using ViewLoadingLayoutBinding.
      ViewLoadingLayoutBinding binding_loadingInclude = ViewLoadingLayoutBinding.bind(loadingInclude);

      id = R.id.recycler_view;
      RecyclerView recipeList = ViewBindings.findChildViewById(rootView, id);
      if (recipeList == null) {
        break missingId;
      }

      id = R.id.line_h;
      View lineH = ViewBindings.findChildViewById(rootView, id);
      if (lineH == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.servingsText;
      TextView servingsText = ViewBindings.findChildViewById(rootView, id);
      if (servingsText == null) {
        break missingId;
      }

      id = R.id.header_image;
      ImageLoaderView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.timeText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      // Looked up under the id title, while the field is named nameText.
      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.content_group;
      // Cast to the ConstraintLayout Group class, so a different view class under content_group
      // fails with a ClassCastException at this assignment.
      Group contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.tv_title_bar;
      TextView tvTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleBar == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups succeed; the root must be a ConstraintLayout or
      // the cast fails.
      return new ActivityRecipesBinding((ConstraintLayout) rootView, appBar, caloriesText,
          contentGroup, coordinator, coverImage, ctlCollapsing, descriptionText, binding_errorInclude,
          headerImage, ivBack, binding_loadingInclude, lineH, recipeList, separator, servingsText,
          shadow, timeText, titleText, tvTitleBar);
    }
    // Turns the recorded numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
