/*
 * Binds thirty-two child views of one layout to typed final fields: text views, linear layouts,
 * image views, a heart-rate chart view, two ImageLoaderView instances, a scroll view, a frame
 * container and three recycler views. inflate inflates the layout and passes its root to bind.
 * bind looks each view up by ID in declaration order and builds the binding through the private
 * constructor only when all are found. The first missing view stops the lookups, and bind throws a
 * NullPointerException naming its resource. bind sets no text, image, chart data or adapter on any
 * of them.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branenex.client.widget.HeartRateChartView;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;

public final class ActivitySportResultBinding implements ViewBinding {
  /**
   * Private root of the layout, returned by getRoot and narrowed from the View passed to bind by a
   * cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LinearLayout statsLayout;

  /**
   * App-specific chart widget; bind only checks that the view under its ID exists and is of this
   * class, and gives it no data.
   */
  @NonNull
  public final HeartRateChartView heartRateChart;

  /**
   * avatarImage and backgroundImage are both ImageLoaderView instances; bind loads no image into
   * either, so they show only what the layout or a later caller gives them.
   */
  @NonNull
  public final ImageLoaderView avatarImage;

  @NonNull
  public final ImageLoaderView backgroundImage;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final LinearLayout summaryLayout;

  @NonNull
  public final LinearLayout durationLayout;

  @NonNull
  public final LinearLayout caloriesLayout;

  @NonNull
  public final LinearLayout distanceLayout;

  @NonNull
  public final LinearLayout paceLayout;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final LinearLayout heartRateLayout;

  @NonNull
  public final LinearLayout chartLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final FrameLayout container;

  /**
   * lapList, splitList and recordList leave bind with no adapter or layout manager from this
   * class. A RecyclerView shows no rows until both are set on it.
   */
  @NonNull
  public final RecyclerView lapList;

  @NonNull
  public final RecyclerView splitList;

  @NonNull
  public final RecyclerView recordList;

  @NonNull
  public final LinearLayout actionLayout;

  /**
   * bind sets no text on the value views from durationValue through rankValue; they show only what
   * the layout declares or what is set on them afterwards.
   */
  @NonNull
  public final TextView durationValue;

  @NonNull
  public final TextView caloriesValue;

  @NonNull
  public final TextView distanceValue;

  @NonNull
  public final TextView paceValue;

  @NonNull
  public final TextView heartRateValue;

  @NonNull
  public final TextView averageHeartRateValue;

  @NonNull
  public final TextView maxHeartRateValue;

  @NonNull
  public final TextView minHeartRateValue;

  @NonNull
  public final TextView rankValue;

  /**
   * Private, so every instance comes from bind, which passes only views it has already checked to
   * be non-null.
   */
  private ActivitySportResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView headerText, @NonNull ConstraintLayout contentLayout,
      @NonNull LinearLayout statsLayout, @NonNull HeartRateChartView heartRateChart,
      @NonNull ImageLoaderView avatarImage, @NonNull ImageLoaderView backgroundImage,
      @NonNull ImageView shareIcon, @NonNull ImageView closeIcon, @NonNull ImageView badgeIcon,
      @NonNull LinearLayout summaryLayout, @NonNull LinearLayout durationLayout,
      @NonNull LinearLayout caloriesLayout, @NonNull LinearLayout distanceLayout,
      @NonNull LinearLayout paceLayout, @NonNull TextView dateText,
      @NonNull LinearLayout heartRateLayout, @NonNull LinearLayout chartLayout,
      @NonNull NestedScrollView scrollView, @NonNull FrameLayout container,
      @NonNull RecyclerView lapList, @NonNull RecyclerView splitList,
      @NonNull RecyclerView recordList, @NonNull LinearLayout actionLayout,
      @NonNull TextView durationValue, @NonNull TextView caloriesValue,
      @NonNull TextView distanceValue, @NonNull TextView paceValue,
      @NonNull TextView heartRateValue, @NonNull TextView averageHeartRateValue,
      @NonNull TextView maxHeartRateValue, @NonNull TextView minHeartRateValue,
      @NonNull TextView rankValue) {
    this.rootView = rootView;
    this.headerText = headerText;
    this.contentLayout = contentLayout;
    this.statsLayout = statsLayout;
    this.heartRateChart = heartRateChart;
    this.avatarImage = avatarImage;
    this.backgroundImage = backgroundImage;
    this.shareIcon = shareIcon;
    this.closeIcon = closeIcon;
    this.badgeIcon = badgeIcon;
    this.summaryLayout = summaryLayout;
    this.durationLayout = durationLayout;
    this.caloriesLayout = caloriesLayout;
    this.distanceLayout = distanceLayout;
    this.paceLayout = paceLayout;
    this.dateText = dateText;
    this.heartRateLayout = heartRateLayout;
    this.chartLayout = chartLayout;
    this.scrollView = scrollView;
    this.container = container;
    this.lapList = lapList;
    this.splitList = splitList;
    this.recordList = recordList;
    this.actionLayout = actionLayout;
    this.durationValue = durationValue;
    this.caloriesValue = caloriesValue;
    this.distanceValue = distanceValue;
    this.paceValue = paceValue;
    this.heartRateValue = heartRateValue;
    this.averageHeartRateValue = averageHeartRateValue;
    this.maxHeartRateValue = maxHeartRateValue;
    this.minHeartRateValue = minHeartRateValue;
    this.rankValue = rankValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySportResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller must put getRoot() into a view
    // hierarchy itself, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySportResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here and the view is added below instead, so the View handed
    // to bind is the layout root; inflating with true would return the parent.
    View root = inflater.inflate(2131493042, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySportResultBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the remaining lookups and the
    // return, so control falls through to the throw.
    missingId: {
      id = 2131296679;
      // The generic result type is taken from this variable. A view of a different class under
      // this ID therefore throws ClassCastException instead of taking the null branch.
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = 2131296891;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131297559;
      LinearLayout statsLayout = ViewBindings.findChildViewById(rootView, id);
      if (statsLayout == null) {
        break missingId;
      }

      id = 2131297562;
      HeartRateChartView heartRateChart = ViewBindings.findChildViewById(rootView, id);
      if (heartRateChart == null) {
        break missingId;
      }

      id = 2131297634;
      ImageLoaderView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = 2131297635;
      ImageLoaderView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = 2131297754;
      ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = 2131297952;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = 2131297953;
      ImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      id = 2131298093;
      LinearLayout summaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (summaryLayout == null) {
        break missingId;
      }

      id = 2131298248;
      LinearLayout durationLayout = ViewBindings.findChildViewById(rootView, id);
      if (durationLayout == null) {
        break missingId;
      }

      id = 2131298299;
      LinearLayout caloriesLayout = ViewBindings.findChildViewById(rootView, id);
      if (caloriesLayout == null) {
        break missingId;
      }

      id = 2131298309;
      LinearLayout distanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (distanceLayout == null) {
        break missingId;
      }

      id = 2131298410;
      LinearLayout paceLayout = ViewBindings.findChildViewById(rootView, id);
      if (paceLayout == null) {
        break missingId;
      }

      id = 2131298422;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = 2131298423;
      LinearLayout heartRateLayout = ViewBindings.findChildViewById(rootView, id);
      if (heartRateLayout == null) {
        break missingId;
      }

      id = 2131298446;
      LinearLayout chartLayout = ViewBindings.findChildViewById(rootView, id);
      if (chartLayout == null) {
        break missingId;
      }

      id = 2131298795;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = 2131298900;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = 2131299586;
      RecyclerView lapList = ViewBindings.findChildViewById(rootView, id);
      if (lapList == null) {
        break missingId;
      }

      id = 2131299626;
      RecyclerView splitList = ViewBindings.findChildViewById(rootView, id);
      if (splitList == null) {
        break missingId;
      }

      id = 2131299627;
      RecyclerView recordList = ViewBindings.findChildViewById(rootView, id);
      if (recordList == null) {
        break missingId;
      }

      id = 2131299811;
      LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = 2131300795;
      TextView durationValue = ViewBindings.findChildViewById(rootView, id);
      if (durationValue == null) {
        break missingId;
      }

      id = 2131300796;
      TextView caloriesValue = ViewBindings.findChildViewById(rootView, id);
      if (caloriesValue == null) {
        break missingId;
      }

      id = 2131300797;
      TextView distanceValue = ViewBindings.findChildViewById(rootView, id);
      if (distanceValue == null) {
        break missingId;
      }

      id = 2131300798;
      TextView paceValue = ViewBindings.findChildViewById(rootView, id);
      if (paceValue == null) {
        break missingId;
      }

      id = 2131300799;
      TextView heartRateValue = ViewBindings.findChildViewById(rootView, id);
      if (heartRateValue == null) {
        break missingId;
      }

      id = 2131300800;
      TextView averageHeartRateValue = ViewBindings.findChildViewById(rootView, id);
      if (averageHeartRateValue == null) {
        break missingId;
      }

      id = 2131300801;
      TextView maxHeartRateValue = ViewBindings.findChildViewById(rootView, id);
      if (maxHeartRateValue == null) {
        break missingId;
      }

      id = 2131300802;
      TextView minHeartRateValue = ViewBindings.findChildViewById(rootView, id);
      if (minHeartRateValue == null) {
        break missingId;
      }

      id = 2131300840;
      TextView rankValue = ViewBindings.findChildViewById(rootView, id);
      if (rankValue == null) {
        break missingId;
      }

      // Reached only when all thirty-two lookups succeeded; the cast makes a root that is not a
      // ConstraintLayout fail with ClassCastException.
      return new ActivitySportResultBinding((ConstraintLayout) rootView, headerText, contentLayout,
          statsLayout, heartRateChart, avatarImage, backgroundImage, shareIcon, closeIcon,
          badgeIcon, summaryLayout, durationLayout, caloriesLayout, distanceLayout, paceLayout,
          dateText, heartRateLayout, chartLayout, scrollView, container, lapList, splitList,
          recordList, actionLayout, durationValue, caloriesValue, distanceValue, paceValue,
          heartRateValue, averageHeartRateValue, maxHeartRateValue, minHeartRateValue, rankValue);
    }
    // id holds the ID that failed. For example, if only chartLayout is missing, the sixteen
    // lookups before it succeed and the fifteen after it never run. The message then ends with
    // that ID's package:type/name resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
