package com.branenex.client.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branenex.client.widget.GradientProgress;
import com.branenex.client.widget.NewRulerView;

/**
 * Holds the views of one inflated layout, looked up once in bind so callers read fields instead of
 * repeating findViewById. Every field is set only through the private constructor, so an instance
 * exists only when all required children were found.
 */
public final class FragmentWeightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GradientProgress progress;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView weightValue;

  @NonNull
  public final TextView unitText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final IncludeQuestionHeaderBinding questionHeader;

  @NonNull
  public final TextView weightLabel;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final NewRulerView ruler;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView minText;

  @NonNull
  public final TextView maxText;

  @NonNull
  public final TextView summaryText;

  private FragmentWeightBinding(@NonNull LinearLayout rootView, @NonNull GradientProgress progress,
      @NonNull ImageView image, @NonNull TextView weightValue, @NonNull TextView unitText,
      @NonNull TextView hintText, @NonNull IncludeQuestionHeaderBinding questionHeader,
      @NonNull TextView weightLabel, @NonNull LinearLayout contentLayout,
      @NonNull NewRulerView ruler, @NonNull RelativeLayout bottomLayout,
      @NonNull TextView statusText, @NonNull TextView tipText, @NonNull TextView dateText,
      @NonNull TextView minText, @NonNull TextView maxText, @NonNull TextView summaryText) {
    this.rootView = rootView;
    this.progress = progress;
    this.image = image;
    this.weightValue = weightValue;
    this.unitText = unitText;
    this.hintText = hintText;
    this.questionHeader = questionHeader;
    this.weightLabel = weightLabel;
    this.contentLayout = contentLayout;
    this.ruler = ruler;
    this.bottomLayout = bottomLayout;
    this.statusText = statusText;
    this.tipText = tipText;
    this.dateText = dateText;
    this.minText = minText;
    this.maxText = maxText;
    this.summaryText = summaryText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Builds the binding from an already inflated root. The root must be a LinearLayout, because the
   * final cast fails with ClassCastException otherwise. Children are checked in a fixed order, so
   * if several are missing, the exception names the first one in that order.
   */
  @NonNull
  public static FragmentWeightBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = 2131296579;
      GradientProgress progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = 2131296580;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = 2131296581;
      TextView weightValue = ViewBindings.findChildViewById(rootView, id);
      if (weightValue == null) {
        break missingId;
      }

      id = 2131296582;
      TextView unitText = ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      id = 2131296583;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // The header is an included layout, so it is fetched as a plain View and then handed to its
      // own binding. That binding runs its own checks and may throw for a child missing inside the
      // header.
      id = 2131297550;
      View questionHeader = ViewBindings.findChildViewById(rootView, id);
      if (questionHeader == null) {
        break missingId;
      }
      IncludeQuestionHeaderBinding binding_questionHeader = IncludeQuestionHeaderBinding.bind(questionHeader);

      id = 2131298877;
      TextView weightLabel = ViewBindings.findChildViewById(rootView, id);
      if (weightLabel == null) {
        break missingId;
      }

      id = 2131299310;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131299549;
      NewRulerView ruler = ViewBindings.findChildViewById(rootView, id);
      if (ruler == null) {
        break missingId;
      }

      id = 2131299550;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = 2131300060;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = 2131300378;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      id = 2131300559;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = 2131300943;
      TextView minText = ViewBindings.findChildViewById(rootView, id);
      if (minText == null) {
        break missingId;
      }

      id = 2131300944;
      TextView maxText = ViewBindings.findChildViewById(rootView, id);
      if (maxText == null) {
        break missingId;
      }

      id = 2131300954;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      return new FragmentWeightBinding((LinearLayout) rootView, progress, image, weightValue,
          unitText, hintText, binding_questionHeader, weightLabel, contentLayout, ruler,
          bottomLayout, statusText, tipText, dateText, minText, maxText, summaryText);
    }
    // Reached only through a break, so id still holds the lookup that returned null. It is turned
    // into the resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException rather than returning null, so the result of bind can be used
    // without a null check.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
