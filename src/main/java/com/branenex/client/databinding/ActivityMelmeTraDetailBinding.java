/*
 * Holds typed references to the child views of one inflated layout so callers need no repeated id
 * lookups. Both inflate overloads inflate the layout resource and pass its root to bind, and bind
 * can also be called on an existing view tree. bind finds each required child by id and wraps
 * three included sub-layouts in their own binding classes. Only then does it call the private
 * constructor, so every public field of a returned instance is non-null. A tree lacking any of the
 * ids makes bind throw rather than return a partial binding.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jpush.client.android.R;

import com.flyco.tablayout.CommonTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;

/**
 * Every field is final and is set once by the private constructor, which only bind calls here, so
 * a binding never changes after creation.
 */
public final class ActivityMelmeTraDetailBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind casts the supplied root to ConstraintLayout,
   * so the layout's top element must be of that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Wraps the included child found under the second looked-up id; its name differs from
   * appBarLayout only in letter case, so check which of the two a change is meant for.
   */
  @NonNull
  public final ViewIncludingAppbarBinding appbarLayout;

  @NonNull
  public final ImageLoaderView banner;

  /**
   * Set from the view that bind looks up as captionText; many fields here are named differently
   * from their lookup variables and parameters (titleText, for example, takes planTotalDaysText),
   * so trace the constructor assignments to find a field's id.
   */
  @NonNull
  public final TextView planNameText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final ConstraintLayout bottomBar;

  @NonNull
  public final CommonTabLayout tabLayout;

  /**
   * Nested binding for an included sub-layout, built by that class's bind on the child found under
   * its id.
   */
  @NonNull
  public final ViewErrorBinding errorBinding;

  @NonNull
  public final ConstraintLayout headerView;

  @NonNull
  public final LayoutLoadingBinding loadingBinding;

  /**
   * A ConstraintLayout Group sets the visibility of the views it references, so toggling it shows
   * or hides several views together.
   */
  @NonNull
  public final Group contentGroup;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView dayText;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final TextView weekText;

  /**
   * Parameter order must match the argument list at the end of bind; many parameters share the
   * TextView type, so a swapped pair would compile and store the wrong views.
   */
  private ActivityMelmeTraDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ViewIncludingAppbarBinding appbarLayout,
      @NonNull ImageLoaderView banner, @NonNull TextView captionText,
      @NonNull TextView captionText2, @NonNull ConstraintLayout containerPlanView,
      @NonNull CommonTabLayout contentTabView, @NonNull ViewErrorBinding errorLayout,
      @NonNull ConstraintLayout headerView, @NonNull LayoutLoadingBinding loadingLayout,
      @NonNull Group planContentGroup, @NonNull TextView planTitleText,
      @NonNull View planTitleUnderlineView, @NonNull TextView planTotalDaysText,
      @NonNull RecyclerView recyclerPlanView, @NonNull ImageView topImg1,
      @NonNull TextView topTxt1, @NonNull TextView topTxt2, @NonNull TextView topTxt3,
      @NonNull View viewPlanTitleLine22, @NonNull TextView viewPlanTitleText) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.appbarLayout = appbarLayout;
    this.banner = banner;
    this.planNameText = captionText;
    this.dateText = captionText2;
    this.bottomBar = containerPlanView;
    this.tabLayout = contentTabView;
    this.errorBinding = errorLayout;
    this.headerView = headerView;
    this.loadingBinding = loadingLayout;
    this.contentGroup = planContentGroup;
    this.subtitleText = planTitleText;
    this.dividerBottom = planTitleUnderlineView;
    this.titleText = planTotalDaysText;
    this.recyclerView = recyclerPlanView;
    this.coverImage = topImg1;
    this.progressText = topTxt1;
    this.dayText = topTxt2;
    this.actionText = topTxt3;
    this.dividerTop = viewPlanTitleLine22;
    this.weekText = viewPlanTitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attachment, so layout attributes on the root element are not
   * applied until a caller adds the root to a parent.
   */
  @NonNull
  public static ActivityMelmeTraDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMelmeTraDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout's root rather than the
    // parent; a non-null parent still supplies matching layout params.
    View root = inflater.inflate(2131493050, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attachment, so if a required view is missing, the exception comes with
    // the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityMelmeTraDetailBinding bind(@NonNull View rootView) {
    // Looks up every required child in turn; the first missing id is reported.
    int id;
    // A failed lookup breaks out of this labelled block with id still holding the failing id; the
    // return inside is reached only when all lookups succeed.
    missingId: {
      id = 2131296432;
      // findChildViewById is generic, so its result is cast to the declared type on assignment; a
      // view with this id but an incompatible class throws ClassCastException instead of breaking
      // out.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = 2131296435;
      View appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }
      ViewIncludingAppbarBinding binding_appbarLayout = ViewIncludingAppbarBinding.bind(appbarLayout);

      // Unlike the numeric literals around it, this id is read from a field of the imported R
      // class.
      id = R.id.banner;
      ImageLoaderView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = 2131296528;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = 2131296532;
      TextView captionText2 = ViewBindings.findChildViewById(rootView, id);
      if (captionText2 == null) {
        break missingId;
      }

      id = 2131296698;
      ConstraintLayout containerPlanView = ViewBindings.findChildViewById(rootView, id);
      if (containerPlanView == null) {
        break missingId;
      }

      id = 2131297170;
      CommonTabLayout contentTabView = ViewBindings.findChildViewById(rootView, id);
      if (contentTabView == null) {
        break missingId;
      }

      id = 2131297296;
      View errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }
      ViewErrorBinding binding_errorLayout = ViewErrorBinding.bind(errorLayout);

      id = 2131297550;
      ConstraintLayout headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = 2131298460;
      View loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }
      LayoutLoadingBinding binding_loadingLayout = LayoutLoadingBinding.bind(loadingLayout);

      id = 2131298845;
      Group planContentGroup = ViewBindings.findChildViewById(rootView, id);
      if (planContentGroup == null) {
        break missingId;
      }

      id = 2131298897;
      TextView planTitleText = ViewBindings.findChildViewById(rootView, id);
      if (planTitleText == null) {
        break missingId;
      }

      id = 2131298898;
      View planTitleUnderlineView = ViewBindings.findChildViewById(rootView, id);
      if (planTitleUnderlineView == null) {
        break missingId;
      }

      id = 2131298899;
      TextView planTotalDaysText = ViewBindings.findChildViewById(rootView, id);
      if (planTotalDaysText == null) {
        break missingId;
      }

      id = 2131299362;
      RecyclerView recyclerPlanView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPlanView == null) {
        break missingId;
      }

      id = 2131299791;
      ImageView topImg1 = ViewBindings.findChildViewById(rootView, id);
      if (topImg1 == null) {
        break missingId;
      }

      id = 2131299922;
      TextView topTxt1 = ViewBindings.findChildViewById(rootView, id);
      if (topTxt1 == null) {
        break missingId;
      }

      id = 2131301204;
      TextView topTxt2 = ViewBindings.findChildViewById(rootView, id);
      if (topTxt2 == null) {
        break missingId;
      }

      id = 2131301218;
      TextView topTxt3 = ViewBindings.findChildViewById(rootView, id);
      if (topTxt3 == null) {
        break missingId;
      }

      id = 2131301219;
      View viewPlanTitleLine22 = ViewBindings.findChildViewById(rootView, id);
      if (viewPlanTitleLine22 == null) {
        break missingId;
      }

      id = 2131301220;
      TextView viewPlanTitleText = ViewBindings.findChildViewById(rootView, id);
      if (viewPlanTitleText == null) {
        break missingId;
      }

      // The cast runs only after every lookup has succeeded; a root of any other class throws
      // ClassCastException here.
      return new ActivityMelmeTraDetailBinding((ConstraintLayout) rootView, appBarLayout,
          binding_appbarLayout, banner, captionText, captionText2, containerPlanView,
          contentTabView, binding_errorLayout, headerView, binding_loadingLayout, planContentGroup,
          planTitleText, planTitleUnderlineView, planTotalDaysText, recyclerPlanView, topImg1,
          topTxt1, topTxt2, topTxt3, viewPlanTitleLine22, viewPlanTitleText);
    }
    // getResourceName turns the failing id into its resource name for the message, and throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
