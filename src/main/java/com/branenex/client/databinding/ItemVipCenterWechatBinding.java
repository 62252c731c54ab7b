/*
 * Binds a ConstraintLayout-rooted item exposing four TextViews, a nested ConstraintLayout, a
 * LinearLayout, a plain View and an ImageLoaderView. inflate creates the hierarchy and forwards
 * its root to bind, which can also wrap an existing view. bind resolves all eight children in a
 * fixed order and returns a binding only when each one is present. The first absent child ends the
 * lookups, and its resource name goes into a NullPointerException message.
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
import androidx.media.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;

public final class ItemVipCenterWechatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageLoaderView iconView;

  @NonNull
  public final TextView actionText;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * none of these views is null.
   */
  private ItemVipCenterWechatBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView labelText, @NonNull ConstraintLayout containerLayout,
      @NonNull TextView nameText, @NonNull LinearLayout infoLayout, @NonNull View dividerView,
      @NonNull TextView subtitleText, @NonNull ImageLoaderView iconView,
      @NonNull TextView actionText) {
    this.rootView = rootView;
    this.labelText = labelText;
    this.containerLayout = containerLayout;
    this.nameText = nameText;
    this.infoLayout = infoLayout;
    this.dividerView = dividerView;
    this.subtitleText = subtitleText;
    this.iconView = iconView;
    this.actionText = actionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipCenterWechatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout parameters but not attached during inflation, so the
    // returned view is the item root; addView attaches it afterwards when requested.
    View root = inflater.inflate(2131493697, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipCenterWechatBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id on the failing view; e.g. if
    // the first five children resolve but subtitleText does not, the sixth id is reported.
    missingId: {
      id = 2131296402;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = 2131296404;
      // containerLayout is a ConstraintLayout below the root ConstraintLayout, found by id like
      // the other children.
      ConstraintLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = 2131300083;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = 2131301149;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = 2131301267;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131301268;
      ImageLoaderView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = 2131301269;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout; any other root type throws ClassCastException.
      return new ItemVipCenterWechatBinding((ConstraintLayout) rootView, labelText, containerLayout,
          nameText, infoLayout, dividerView, subtitleText, iconView, actionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
