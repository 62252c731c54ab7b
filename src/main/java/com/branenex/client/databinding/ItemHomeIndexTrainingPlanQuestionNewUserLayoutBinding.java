/*
 * Binds the views of a question item layout: bind checks eight required children of a
 * ConstraintLayout root by id, reuses the root itself as the container, and only then builds the
 * binding through the private constructor, so callers never receive a partly filled binding. A
 * missing child ends the lookup chain and raises NullPointerException naming its resource id.
 */
package com.branenex.client.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branenex.client.R;
import com.branenex.client.widget.LabelsView;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;

public final class ItemHomeIndexTrainingPlanQuestionNewUserLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageLoaderView coverImage;

  @NonNull
  public final View divider;

  @NonNull
  public final LabelsView labels;

  @NonNull
  public final View separator;

  /**
   * Refers to the same object that getRoot returns, because bind passes the cast root for this
   * field.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * Holds the TextView found under R.id.answerText.
   */
  @NonNull
  public final TextView actionText;

  /**
   * Holds the TextView found under R.id.subTitle.
   */
  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView questionText;

  /**
   * Holds the TextView found under R.id.title.
   */
  @NonNull
  public final TextView hintText;

  /**
   * Parameters arrive in the order bind resolves them, and each is stored in the field at the
   * matching position, for example correctStatusText into subtitleText.
   */
  private ItemHomeIndexTrainingPlanQuestionNewUserLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageLoaderView coverImage, @NonNull View divider, @NonNull LabelsView labels,
      @NonNull View separator, @NonNull ConstraintLayout topRowLayout,
      @NonNull TextView answerText, @NonNull TextView correctStatusText,
      @NonNull TextView questionText, @NonNull TextView questionTypeText) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.divider = divider;
    this.labels = labels;
    this.separator = separator;
    this.container = topRowLayout;
    this.actionText = answerText;
    this.subtitleText = correctStatusText;
    this.questionText = questionText;
    this.hintText = questionTypeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The cast for container runs only after the first four lookups succeed, so a root of another
   * type that lacks coverImage still reports the missing id rather than a ClassCastException.
   */
  @NonNull
  public static ItemHomeIndexTrainingPlanQuestionNewUserLayoutBinding bind(@NonNull View rootView) {
    // The first lookup that finds nothing leaves the block, keeping its id for the error.
    int id;
    missingId: {
      id = R.id.coverImage;
      ImageLoaderView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.labels;
      LabelsView labels = ViewBindings.findChildViewById(rootView, id);
      if (labels == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // No lookup happens here because the container is the root itself, so this step cannot fail
      // and leaves id unchanged.
      ConstraintLayout topRowLayout = (ConstraintLayout) rootView;

      id = R.id.answerText;
      TextView answerText = ViewBindings.findChildViewById(rootView, id);
      if (answerText == null) {
        break missingId;
      }

      id = R.id.subTitle;
      TextView correctStatusText = ViewBindings.findChildViewById(rootView, id);
      if (correctStatusText == null) {
        break missingId;
      }

      id = R.id.questionText;
      TextView questionText = ViewBindings.findChildViewById(rootView, id);
      if (questionText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView questionTypeText = ViewBindings.findChildViewById(rootView, id);
      if (questionTypeText == null) {
        break missingId;
      }

      return new ItemHomeIndexTrainingPlanQuestionNewUserLayoutBinding((ConstraintLayout) rootView,
          coverImage, divider, labels, separator, topRowLayout, answerText, correctStatusText,
          questionText, questionTypeText);
    }
    // Resolves the last assigned id into its resource name for the message; for example, it is
    // R.id.subTitle when every earlier lookup succeeded and that one did not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
