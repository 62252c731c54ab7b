/*
 * Binds an item layout with ten required children inside a ConstraintLayout root, plus the root
 * reused as the row. bind resolves the children by id one at a time and stops at the first absent
 * one, throwing NullPointerException with its resource name. Otherwise it hands all views to the
 * private constructor, which stores each under a public field.
 */
package com.branenex.client.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branenex.client.R;
import com.branenex.client.widget.LabelsView;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;

public final class ItemMiriRenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View blankSpace;

  @NonNull
  public final ImageLoaderView coverImage;

  @NonNull
  public final LabelsView labels;

  /**
   * Holds the TextView found under R.id.planName.
   */
  @NonNull
  public final TextView priceText;

  /**
   * Holds the ImageView found under R.id.play_tip_image_view.
   */
  @NonNull
  public final ImageView iconImage;

  /**
   * Holds the LinearLayout found under R.id.play_tip_layout.
   */
  @NonNull
  public final LinearLayout infoLayout;

  /**
   * Same object as the root; no lookup is made for it.
   */
  @NonNull
  public final ConstraintLayout row;

  /**
   * Holds the TextView found under R.id.summary.
   */
  @NonNull
  public final TextView detailText;

  /**
   * Holds the TextView found under R.id.summaryLeft.
   */
  @NonNull
  public final TextView tagText;

  @NonNull
  public final TextView summaryRight;

  @NonNull
  public final TextView summaryRight2;

  /**
   * Parameter names follow the layout ids while several fields use other names; the assignments
   * below pair them by position, for example summaryLeft into tagText.
   */
  private ItemMiriRenBinding(@NonNull ConstraintLayout rootView, @NonNull View blankSpace,
      @NonNull ImageLoaderView coverImage, @NonNull LabelsView labels, @NonNull TextView planName,
      @NonNull ImageView playTipImageView, @NonNull LinearLayout playTipLayout,
      @NonNull ConstraintLayout row, @NonNull TextView summary, @NonNull TextView summaryLeft,
      @NonNull TextView summaryRight, @NonNull TextView summaryRight2) {
    this.rootView = rootView;
    this.blankSpace = blankSpace;
    this.coverImage = coverImage;
    this.labels = labels;
    this.priceText = planName;
    this.iconImage = playTipImageView;
    this.infoLayout = playTipLayout;
    this.row = row;
    this.detailText = summary;
    this.tagText = summaryLeft;
    this.summaryRight = summaryRight;
    this.summaryRight2 = summaryRight2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a ConstraintLayout, but the row cast runs only after the sixth lookup, so a
   * view missing among the first six is reported before the cast is reached.
   */
  @NonNull
  public static ItemMiriRenBinding bind(@NonNull View rootView) {
    // The first lookup that finds nothing leaves the block, keeping its id for the error.
    int id;
    missingId: {
      id = R.id.blank_space;
      View blankSpace = ViewBindings.findChildViewById(rootView, id);
      if (blankSpace == null) {
        break missingId;
      }

      id = R.id.image;
      ImageLoaderView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.labels;
      LabelsView labels = ViewBindings.findChildViewById(rootView, id);
      if (labels == null) {
        break missingId;
      }

      id = R.id.planName;
      TextView planName = ViewBindings.findChildViewById(rootView, id);
      if (planName == null) {
        break missingId;
      }

      id = R.id.play_tip_image_view;
      ImageView playTipImageView = ViewBindings.findChildViewById(rootView, id);
      if (playTipImageView == null) {
        break missingId;
      }

      id = R.id.play_tip_layout;
      LinearLayout playTipLayout = ViewBindings.findChildViewById(rootView, id);
      if (playTipLayout == null) {
        break missingId;
      }

      ConstraintLayout row = (ConstraintLayout) rootView;

      id = R.id.summary;
      TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      id = R.id.summaryLeft;
      TextView summaryLeft = ViewBindings.findChildViewById(rootView, id);
      if (summaryLeft == null) {
        break missingId;
      }

      id = R.id.summaryRight;
      TextView summaryRight = ViewBindings.findChildViewById(rootView, id);
      if (summaryRight == null) {
        break missingId;
      }

      id = R.id.summaryRight2;
      TextView summaryRight2 = ViewBindings.findChildViewById(rootView, id);
      if (summaryRight2 == null) {
        break missingId;
      }

      return new ItemMiriRenBinding((ConstraintLayout) rootView, blankSpace, coverImage, labels,
          planName, playTipImageView, playTipLayout, row, summary, summaryLeft, summaryRight,
          summaryRight2);
    }
    // For a root lacking only summaryRight2, all nine earlier lookups pass and id arrives here as
    // R.id.summaryRight2, giving a message that ends in that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
