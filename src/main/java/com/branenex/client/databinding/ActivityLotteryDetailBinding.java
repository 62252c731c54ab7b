/*
 * Binds the activity_lottery_detail layout. inflate creates the view tree, bind locates 28
 * required descendants by id, and the private constructor stores them in final public fields. Five
 * of those ids mark included layouts, and each include's root is wrapped in its own nested
 * binding, so inner views are reachable through one object. Several fields carry names that differ
 * from the id they are found by, so the id list in bind is the reference when the layout changes.
 * A missing id stops the whole binding with a NullPointerException that names it.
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

import com.flyco.tablayout.CommonTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.branenex.client.R;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;

/**
 * Exposes 28 public views plus the private root; every field is final and assigned once in the
 * constructor.
 */
public final class ActivityLotteryDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View topView;

  /**
   * Nested binding around the view found by id appbar_include_top, not appbar_include.
   */
  @NonNull
  public final ViewIncludingAppbarBinding appbarInclude;

  /**
   * Filled from id app_bar_layout.
   */
  @NonNull
  public final AppBarLayout appBar;

  /**
   * Typed as the app's ImageLoaderView. The layout must declare that class at banner_image, or the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final ImageLoaderView bannerImage;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final View dividerView;

  @NonNull
  public final CoordinatorLayout coordinator;

  /**
   * A CommonTabLayout from the flyco tab library; the same type rule applies to the view at
   * tab_layout.
   */
  @NonNull
  public final CommonTabLayout tabLayout;

  /**
   * Nested binding around the view with id empty_include.
   */
  @NonNull
  public final ViewEmptyBinding emptyInclude;

  @NonNull
  public final ViewErrorBinding errorInclude;

  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final LinearLayout summaryLayout;

  @NonNull
  public final LayoutLoadingBinding loadingInclude;

  /**
   * Nested binding of type HeaderLotteryCurrentBinding around the view with id current_header.
   */
  @NonNull
  public final HeaderLotteryCurrentBinding currentHeader;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final RecyclerView prizeList;

  @NonNull
  public final TextView prizeTitle;

  @NonNull
  public final TextView prizeCount;

  @NonNull
  public final RecyclerView historyList;

  @NonNull
  public final TextView historyTitle;

  /**
   * Filled from id second_list, the same id that the living-table binding maps to secondList.
   */
  @NonNull
  public final RecyclerView rulesList;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final FrameLayout bottomFrame;

  /**
   * Filled from id bottom_label.
   */
  @NonNull
  public final TextView bottomText;

  @NonNull
  public final FrameLayout buttonFrame;

  @NonNull
  public final TextView buttonText;

  /**
   * Parameters are positional and mirror the field order. Runs of same-typed neighbours such as
   * prizeTitle and prizeCount would still compile if swapped, silently crossing the two widgets.
   */
  private ActivityLotteryDetailBinding(@NonNull ConstraintLayout rootView, @NonNull View topView,
      @NonNull ViewIncludingAppbarBinding appbarInclude, @NonNull AppBarLayout appBar,
      @NonNull ImageLoaderView bannerImage, @NonNull ImageView iconImage,
      @NonNull FrameLayout frameContainer, @NonNull View dividerView,
      @NonNull CoordinatorLayout coordinator, @NonNull CommonTabLayout tabLayout,
      @NonNull ViewEmptyBinding emptyInclude, @NonNull ViewErrorBinding errorInclude,
      @NonNull LinearLayout topBar, @NonNull TextView headerText,
      @NonNull LinearLayout summaryLayout, @NonNull LayoutLoadingBinding loadingInclude,
      @NonNull HeaderLotteryCurrentBinding currentHeader, @NonNull LinearLayout infoLayout,
      @NonNull RecyclerView prizeList, @NonNull TextView prizeTitle, @NonNull TextView prizeCount,
      @NonNull RecyclerView historyList, @NonNull TextView historyTitle,
      @NonNull RecyclerView rulesList, @NonNull ImageView closeIcon,
      @NonNull FrameLayout bottomFrame, @NonNull TextView bottomText,
      @NonNull FrameLayout buttonFrame, @NonNull TextView buttonText) {
    this.rootView = rootView;
    this.topView = topView;
    this.appbarInclude = appbarInclude;
    this.appBar = appBar;
    this.bannerImage = bannerImage;
    this.iconImage = iconImage;
    this.frameContainer = frameContainer;
    this.dividerView = dividerView;
    this.coordinator = coordinator;
    this.tabLayout = tabLayout;
    this.emptyInclude = emptyInclude;
    this.errorInclude = errorInclude;
    this.topBar = topBar;
    this.headerText = headerText;
    this.summaryLayout = summaryLayout;
    this.loadingInclude = loadingInclude;
    this.currentHeader = currentHeader;
    this.infoLayout = infoLayout;
    this.prizeList = prizeList;
    this.prizeTitle = prizeTitle;
    this.prizeCount = prizeCount;
    this.historyList = historyList;
    this.historyTitle = historyTitle;
    this.rulesList = rulesList;
    this.closeIcon = closeIcon;
    this.bottomFrame = bottomFrame;
    this.bottomText = bottomText;
    this.buttonFrame = buttonFrame;
    this.buttonText = buttonText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout that bind was given.
    return rootView;
  }

  @NonNull
  public static ActivityLotteryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so no parent layout params apply and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLotteryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root; the parent, when given,
    // only supplies layout params.
    View root = inflater.inflate(R.layout.activity_lottery_detail, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional attach, so a missing id throws when the view is already
    // added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityLotteryDetailBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing id is reported.
    int id;
    // Every break in this block lands after it with id set to the id that failed, skipping the
    // constructor call.
    missingId: {
      id = R.id.top_view;
      // Returns null when no descendant carries the id. A view of another class makes the
      // assignment throw ClassCastException instead.
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.appbar_include_top;
      View appbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (appbarInclude == null) {
        break missingId;
      }
      // Wrapped only after the null check, so the nested bind always receives a real view.
      ViewIncludingAppbarBinding binding_appbarInclude = ViewIncludingAppbarBinding.bind(appbarInclude);

      id = R.id.app_bar_layout;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.banner_image;
      ImageLoaderView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.frame_container;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      CommonTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.empty_include;
      View emptyInclude = ViewBindings.findChildViewById(rootView, id);
      if (emptyInclude == null) {
        break missingId;
      }
      // The empty-state include is wrapped the same way once its root is found.
      ViewEmptyBinding binding_emptyInclude = ViewEmptyBinding.bind(emptyInclude);

      id = R.id.error_include;
      View errorInclude = ViewBindings.findChildViewById(rootView, id);
      if (errorInclude == null) {
        break missingId;
      }
      ViewErrorBinding binding_errorInclude = ViewErrorBinding.bind(errorInclude);

      id = R.id.top_bar;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.header_text;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.summary_layout;
      LinearLayout summaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (summaryLayout == null) {
        break missingId;
      }

      id = R.id.loading_include;
      View loadingInclude = ViewBindings.findChildViewById(rootView, id);
      if (loadingInclude == null) {
        break missingId;
      }
      LayoutLoadingBinding binding_loadingInclude = LayoutLoadingBinding.bind(loadingInclude);

      id = R.id.current_header;
      View currentHeader = ViewBindings.findChildViewById(rootView, id);
      if (currentHeader == null) {
        break missingId;
      }
      // The current_header include gets its own binding here, after its root was confirmed
      // present.
      HeaderLotteryCurrentBinding binding_currentHeader = HeaderLotteryCurrentBinding.bind(currentHeader);

      id = R.id.info_layout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.prize_list;
      RecyclerView prizeList = ViewBindings.findChildViewById(rootView, id);
      if (prizeList == null) {
        break missingId;
      }

      id = R.id.prize_title;
      TextView prizeTitle = ViewBindings.findChildViewById(rootView, id);
      if (prizeTitle == null) {
        break missingId;
      }

      id = R.id.prize_count;
      TextView prizeCount = ViewBindings.findChildViewById(rootView, id);
      if (prizeCount == null) {
        break missingId;
      }

      id = R.id.history_list;
      RecyclerView historyList = ViewBindings.findChildViewById(rootView, id);
      if (historyList == null) {
        break missingId;
      }

      id = R.id.history_title;
      TextView historyTitle = ViewBindings.findChildViewById(rootView, id);
      if (historyTitle == null) {
        break missingId;
      }

      id = R.id.second_list;
      // The local name rulesList is paired with id second_list; a failure here reports
      // second_list.
      RecyclerView rulesList = ViewBindings.findChildViewById(rootView, id);
      if (rulesList == null) {
        break missingId;
      }

      id = R.id.close_icon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.bottom_frame;
      FrameLayout bottomFrame = ViewBindings.findChildViewById(rootView, id);
      if (bottomFrame == null) {
        break missingId;
      }

      id = R.id.bottom_label;
      // Looked up by bottom_label although the field is bottomText.
      TextView bottomText = ViewBindings.findChildViewById(rootView, id);
      if (bottomText == null) {
        break missingId;
      }

      id = R.id.button_frame;
      FrameLayout buttonFrame = ViewBindings.findChildViewById(rootView, id);
      if (buttonFrame == null) {
        break missingId;
      }

      id = R.id.button_text;
      TextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      // Reached only after all 28 lookups pass. The cast requires the layout's root element to be
      // a ConstraintLayout and throws ClassCastException if it is not.
      return new ActivityLotteryDetailBinding((ConstraintLayout) rootView, topView,
          binding_appbarInclude, appBar, bannerImage, iconImage, frameContainer, dividerView,
          coordinator, tabLayout, binding_emptyInclude, binding_errorInclude, topBar, headerText,
          summaryLayout, binding_loadingInclude, binding_currentHeader, infoLayout, prizeList,
          prizeTitle, prizeCount, historyList, historyTitle, rulesList, closeIcon, bottomFrame,
          bottomText, buttonFrame, buttonText);
    }
    // Converts the int id from the failed step into its resource name. For example, if close_icon
    // were absent, the name would end in id/close_icon.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so inflate and bind never hand back a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
