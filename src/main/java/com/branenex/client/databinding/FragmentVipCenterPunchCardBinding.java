/*
 * Ties a ConstraintLayout root to typed references for an icon ImageView, four TextViews and an
 * ImageLoaderView card image. inflate builds the view tree from fragment_vip_center_punch_card,
 * attaches it to the parent if asked, then hands it to bind. bind finds each child by id in order
 * and throws an exception naming the first missing one. When every child is found, it calls the
 * private constructor. getRoot returns the inflated or passed-in root.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branenex.client.R;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;

public final class FragmentVipCenterPunchCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final ImageLoaderView cardImage;

  @NonNull
  public final TextView pointsText;

  @NonNull
  public final TextView statusText;

  private FragmentVipCenterPunchCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconImage, @NonNull TextView titleText, @NonNull TextView dateText,
      @NonNull ImageLoaderView cardImage, @NonNull TextView pointsText,
      @NonNull TextView statusText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.dateText = dateText;
    this.cardImage = cardImage;
    this.pointsText = pointsText;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false; if attachToParent is true and parent is
   * null, addView throws NullPointerException.
   */
  @NonNull
  public static FragmentVipCenterPunchCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view, while parent still supplies layout
    // parameters; the view is attached by hand below, so root is always the inflated view itself.
    View root = inflater.inflate(R.layout.fragment_vip_center_punch_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the view is attached, so if a child is missing, the exception is thrown with
    // the view already added to parent.
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout; the cast happens only after all six lookups succeed.
   */
  @NonNull
  public static FragmentVipCenterPunchCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // titleText is read from the view with id punchTitleText, not titleText.
      id = R.id.punchTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.cardImage;
      ImageLoaderView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.pointsText;
      TextView pointsText = ViewBindings.findChildViewById(rootView, id);
      if (pointsText == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      return new FragmentVipCenterPunchCardBinding((ConstraintLayout) rootView, iconImage,
          titleText, dateText, cardImage, pointsText, statusText);
    }
    // Example: if cardImage is absent, id equals R.id.cardImage here, and pointsText and
    // statusText are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
