/*
 * Binds an already-inflated item whose root is a ConstraintLayout, exposing an ImageView, a
 * LinearLayout and five TextViews as public final fields. bind takes a root that the caller has
 * inflated itself. It looks up the seven children in a fixed order and returns a binding only when
 * all of them exist. Otherwise it throws a NullPointerException carrying the resource name of the
 * first id not found.
 */
package com.branenex.client.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemVipCenterCouponsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView couponIcon;

  @NonNull
  public final LinearLayout couponLayout;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView originalPriceText;

  @NonNull
  public final TextView expireText;

  @NonNull
  public final TextView couponTitleText;

  @NonNull
  public final TextView statusText;

  private ItemVipCenterCouponsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView couponIcon, @NonNull LinearLayout couponLayout,
      @NonNull TextView priceText, @NonNull TextView originalPriceText,
      @NonNull TextView expireText, @NonNull TextView couponTitleText,
      @NonNull TextView statusText) {
    // Each field is assigned once here and cannot change afterwards, since all are final.
    this.rootView = rootView;
    this.couponIcon = couponIcon;
    this.couponLayout = couponLayout;
    this.priceText = priceText;
    this.originalPriceText = originalPriceText;
    this.expireText = expireText;
    this.couponTitleText = couponTitleText;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipCenterCouponsBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, and a break leaves it at the failed id, which
    // getResourceName turns into a readable name for the exception message; e.g. if the first four
    // children resolve but expireText does not, the message names the fifth id.
    int id;
    missingId: {
      id = 2131296550;
      ImageView couponIcon = ViewBindings.findChildViewById(rootView, id);
      if (couponIcon == null) {
        break missingId;
      }

      id = 2131299242;
      LinearLayout couponLayout = ViewBindings.findChildViewById(rootView, id);
      if (couponLayout == null) {
        break missingId;
      }

      id = 2131299913;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = 2131299941;
      TextView originalPriceText = ViewBindings.findChildViewById(rootView, id);
      if (originalPriceText == null) {
        break missingId;
      }

      id = 2131299942;
      TextView expireText = ViewBindings.findChildViewById(rootView, id);
      if (expireText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView couponTitleText = ViewBindings.findChildViewById(rootView, id);
      if (couponTitleText == null) {
        break missingId;
      }

      id = 2131300979;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of any other type throws
      // ClassCastException even when every child was found.
      return new ItemVipCenterCouponsBinding((ConstraintLayout) rootView, couponIcon, couponLayout,
          priceText, originalPriceText, expireText, couponTitleText, statusText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
