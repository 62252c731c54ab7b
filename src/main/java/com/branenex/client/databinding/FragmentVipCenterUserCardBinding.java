/*
 * Ties a ConstraintLayout root to typed references for a user card: two ImageViews, six TextViews
 * in the main area, an ImageLoaderView cover, and a LinearLayout holding one more TextView.
 * inflate builds the tree from fragment_vip_center_user_card, optionally attaches it to the
 * parent, and then calls bind. bind looks up each child by id in a fixed order and throws an
 * exception naming the first id it cannot find. When all eleven children are found, it passes them
 * to the private constructor, whose fields are final. getRoot returns the root view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branenex.client.R;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;

public final class FragmentVipCenterUserCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView vipBadgeImage;

  @NonNull
  public final TextView levelText;

  @NonNull
  public final TextView followText;

  @NonNull
  public final TextView fansText;

  @NonNull
  public final ImageLoaderView coverImage;

  @NonNull
  public final TextView signText;

  @NonNull
  public final TextView joinDateText;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final TextView actionText;

  private FragmentVipCenterUserCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatarImage, @NonNull TextView nameText, @NonNull ImageView vipBadgeImage,
      @NonNull TextView levelText, @NonNull TextView followText, @NonNull TextView fansText,
      @NonNull ImageLoaderView coverImage, @NonNull TextView signText,
      @NonNull TextView joinDateText, @NonNull LinearLayout actionLayout,
      @NonNull TextView actionText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.vipBadgeImage = vipBadgeImage;
    this.levelText = levelText;
    this.followText = followText;
    this.fansText = fansText;
    this.coverImage = coverImage;
    this.signText = signText;
    this.joinDateText = joinDateText;
    this.actionLayout = actionLayout;
    this.actionText = actionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * If attachToParent is true, parent must not be null, because addView is called on it directly.
   */
  @NonNull
  public static FragmentVipCenterUserCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps parent's layout parameters without attaching the view, so the
    // result is the new root rather than parent.
    View root = inflater.inflate(R.layout.fragment_vip_center_user_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Called after any attaching, so if a child is missing, the exception leaves the view already
    // added to parent.
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, or the cast throws ClassCastException once all lookups
   * pass.
   */
  @NonNull
  public static FragmentVipCenterUserCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // avatarImage and nameText are read from the ids cardAvatarImage and cardNameText, which
      // differ from the field names.
      id = R.id.cardAvatarImage;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.cardNameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.vipBadgeImage;
      ImageView vipBadgeImage = ViewBindings.findChildViewById(rootView, id);
      if (vipBadgeImage == null) {
        break missingId;
      }

      id = R.id.levelText;
      TextView levelText = ViewBindings.findChildViewById(rootView, id);
      if (levelText == null) {
        break missingId;
      }

      id = R.id.followText;
      TextView followText = ViewBindings.findChildViewById(rootView, id);
      if (followText == null) {
        break missingId;
      }

      id = R.id.fansText;
      TextView fansText = ViewBindings.findChildViewById(rootView, id);
      if (fansText == null) {
        break missingId;
      }

      // coverImage is read from id cardImage, the same id the punch card binding uses for its card
      // image.
      id = R.id.cardImage;
      ImageLoaderView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      // signText is read from id pointsText, an id the punch card binding also uses.
      id = R.id.pointsText;
      TextView signText = ViewBindings.findChildViewById(rootView, id);
      if (signText == null) {
        break missingId;
      }

      id = R.id.joinDateText;
      TextView joinDateText = ViewBindings.findChildViewById(rootView, id);
      if (joinDateText == null) {
        break missingId;
      }

      id = R.id.actionLayout;
      LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.actionText;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      // Reached only when all eleven lookups return views; the argument order must match the
      // constructor's parameters, because several of them share the TextView type.
      return new FragmentVipCenterUserCardBinding((ConstraintLayout) rootView, avatarImage, nameText,
          vipBadgeImage, levelText, followText, fansText, coverImage, signText, joinDateText,
          actionLayout, actionText);
    }
    // Example: if followText is absent, id equals R.id.followText here, and fansText and the views
    // after it are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
