/*
 * Turns an already inflated LinearLayout into typed references for fifteen child views and one
 * nested header binding. The static bind method looks each child up by id in a fixed order. It
 * stops at the first child it cannot find and throws with that view's resource name. Once every
 * child is found, it casts the root and passes all references to the private constructor. Callers
 * then reach the views through the public final fields and reach the root through getRoot.
 */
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

public final class FragmentWeightBinding implements ViewBinding {
  /**
   * The view given to bind, returned unchanged by getRoot. bind casts it to LinearLayout only
   * after every child is found.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GradientProgress progress;

  @NonNull
  public final ImageView ivBmiFigure;

  @NonNull
  public final TextView tvBmiValue;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final TextView tvBmiLevel;

  /**
   * Not a view but a binding. bind builds it from the child view under its id by calling
   * IncludeQuestionHeaderBinding.bind, so the header's own views are reached through this field's
   * fields.
   */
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
  public final TextView tvEmoji;

  @NonNull
  public final TextView tvBmiDesc;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView minText;

  @NonNull
  public final TextView maxText;

  @NonNull
  public final TextView btnNext;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The constructor stores the arguments without further checks.
   */
  private FragmentWeightBinding(@NonNull LinearLayout rootView, @NonNull GradientProgress progress,
      @NonNull ImageView ivBmiFigure, @NonNull TextView tvBmiValue, @NonNull TextView tvUnit,
      @NonNull TextView tvBmiLevel, @NonNull IncludeQuestionHeaderBinding questionHeader,
      @NonNull TextView weightLabel, @NonNull LinearLayout contentLayout,
      @NonNull NewRulerView ruler, @NonNull RelativeLayout bottomLayout,
      @NonNull TextView tvEmoji, @NonNull TextView tvBmiDesc, @NonNull TextView dateText,
      @NonNull TextView minText, @NonNull TextView maxText, @NonNull TextView btnNext) {
    this.rootView = rootView;
    this.progress = progress;
    this.ivBmiFigure = ivBmiFigure;
    this.tvBmiValue = tvBmiValue;
    this.tvUnit = tvUnit;
    this.tvBmiLevel = tvBmiLevel;
    this.questionHeader = questionHeader;
    this.weightLabel = weightLabel;
    this.contentLayout = contentLayout;
    this.ruler = ruler;
    this.bottomLayout = bottomLayout;
    this.tvEmoji = tvEmoji;
    this.tvBmiDesc = tvBmiDesc;
    this.dateText = dateText;
    this.minText = minText;
    this.maxText = maxText;
    this.btnNext = btnNext;
  }

  /**
   * Returns the same object passed to bind, typed as LinearLayout rather than the plain View the
   * interface declares.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The lookups stop at the first miss. For example, if progress and ivBmiFigure exist but
   * tvBmiValue does not, id still holds tvBmiValue's id when the block is left, the later ids are
   * never searched, and the exception names tvBmiValue's resource.
   */
  @NonNull
  public static FragmentWeightBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = 2131296579;
      // The generic result is cast to the type of the local, so a view that has this id but a
      // different class throws ClassCastException here instead of the missing-view exception.
      GradientProgress progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = 2131296580;
      ImageView ivBmiFigure = ViewBindings.findChildViewById(rootView, id);
      if (ivBmiFigure == null) {
        break missingId;
      }

      id = 2131296581;
      TextView tvBmiValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBmiValue == null) {
        break missingId;
      }

      id = 2131296582;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      id = 2131296583;
      TextView tvBmiLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvBmiLevel == null) {
        break missingId;
      }

      id = 2131297550;
      View questionHeader = ViewBindings.findChildViewById(rootView, id);
      if (questionHeader == null) {
        break missingId;
      }
      // Only the container was checked above. The nested bind throws its own exception for a
      // missing view inside the header, and that exception leaves this method directly rather than
      // through the missingId path below.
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
      TextView tvEmoji = ViewBindings.findChildViewById(rootView, id);
      if (tvEmoji == null) {
        break missingId;
      }

      id = 2131300378;
      TextView tvBmiDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvBmiDesc == null) {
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
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      // The cast to LinearLayout comes after all lookups, so a root of another class fails with
      // ClassCastException here only when every child was found.
      return new FragmentWeightBinding((LinearLayout) rootView, progress, ivBmiFigure, tvBmiValue,
          tvUnit, tvBmiLevel, binding_questionHeader, weightLabel, contentLayout, ruler,
          bottomLayout, tvEmoji, tvBmiDesc, dateText, minText, maxText, btnNext);
    }
    // Reached only through a break, when id holds the first child not found. getResourceName turns
    // that int into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
