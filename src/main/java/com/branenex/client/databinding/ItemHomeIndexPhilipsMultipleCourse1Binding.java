/*
 * Binds a ConstraintLayout-rooted item that holds one RecyclerView and three TextViews. bind looks
 * up the four children in a fixed order, the list first and then the three labels. The first
 * lookup that returns null decides which resource name appears in the thrown NullPointerException.
 * For example, if both the list and a label are absent, the error names the list's ID, because the
 * list is checked first.
 */
package com.branenex.client.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemHomeIndexPhilipsMultipleCourse1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final TextView thirdTextView;

  private ItemHomeIndexPhilipsMultipleCourse1Binding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView firstTextView,
      @NonNull TextView secondTextView, @NonNull TextView thirdTextView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeIndexPhilipsMultipleCourse1Binding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID so a missing one can be reported by name.
    int id;
    // Leaving this block by break skips the return, so control reaches the error path with id
    // naming the failed lookup.
    missingId: {
      id = 2131299577;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131300192;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = 2131300820;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      // This is the same integer ID that ItemHomeIndexPhilipsAllCourseBinding binds to its
      // textView. Each binding searches only its own root, so the shared ID does not clash.
      id = 2131300856;
      TextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      // Only reached when all four lookups returned non-null, so every @NonNull field receives a
      // real view.
      return new ItemHomeIndexPhilipsMultipleCourse1Binding((ConstraintLayout) rootView,
          recyclerView, firstTextView, secondTextView, thirdTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
