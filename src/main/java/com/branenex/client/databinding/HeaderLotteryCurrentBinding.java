/*
 * Turns a FrameLayout header into typed references for six child views, plus the root itself
 * exposed a second time as container. bind searches for the children by id in a fixed order. It
 * casts the root to FrameLayout right after the first lookup succeeds and throws with the resource
 * name of the first child it cannot find. When every child is present, bind hands all references
 * to the private constructor, and getRoot returns the same root.
 */
package com.branenex.client.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HeaderLotteryCurrentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView titleText;

  /**
   * Not a separate child: bind assigns it from the root view itself. Changes made through it
   * therefore apply to the object that getRoot returns.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView rankText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView unitLabel;

  /**
   * Private, so instances come only from bind, which null-checks every looked-up view before
   * calling it.
   */
  private HeaderLotteryCurrentBinding(@NonNull FrameLayout rootView,
      @NonNull TextView titleText, @NonNull FrameLayout container, @NonNull TextView countText,
      @NonNull TextView rankText, @NonNull ImageView icon, @NonNull TextView valueText,
      @NonNull TextView unitLabel) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.container = container;
    this.countText = countText;
    this.rankText = rankText;
    this.icon = icon;
    this.valueText = valueText;
    this.unitLabel = unitLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderLotteryCurrentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = 2131296521;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // This cast runs once titleText has been found. A root that is not a FrameLayout then throws
      // ClassCastException here, whereas a missing titleText is reported first through the
      // missingId path.
      FrameLayout container = (FrameLayout) rootView;

      id = 2131298016;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = 2131298549;
      TextView rankText = ViewBindings.findChildViewById(rootView, id);
      if (rankText == null) {
        break missingId;
      }

      id = 2131299248;
      // The lookup result is cast to ImageView, so a view under this id of another class throws
      // ClassCastException instead of the missing-view exception.
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131299249;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = 2131299250;
      TextView unitLabel = ViewBindings.findChildViewById(rootView, id);
      if (unitLabel == null) {
        break missingId;
      }

      // The root is cast a second time here. The cast cannot fail at this point, because the same
      // object already passed the earlier cast for container.
      return new HeaderLotteryCurrentBinding((FrameLayout) rootView, titleText, container,
          countText, rankText, icon, valueText, unitLabel);
    }
    // id holds the failed lookup's id. For example, if countText was found and rankText was not,
    // the message names rankText's resource and icon is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
