/*
 * Binds the activity_living_table layout to typed fields. inflate builds the view tree from the
 * layout resource, bind finds each required descendant by id, and the private constructor stores
 * the results. Views inside the three included layouts are reached through nested bindings wrapped
 * around each include's root. Once bind returns, every field is set and none is reassigned, so the
 * object stays valid for as long as the view tree does. If any looked-up id is absent, no binding
 * is built and a NullPointerException names that id.
 */
package com.branenex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.branenex.client.R;

/**
 * Holds 30 public view references plus the private root. All of them are final and are set once by
 * the constructor, which only bind calls.
 */
public final class ActivityLivingTableBinding implements ViewBinding {
  /**
   * Top of the inflated tree, exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Nested binding built by bind from the view with id appbar_include. Its own fields give access
   * to the views inside that include.
   */
  @NonNull
  public final ViewIncludingAppbarBinding appbarInclude;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Nested binding around the view with id error_include, created in the same way as the app-bar
   * one.
   */
  @NonNull
  public final ViewErrorBinding errorInclude;

  @NonNull
  public final View headerView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout filterLayout;

  @NonNull
  public final RecyclerView listView;

  /**
   * Nested binding around the view with id loading_include.
   */
  @NonNull
  public final LayoutLoadingBinding loadingInclude;

  @NonNull
  public final View overlayView;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final RecyclerView secondList;

  @NonNull
  public final View separatorView;

  @NonNull
  public final TextView countText;

  @NonNull
  public final View markerView;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final View rowView;

  @NonNull
  public final TextView rowText;

  /**
   * Filled from the id title rather than from an id matching the field name. A rename on either
   * side must keep this pairing in step.
   */
  @NonNull
  public final TextView detailText;

  @NonNull
  public final View footerView;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView rankText;

  @NonNull
  public final TextView scoreText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView extraText;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final TextView linkText;

  @NonNull
  public final View bottomView;

  @NonNull
  public final TextView bottomText;

