/*
 * Wraps an inflated course row together with its name, subtitle and time TextViews and its
 * RecyclerView, exposing them as final fields. bind finds the four children by id in the order
 * name, list, subtitle, time. It returns a binding only when all four are present; otherwise it
 * throws with the resource name of the first one that is missing.
 */
package com.branenex.client.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media.R;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemHomeIndexCourseOneLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView timeView;

  /**
   * Private, so instances come only from bind, which has null-checked each child before passing it
   * in.
   */
  private ItemHomeIndexCourseOneLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView nameView, @NonNull RecyclerView recyclerView,
      @NonNull TextView subtitleView, @NonNull TextView timeView) {
    this.rootView = rootView;
    this.nameView = nameView;
    this.recyclerView = recyclerView;
    this.subtitleView = subtitleView;
    this.timeView = timeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The view passed in must be a ConstraintLayout, because the return line casts it to one.
   */
  @NonNull
  public static ItemHomeIndexCourseOneLayoutBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id for the error message
    int id;
    // Each check breaks out on the first null, so only one missing view is ever reported. For
    // example, if both subtitle and time are absent, id still holds the subtitle lookup's id.
    missingId: {
      id = 2131296696;
      TextView nameView = ViewBindings.findChildViewById(rootView, 2131296696);
      if (nameView == null) {
        break missingId;
      }

      id = 2131299365;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, 2131299365);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131299943;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, 2131299943);
      if (subtitleView == null) {
        break missingId;
      }

      // The timeView field is filled from the child whose id is R.id.title.
      id = R.id.title;
      TextView timeView = ViewBindings.findChildViewById(rootView, R.id.title);
      if (timeView == null) {
        break missingId;
      }

      return new ItemHomeIndexCourseOneLayoutBinding((ConstraintLayout) rootView, nameView,
          recyclerView, subtitleView, timeView);
    }
    // Reached only after a break; the numeric id is turned into its resource name so the exception
    // text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
