/*
 * Binds the activity_question layout, whose only bound view is its root. bind does no child
 * lookups: it reuses the root, cast to ConstraintLayout, both as rootView and as questionLayout.
 */
package com.branenex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.branenex.client.R;

public final class ActivityQuestionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root, because bind passes the one view for both constructor arguments.
   */
  @NonNull
  public final ConstraintLayout questionLayout;

  private ActivityQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout questionLayout) {
    this.rootView = rootView;
    this.questionLayout = questionLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; addView below attaches once on request and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuestionBinding bind(@NonNull View rootView) {
    // A null root is rejected with a NullPointerException carrying the message rootView, before
    // any cast runs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any class other than ConstraintLayout fails here with a ClassCastException.
    ConstraintLayout questionLayout = (ConstraintLayout) rootView;

    return new ActivityQuestionBinding((ConstraintLayout) rootView, questionLayout);
  }
}
