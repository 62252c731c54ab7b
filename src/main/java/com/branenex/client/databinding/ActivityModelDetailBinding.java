/*
 * Gives typed, final references to the views of the activity_model_detail layout so callers reach
 * them without repeated lookups. Both inflate overloads inflate that layout without letting
 * LayoutInflater attach it. They add it to the parent themselves when asked, then hand the
 * inflated root to bind. bind looks up each required id beneath the root in a fixed order. It
 * either passes all the views to the private constructor or throws a NullPointerException naming
 * the first id it could not find. The root must be a ConstraintLayout, because bind casts it to
 * that type.
 */
package com.branenex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branenex.client.R;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;

/**
 * Every instance comes from bind, the only caller of the private constructor, so each public field
 * refers to a view that was found under the same root.
 */
public final class ActivityModelDetailBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, which is typed ConstraintLayout to match the cast
   * bind applies to the root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView iconImage;

  /**
   * Typed as plain View, so bind accepts any view class declared under this id.
   */
  @NonNull
  public final View topDivider;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageLoaderView coverImage;

  @NonNull
  public final ImageLoaderView avatarImage;

  @NonNull
  public final ImageLoaderView bannerImage;

  @NonNull
  public final ImageView arrowImage;

  /**
   * row1 through row8 are looked up and checked like every other view, so removing any of them
   * from the layout makes bind throw.
   */
  @NonNull
  public final LinearLayout row1;

  @NonNull
  public final LinearLayout row2;

  @NonNull
  public final LinearLayout row3;

  @NonNull
  public final LinearLayout row4;

  @NonNull
  public final LinearLayout row5;

  @NonNull
  public final LinearLayout row6;

  @NonNull
  public final LinearLayout row7;

  @NonNull
  public final LinearLayout row8;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Filled from the layout's id divider, not an id named after this field, so renaming either side
   * must keep that pairing in bind; like topDivider it is a plain View and accepts any view class.
   */
  @NonNull
  public final View bottomDivider;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView distanceText;

  @NonNull
  public final TextView caloriesText;

  @NonNull
  public final TextView heartRateText;

  @NonNull
  public final TextView paceText;

  @NonNull
  public final TextView scoreText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView levelText;

  @NonNull
  public final TextView unitText;

  /**
   * Stores each argument unchanged; parameters follow the order in which bind passes them, so
   * adding a view means adding it to the field list, to this signature and to the bind call at
   * matching positions.
   */
  private ActivityModelDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button actionButton, @NonNull RelativeLayout bottomLayout,
      @NonNull RelativeLayout topLayout,
      @NonNull ImageView badgeImage, @NonNull ConstraintLayout contentLayout,
      @NonNull ImageView iconImage, @NonNull View topDivider, @NonNull FrameLayout frameLayout,
      @NonNull ImageLoaderView coverImage, @NonNull ImageLoaderView avatarImage,
      @NonNull ImageLoaderView bannerImage, @NonNull ImageView arrowImage,
      @NonNull LinearLayout row1, @NonNull LinearLayout row2, @NonNull LinearLayout row3,
      @NonNull LinearLayout row4, @NonNull LinearLayout row5, @NonNull LinearLayout row6,
      @NonNull LinearLayout row7, @NonNull LinearLayout row8, @NonNull ProgressBar progressBar,
      @NonNull View bottomDivider, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull TextView thirdText, @NonNull TextView durationText,
      @NonNull TextView distanceText, @NonNull TextView caloriesText,
      @NonNull TextView heartRateText, @NonNull TextView paceText, @NonNull TextView scoreText,
      @NonNull TextView countText, @NonNull TextView dateText, @NonNull TextView levelText,
      @NonNull TextView unitText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.bottomLayout = bottomLayout;
    this.topLayout = topLayout;
    this.badgeImage = badgeImage;
    this.contentLayout = contentLayout;
    this.iconImage = iconImage;
    this.topDivider = topDivider;
    this.frameLayout = frameLayout;
    this.coverImage = coverImage;
    this.avatarImage = avatarImage;
    this.bannerImage = bannerImage;
    this.arrowImage = arrowImage;
    this.row1 = row1;
    this.row2 = row2;
    this.row3 = row3;
    this.row4 = row4;
    this.row5 = row5;
    this.row6 = row6;
    this.row7 = row7;
    this.row8 = row8;
    this.progressBar = progressBar;
    this.bottomDivider = bottomDivider;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.durationText = durationText;
    this.distanceText = distanceText;
    this.caloriesText = caloriesText;
    this.heartRateText = heartRateText;
    this.paceText = paceText;
    this.scoreText = scoreText;
    this.countText = countText;
    this.dateText = dateText;
    this.levelText = levelText;
    this.unitText = unitText;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, returning the exact view bind
   * received.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the layout's root is built without layout params from a parent and is
   * not attached anywhere.
   */
  @NonNull
  public static ActivityModelDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with attachToParent true and a null
   * parent, addView is called on null and throws NullPointerException.
   */
  @NonNull
  public static ActivityModelDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so LayoutInflater returns the inflated root rather than the
    // parent, while parent still supplies layout params for it. Attaching is done by the next step
    // instead, so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.activity_model_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches the views under rootView for each required id using ViewBindings.findChildViewById,
   * whose generic result is assigned straight to each local's type. A view of another class under
   * the right id therefore fails with ClassCastException rather than the missing-view error.
   * Example: if both row3 and unitText are absent, row3 is checked first and the exception names
   * row3's resource.
   */
  @NonNull
  public static ActivityModelDetailBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Any failed lookup breaks out of this labeled block with id still holding the id that failed,
    // while the success path returns from inside, so the code after the block runs only on
    // failure.
    missingId: {
      id = R.id.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.topLayout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.badgeImage;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.topDivider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.coverImage;
      ImageLoaderView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.avatarImage;
      ImageLoaderView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.bannerImage;
      ImageLoaderView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.arrowImage;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.row1;
      LinearLayout row1 = ViewBindings.findChildViewById(rootView, id);
      if (row1 == null) {
        break missingId;
      }

      id = R.id.row2;
      LinearLayout row2 = ViewBindings.findChildViewById(rootView, id);
      if (row2 == null) {
        break missingId;
      }

      id = R.id.row3;
      LinearLayout row3 = ViewBindings.findChildViewById(rootView, id);
      if (row3 == null) {
        break missingId;
      }

      id = R.id.row4;
      LinearLayout row4 = ViewBindings.findChildViewById(rootView, id);
      if (row4 == null) {
        break missingId;
      }

      id = R.id.row5;
      LinearLayout row5 = ViewBindings.findChildViewById(rootView, id);
      if (row5 == null) {
        break missingId;
      }

      id = R.id.row6;
      LinearLayout row6 = ViewBindings.findChildViewById(rootView, id);
      if (row6 == null) {
        break missingId;
      }

      id = R.id.row7;
      LinearLayout row7 = ViewBindings.findChildViewById(rootView, id);
      if (row7 == null) {
        break missingId;
      }

      id = R.id.row8;
      LinearLayout row8 = ViewBindings.findChildViewById(rootView, id);
      if (row8 == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.firstText;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.secondText;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.thirdText;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.durationText;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.distanceText;
      TextView distanceText = ViewBindings.findChildViewById(rootView, id);
      if (distanceText == null) {
        break missingId;
      }

      id = R.id.caloriesText;
      TextView caloriesText = ViewBindings.findChildViewById(rootView, id);
      if (caloriesText == null) {
        break missingId;
      }

      id = R.id.heartRateText;
      TextView heartRateText = ViewBindings.findChildViewById(rootView, id);
      if (heartRateText == null) {
        break missingId;
      }

      id = R.id.paceText;
      TextView paceText = ViewBindings.findChildViewById(rootView, id);
      if (paceText == null) {
        break missingId;
      }

      id = R.id.scoreText;
      TextView scoreText = ViewBindings.findChildViewById(rootView, id);
      if (scoreText == null) {
        break missingId;
      }

      id = R.id.countText;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.levelText;
      TextView levelText = ViewBindings.findChildViewById(rootView, id);
      if (levelText == null) {
        break missingId;
      }

      id = R.id.unitText;
      TextView unitText = ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if bind was given a root of another
      // type, even when every child view was found.
      return new ActivityModelDetailBinding((ConstraintLayout) rootView, actionButton, bottomLayout,
          topLayout, badgeImage, contentLayout, iconImage, topDivider, frameLayout, coverImage,
          avatarImage, bannerImage, arrowImage, row1, row2, row3, row4, row5, row6, row7, row8,
          progressBar, bottomDivider, firstText, secondText, thirdText, durationText, distanceText,
          caloriesText, heartRateText, paceText, scoreText, countText, dateText, levelText,
          unitText);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message; it
    // throws Resources.NotFoundException if the id is not known to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException whose message names the resource, for example ending in
    // id/actionButton when the very first lookup fails.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
