/*
 * Gives typed, non-null access to the views of one inflated screen layout, so callers can reach
 * them without repeated lookups. inflate builds the layout, adds it to the parent if asked, and
 * hands the root to bind. bind finds each required child by id in a fixed order, wraps the
 * included appbar view in its own binding, and passes every result to the private constructor. If
 * any lookup comes back null, bind throws an exception naming the first missing id, so an instance
 * exists only when every field is filled.
 */
package com.branenex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media.R;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyco.tablayout.CommonTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.branenex.client.widget.LabelsView;
import com.branenex.client.widget.PileLayout;
import com.branenex.client.widget.floatingview.FloatView;

/**
 * bind casts the root to ConstraintLayout, so the layout's top-level element must be one; getRoot
 * hands back that same object.
 */
public final class ActivityTrainingPlanDetailBinding implements ViewBinding {
  /**
   * This holds the exact view that bind received, after the cast, and is reached only through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is final and set once in the constructor from a successful lookup, so it
   * stays non-null for the life of the binding.
   */
  @NonNull
  public final View clHeader;

  /**
   * This holds the result of ViewIncludingAppbarBinding.bind applied to the view found by id, not
   * the found view itself.
   */
  @NonNull
  public final ViewIncludingAppbarBinding appbarBinding;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ConstraintLayout flVideo;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final LabelsView labelLayout;

  @NonNull
  public final TextView clTitle;

  @NonNull
  public final CommonTabLayout tabLayout;

  @NonNull
  public final View tabDivider;

  @NonNull
  public final TextView tvPlanTitle;

  @NonNull
  public final TextView tvDetailText;

  @NonNull
  public final FloatView tap;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final TextView tvText1;

  @NonNull
  public final TextView tvBeanText;

  @NonNull
  public final PileLayout llAvatar;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvCourseText;

  @NonNull
  public final TextView tvSubmitText;

  @NonNull
  public final ConstraintLayout llRank;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final TextView startText;

  @NonNull
  public final TextView endText;

  @NonNull
  public final ConstraintLayout rlMyResult;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvRegister;

  @NonNull
  public final TextView tvRemind;

  @NonNull
  public final LinearLayout rlPatientList;

  @NonNull
  public final TextView tvRankTitle;

  @NonNull
  public final TextView moreText;

  @NonNull
  public final TextView tvAward;

  /**
   * Arguments go to fields strictly by position, and several parameter names differ from the field
   * they fill (spaceView goes to clHeader, dateText to tvCountDown, cancelText to tvRemind).
   * Because most parameters are TextView, swapping two arguments in bind would still compile but
   * would wire the wrong views.
   */
  private ActivityTrainingPlanDetailBinding(@NonNull ConstraintLayout rootView, @NonNull View spaceView,
      @NonNull ViewIncludingAppbarBinding appbarBinding, @NonNull AppBarLayout appBar,
      @NonNull ConstraintLayout contentLayout, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull LabelsView labelsView, @NonNull TextView headerText,
      @NonNull CommonTabLayout tabLayout, @NonNull View tabDivider, @NonNull TextView nameText,
      @NonNull TextView levelText, @NonNull FloatView floatView, @NonNull TextView durationText,
      @NonNull TextView dateText, @NonNull TextView countText, @NonNull TextView priceText,
      @NonNull PileLayout pileLayout, @NonNull ImageView coverImage, @NonNull TextView descText,
      @NonNull TextView weekText, @NonNull TextView planText, @NonNull ConstraintLayout infoLayout,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayout bottomLayout,
      @NonNull TextView startText, @NonNull TextView endText,
      @NonNull ConstraintLayout actionLayout, @NonNull TextView actionText,
      @NonNull TextView submitText, @NonNull TextView cancelText,
      @NonNull LinearLayout footerLayout, @NonNull TextView totalText, @NonNull TextView moreText,
      @NonNull TextView hintText) {
    this.rootView = rootView;
    this.clHeader = spaceView;
    this.appbarBinding = appbarBinding;
    this.appBarLayout = appBar;
    this.flVideo = contentLayout;
    this.collapsingToolbarLayout = collapsingToolbar;
    this.labelLayout = labelsView;
    this.clTitle = headerText;
    this.tabLayout = tabLayout;
    this.tabDivider = tabDivider;
    this.tvPlanTitle = nameText;
    this.tvDetailText = levelText;
    this.tap = floatView;
    this.durationText = durationText;
    this.tvCountDown = dateText;
    this.tvText1 = countText;
    this.tvBeanText = priceText;
    this.llAvatar = pileLayout;
    this.coverImage = coverImage;
    this.tvDesc = descText;
    this.tvCourseText = weekText;
    this.tvSubmitText = planText;
    this.llRank = infoLayout;
    this.recyclerView = recyclerView;
    this.bottomBar = bottomLayout;
    this.startText = startText;
    this.endText = endText;
    this.rlMyResult = actionLayout;
    this.tvStatus = actionText;
    this.tvRegister = submitText;
    this.tvRemind = cancelText;
    this.rlPatientList = footerLayout;
    this.tvRankTitle = totalText;
    this.moreText = moreText;
    this.tvAward = hintText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // This is the same instance that inflate may already have added to the parent.
    return rootView;
  }

