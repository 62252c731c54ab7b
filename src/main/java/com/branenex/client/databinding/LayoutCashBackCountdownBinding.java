/*
 * Wraps an already-inflated countdown layout whose ConstraintLayout root is also exposed as
 * contentLayout. Alongside it sit a nested ConstraintLayout, an ImageView, an ImageLoaderView, a
 * RoundView and two TextViews. bind is the only way to build the binding: it casts the root, looks
 * up the six children by id in order, and either constructs the binding or throws naming the first
 * absent view.
 */
package com.branenex.client.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branenex.client.widget.RoundView;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;

public final class LayoutCashBackCountdownBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * This is the same object as root, since bind passes the cast rootView for both.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout countdownLayout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageLoaderView avatar;

  @NonNull
  public final RoundView badge;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  private LayoutCashBackCountdownBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout contentLayout, @NonNull ConstraintLayout countdownLayout,
      @NonNull ImageView icon, @NonNull ImageLoaderView avatar, @NonNull RoundView badge,
      @NonNull TextView titleText, @NonNull TextView messageText) {
    this.root = root;
    this.contentLayout = contentLayout;
    this.countdownLayout = countdownLayout;
    this.icon = icon;
    this.avatar = avatar;
    this.badge = badge;
    this.titleText = titleText;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutCashBackCountdownBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by its resource name.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException ahead of the missing-view checks.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // If 2131296782 resolves but 2131297770 does not, id still holds 2131297770 at the break,
      // and that resource's name goes into the exception.
      id = 2131296782;
      ConstraintLayout countdownLayout = ViewBindings.findChildViewById(rootView, id);
      if (countdownLayout == null) {
        break missingId;
      }

      id = 2131297770;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131298015;
      ImageLoaderView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = 2131299561;
      RoundView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = 2131300214;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131300264;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. rootView is passed twice, once as root and
      // once, through the earlier cast, as contentLayout.
      return new LayoutCashBackCountdownBinding((ConstraintLayout) rootView, contentLayout,
          countdownLayout, icon, avatar, badge, titleText, messageText);
    }
    // The stored id is converted to its resource name so the NullPointerException message
    // identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
