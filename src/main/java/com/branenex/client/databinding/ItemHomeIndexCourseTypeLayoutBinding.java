/*
 * Wraps an inflated course-type row together with its name TextView, RecyclerView and title
 * TextView, exposing them as final fields. bind looks the children up by id in that order and
 * returns a binding only when all three are found. Otherwise it throws, naming the resource of the
 * first id that could not be found.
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

public final class ItemHomeIndexCourseTypeLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleView;

  /**
   * Private, so instances come only from bind, which has null-checked every child before passing
   * it in.
   */
  private ItemHomeIndexCourseTypeLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView nameView, @NonNull RecyclerView recyclerView,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.nameView = nameView;
    this.recyclerView = recyclerView;
    this.titleView = titleView;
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
  public static ItemHomeIndexCourseTypeLayoutBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id for the error message
    int id;
    // id is reassigned before each lookup, so on a break it holds the id of the missing child. For
    // example, if the list is absent, the title lookup is never tried.
    missingId: {
      id = 2131298700;
      TextView nameView = ViewBindings.findChildViewById(rootView, 2131298700);
      if (nameView == null) {
        break missingId;
      }

      id = 2131299362;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, 2131299362);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleView = ViewBindings.findChildViewById(rootView, R.id.title);
      if (titleView == null) {
        break missingId;
      }

      return new ItemHomeIndexCourseTypeLayoutBinding((ConstraintLayout) rootView, nameView,
          recyclerView, titleView);
    }
    // Reached only after a break; the numeric id is turned into its resource name so the exception
    // text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
