/*
 * Ties a LinearLayout root to typed references for its children: two container layouts, a nested
 * question header binding, a RulerView4, a RelativeLayout and eight TextViews. The static bind
 * method looks up each child by id in a fixed order. It stops at the first child it cannot find
 * and throws an exception naming that id's resource. When every child is found, it passes them all
 * to the private constructor, which stores them in final fields. getRoot returns the same root
 * view that was given to bind.
 */
package com.branenex.client.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branenex.client.R;
import com.branenex.client.widget.RulerView4;

public final class FragmentTargetWeightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ConstraintLayout weightLayout;

  /**
   * Stores the binding built for the included header layout, not the header View itself; bind
   * finds that View and wraps it.
   */
  @NonNull
  public final IncludeQuestionHeaderBinding questionHeader;

  @NonNull
  public final RulerView4 rulerView;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final TextView weightValue;

  @NonNull
  public final TextView weightUnit;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView minLabel;

  @NonNull
  public final TextView maxLabel;

  @NonNull
  public final TextView confirmButton;

  /**
   * Private, so instances come only from bind, after each argument has been found as a non-null
   * view.
   */
  private FragmentTargetWeightBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull ConstraintLayout weightLayout,
      @NonNull IncludeQuestionHeaderBinding questionHeader, @NonNull RulerView4 rulerView,
      @NonNull RelativeLayout bottomLayout, @NonNull TextView weightValue,
      @NonNull TextView weightUnit, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull TextView hintText, @NonNull TextView minLabel, @NonNull TextView maxLabel,
      @NonNull TextView confirmButton) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.weightLayout = weightLayout;
    this.questionHeader = questionHeader;
    this.rulerView = rulerView;
    this.bottomLayout = bottomLayout;
    this.weightValue = weightValue;
    this.weightUnit = weightUnit;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.hintText = hintText;
    this.minLabel = minLabel;
    this.maxLabel = maxLabel;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Requires rootView to be a LinearLayout and every listed id to exist below it; a missing id
   * throws NullPointerException, and a root of another type throws ClassCastException at the final
   * cast.
   */
  @NonNull
  public static FragmentTargetWeightBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the id that was
    // being looked up when the search failed.
    int id;
    // Any lookup that returns null breaks out of this block to the throw below; reaching the end
    // of the block means all thirteen views were found.
    missingId: {
      id = R.id.contentLayout;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when no view has the id.
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.weightLayout;
      ConstraintLayout weightLayout = ViewBindings.findChildViewById(rootView, id);
      if (weightLayout == null) {
        break missingId;
      }

      id = R.id.questionHeader;
      // Fetched as a plain View because it is passed to IncludeQuestionHeaderBinding.bind below
      // rather than stored directly.
      View questionHeader = ViewBindings.findChildViewById(rootView, id);
      if (questionHeader == null) {
        break missingId;
      }
      // Runs before rulerView is looked up, so if this call throws, none of the later views are
      // checked.
      IncludeQuestionHeaderBinding binding_questionHeader = IncludeQuestionHeaderBinding.bind(questionHeader);

      id = R.id.rulerView;
      RulerView4 rulerView = ViewBindings.findChildViewById(rootView, id);
      if (rulerView == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.weightValue;
      TextView weightValue = ViewBindings.findChildViewById(rootView, id);
      if (weightValue == null) {
        break missingId;
      }

      id = R.id.weightUnit;
      TextView weightUnit = ViewBindings.findChildViewById(rootView, id);
      if (weightUnit == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.minLabel;
      TextView minLabel = ViewBindings.findChildViewById(rootView, id);
      if (minLabel == null) {
        break missingId;
      }

      id = R.id.maxLabel;
      TextView maxLabel = ViewBindings.findChildViewById(rootView, id);
      if (maxLabel == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // The root is cast only here, after every child has been found; its type is not checked
      // before this point.
      return new FragmentTargetWeightBinding((LinearLayout) rootView, contentLayout, weightLayout,
          binding_questionHeader, rulerView, bottomLayout, weightValue, weightUnit, titleText,
          subtitleText, hintText, minLabel, maxLabel, confirmButton);
    }
    // Example: if weightValue is absent, id still equals R.id.weightValue at this point, so the
    // message names that resource and the views after it are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