  /**
   * Takes the views positionally, in the same order as the fields. Many neighbours share a type
   * (TextView, View), so a swapped pair would still compile and bind the wrong widget.
   */
  private ActivityLivingTableBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ViewIncludingAppbarBinding appbarInclude,
      @NonNull ConstraintLayout contentLayout, @NonNull ViewErrorBinding errorInclude,
      @NonNull View headerView, @NonNull TextView titleText, @NonNull LinearLayout filterLayout,
      @NonNull RecyclerView listView, @NonNull LayoutLoadingBinding loadingInclude,
      @NonNull View overlayView, @NonNull TextView statusText, @NonNull RecyclerView secondList,
      @NonNull View separatorView, @NonNull TextView countText, @NonNull View markerView,
      @NonNull TextView timeText, @NonNull View rowView, @NonNull TextView rowText,
      @NonNull TextView detailText, @NonNull View footerView, @NonNull TextView footerText,
      @NonNull TextView priceText, @NonNull TextView rankText, @NonNull TextView scoreText,
      @NonNull TextView noteText, @NonNull TextView extraText, @NonNull TextView actionText,
      @NonNull TextView linkText, @NonNull View bottomView, @NonNull TextView bottomText) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.appbarInclude = appbarInclude;
    this.contentLayout = contentLayout;
    this.errorInclude = errorInclude;
    this.headerView = headerView;
    this.titleText = titleText;
    this.filterLayout = filterLayout;
    this.listView = listView;
    this.loadingInclude = loadingInclude;
    this.overlayView = overlayView;
    this.statusText = statusText;
    this.secondList = secondList;
    this.separatorView = separatorView;
    this.countText = countText;
    this.markerView = markerView;
    this.timeText = timeText;
    this.rowView = rowView;
    this.rowText = rowText;
    this.detailText = detailText;
    this.footerView = footerView;
    this.footerText = footerText;
    this.priceText = priceText;
    this.rankText = rankText;
    this.scoreText = scoreText;
    this.noteText = noteText;
    this.extraText = extraText;
    this.actionText = actionText;
    this.linkText = linkText;
    this.bottomView = bottomView;
    this.bottomText = bottomText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind received, which is the top of the bound tree.
    return rootView;
  }

  @NonNull
  public static ActivityLivingTableBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the inflated root gets no layout params from a parent and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLivingTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. The parent therefore only supplies
    // layout params, and inflate returns the layout's own root instead of the parent. Attaching is
    // then done by hand.
    View root = inflater.inflate(R.layout.activity_living_table, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing id throws when the view is already inside the
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityLivingTableBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing id is reported.
    int id;
    // The labeled block is the single exit for failures. Each break leaves id holding the id that
    // was not found, and control skips the return and falls to the code after the block.
    missingId: {
      id = R.id.app_bar;
      // findChildViewById returns null when no descendant has the id. If the view it finds is of a
      // different class, this assignment throws ClassCastException instead of breaking to the
      // report.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.appbar_include;
      View appbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (appbarInclude == null) {
        break missingId;
      }
      // The include's root is wrapped only after its null check, so the nested bind never receives
      // null.
      ViewIncludingAppbarBinding binding_appbarInclude = ViewIncludingAppbarBinding.bind(appbarInclude);

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.error_include;
      View errorInclude = ViewBindings.findChildViewById(rootView, id);
      if (errorInclude == null) {
        break missingId;
      }
      // Same wrapping as for the app-bar include, again only after the root is found.
      ViewErrorBinding binding_errorInclude = ViewErrorBinding.bind(errorInclude);

      id = R.id.header_view;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.filter_layout;
      LinearLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      id = R.id.list_view;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.loading_include;
      View loadingInclude = ViewBindings.findChildViewById(rootView, id);
      if (loadingInclude == null) {
        break missingId;
      }
      // The loading include gets the same treatment: lookup, null check, then a nested bind.
      LayoutLoadingBinding binding_loadingInclude = LayoutLoadingBinding.bind(loadingInclude);

      id = R.id.overlay_view;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.second_list;
      RecyclerView secondList = ViewBindings.findChildViewById(rootView, id);
      if (secondList == null) {
        break missingId;
      }

      id = R.id.separator_view;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.count_text;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.marker_view;
      View markerView = ViewBindings.findChildViewById(rootView, id);
      if (markerView == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.row_view;
      View rowView = ViewBindings.findChildViewById(rootView, id);
      if (rowView == null) {
        break missingId;
      }

      id = R.id.row_text;
      TextView rowText = ViewBindings.findChildViewById(rootView, id);
      if (rowText == null) {
        break missingId;
      }

      // The id here is title while the variable is detailText, so a failure at this step names
      // title in the message.
      id = R.id.title;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.footer_view;
      View footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = R.id.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.price_text;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.rank_text;
      TextView rankText = ViewBindings.findChildViewById(rootView, id);
      if (rankText == null) {
        break missingId;
      }

      id = R.id.score_text;
      TextView scoreText = ViewBindings.findChildViewById(rootView, id);
      if (scoreText == null) {
        break missingId;
      }

      id = R.id.note_text;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.extra_text;
      TextView extraText = ViewBindings.findChildViewById(rootView, id);
      if (extraText == null) {
        break missingId;
      }

      id = R.id.action_text;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.link_text;
      TextView linkText = ViewBindings.findChildViewById(rootView, id);
      if (linkText == null) {
        break missingId;
      }

      id = R.id.bottom_view;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.bottom_text;
      TextView bottomText = ViewBindings.findChildViewById(rootView, id);
      if (bottomText == null) {
        break missingId;
      }

      // Reached only when all 30 lookups succeed. The cast assumes the layout's root element is a
      // ConstraintLayout and throws ClassCastException otherwise, even though every child was
      // found.
      return new ActivityLivingTableBinding((ConstraintLayout) rootView, appBar,
          binding_appbarInclude, contentLayout, binding_errorInclude, headerView, titleText,
          filterLayout, listView, binding_loadingInclude, overlayView, statusText, secondList,
          separatorView, countText, markerView, timeText, rowView, rowText, detailText, footerView,
          footerText, priceText, rankText, scoreText, noteText, extraText, actionText, linkText,
          bottomView, bottomText);
    }
    // getResourceName turns the last tried int id into its full resource name. For example, if
    // only the count_text lookup failed, the message would end in
    // com.branenex.client:id/count_text.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers of bind or inflate never receive a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
