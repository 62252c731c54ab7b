/*
 * Binds a ConstraintLayout-rooted plan card with eight required children and exposes them under
 * role names such as titleView, tagsView and coursesView. bind resolves the children in a fixed ID
 * order into generically named locals, and the constructor maps them onto the role-named fields.
 * The first TextView becomes titleView, and the next three become subtitleView, joinView and
 * detailView. Any missing child stops the sequence and raises a NullPointerException naming its
 * ID, which also ends the enclosing bind when this one runs nested.
 */
package com.branenex.client.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media.R;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branenex.client.widget.LabelsView;

/**
 * Binds the recommend-plan layout, which is also bound as a nested child from
 * ItemHomeMiriRenQuestionLayoutBinding.
 */
public final class ItemHomeIndexRecommendPlanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView recommendView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final LabelsView tagsView;

  @NonNull
  public final RecyclerView coursesView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView joinView;

  @NonNull
  public final TextView detailView;

  @NonNull
  public final View separatorView;

  /**
   * Parameter names mirror bind's locals while the fields carry role names, so this mapping alone
   * decides which found view serves which role. For example, the view found under R.id.title
   * arrives as thirdTextView and is stored as detailView.
   */
  private ItemHomeIndexRecommendPlanBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull TextView textView, @NonNull LabelsView labelsView,
      @NonNull RecyclerView recyclerView, @NonNull TextView firstTextView,
      @NonNull TextView secondTextView, @NonNull TextView thirdTextView,
      @NonNull View separatorView) {
    this.rootView = rootView;
    this.recommendView = imageView;
    this.titleView = textView;
    this.tagsView = labelsView;
    this.coursesView = recyclerView;
    this.subtitleView = firstTextView;
    this.joinView = secondTextView;
    this.detailView = thirdTextView;
    this.separatorView = separatorView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeIndexRecommendPlanBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID so a missing one can be reported by name.
    int id;
    missingId: {
      id = 2131296743;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131298016;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = 2131298027;
      LabelsView labelsView = ViewBindings.findChildViewById(rootView, id);
      if (labelsView == null) {
        break missingId;
      }

      id = 2131299362;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // ItemHomeIndexPromotionPlanificationBinding checks the same IDs in the same order but has
      // no counterpart to this lookup, which is why this binding holds one more TextView.
      id = 2131299708;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = 2131299943;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      id = 2131301340;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      // Reaching here means all eight lookups returned non-null, so every @NonNull field is set.
      return new ItemHomeIndexRecommendPlanBinding((ConstraintLayout) rootView, imageView, textView,
          labelsView, recyclerView, firstTextView, secondTextView, thirdTextView, separatorView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