  @NonNull
  public static ActivityTrainingPlanDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the caller
    // must add getRoot to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrainingPlanDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than the parent, while
    // a non-null parent is still used for layout params; any attaching is done by the addView call
    // below.
    View root = inflater.inflate(2131493055, parent, false);
    // A caller that passes true must also pass a parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a child is missing, the exception comes after the root
    // has already joined the parent.
    return bind(root);
  }

  /**
   * Expects the root of this layout: every lookup searches under rootView through
   * ViewBindings.findChildViewById, and the first id that is not found ends the search.
   */
  @NonNull
  public static ActivityTrainingPlanDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each found view falls through to the next lookup, and a break skips the constructor and
    // lands on the throw below with id still set to the failing lookup. For example, if every view
    // up to the tab divider is found but 2131297318 returns null, id keeps that value at the
    // break, and the message names its resource.
    missingId: {
      id = 2131296433;
      View spaceView = ViewBindings.findChildViewById(rootView, id);
      if (spaceView == null) {
        break missingId;
      }

      id = 2131296435;
      View appbarBinding = ViewBindings.findChildViewById(rootView, id);
      if (appbarBinding == null) {
        break missingId;
      }
      // The include is bound right after its null check, before the remaining lookups, so this
      // call runs even when a later view turns out to be missing.
      ViewIncludingAppbarBinding binding_appbarBinding = ViewIncludingAppbarBinding.bind(appbarBinding);

      id = 2131296473;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = 2131296698;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131296821;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = 2131296956;
      LabelsView labelsView = ViewBindings.findChildViewById(rootView, id);
      if (labelsView == null) {
        break missingId;
      }

      id = 2131297161;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = 2131297170;
      CommonTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = 2131297318;
      View tabDivider = ViewBindings.findChildViewById(rootView, id);
      if (tabDivider == null) {
        break missingId;
      }

      id = 2131297362;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = 2131297363;
      TextView levelText = ViewBindings.findChildViewById(rootView, id);
      if (levelText == null) {
        break missingId;
      }

      id = 2131297381;
      FloatView floatView = ViewBindings.findChildViewById(rootView, id);
      if (floatView == null) {
        break missingId;
      }

      id = 2131298146;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = 2131298147;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = 2131298660;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = 2131298661;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = 2131298973;
      PileLayout pileLayout = ViewBindings.findChildViewById(rootView, id);
      if (pileLayout == null) {
        break missingId;
      }

      id = 2131299318;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = 2131299320;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = 2131299321;
      TextView weekText = ViewBindings.findChildViewById(rootView, id);
      if (weekText == null) {
        break missingId;
      }

      id = 2131299322;
      TextView planText = ViewBindings.findChildViewById(rootView, id);
      if (planText == null) {
        break missingId;
      }

      id = 2131299326;
      ConstraintLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = 2131299362;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131299825;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = 2131299829;
      TextView startText = ViewBindings.findChildViewById(rootView, id);
      if (startText == null) {
        break missingId;
      }

      id = 2131299830;
      TextView endText = ViewBindings.findChildViewById(rootView, id);
      if (endText == null) {
        break missingId;
      }

      id = 2131299831;
      ConstraintLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = 2131299914;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = 2131299922;
      TextView submitText = ViewBindings.findChildViewById(rootView, id);
      if (submitText == null) {
        break missingId;
      }

      // Unlike the other lookups, this id comes from the imported androidx.media R class; the view
      // is still searched under this root and ends up in tvRemind.
      id = R.id.title;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = 2131300116;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = 2131300132;
      TextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      id = 2131300133;
      TextView moreText = ViewBindings.findChildViewById(rootView, id);
      if (moreText == null) {
        break missingId;
      }

      id = 2131301346;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // This line is reached only when all lookups succeed. The cast assumes the layout's root is
      // a ConstraintLayout and throws ClassCastException if it is not.
      return new ActivityTrainingPlanDetailBinding((ConstraintLayout) rootView, spaceView,
          binding_appbarBinding, appBar, contentLayout, collapsingToolbar, labelsView, headerText,
          tabLayout, tabDivider, nameText, levelText, floatView, durationText, dateText, countText,
          priceText, pileLayout, coverImage, descText, weekText, planText, infoLayout, recyclerView,
          bottomLayout, startText, endText, actionLayout, actionText, submitText, cancelText,
          footerLayout, totalText, moreText, hintText);
    }
    // The numeric id is turned into its resource name for the message; getResourceName itself
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, means callers never receive a partly bound
    // object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
