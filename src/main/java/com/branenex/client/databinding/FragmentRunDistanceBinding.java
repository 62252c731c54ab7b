/*
 * Binds a LinearLayout root to a nested header binding, an ImageView and a RecyclerView. bind
 * finds the header subview by id and passes it to IncludeQuestionHeaderBinding.bind before looking
 * up the other two views in order. A missing view ends the block, and its id's resource name goes
 * into a NullPointerException. Otherwise the root is cast and the results are stored in final
 * fields.
 */
package com.branenex.client.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentRunDistanceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * Holds the nested binding object returned for the header subview, not the subview itself.
   */
  @NonNull
  public final IncludeQuestionHeaderBinding includeQuestionHeader;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentRunDistanceBinding(@NonNull LinearLayout rootLayout,
      @NonNull IncludeQuestionHeaderBinding includeQuestionHeader, @NonNull ImageView imageView,
      @NonNull RecyclerView recyclerView) {
    this.rootLayout = rootLayout;
    this.includeQuestionHeader = includeQuestionHeader;
    this.imageView = imageView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentRunDistanceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // This id literal matches the header id used by the other bindings here that hold an
      // IncludeQuestionHeaderBinding, so their lookups all behave the same way.
      id = 2131297550;
      View includeQuestionHeader = ViewBindings.findChildViewById(rootView, id);
      if (includeQuestionHeader == null) {
        break missingId;
      }
      // Runs only after the subview is confirmed non-null. If it throws, the ImageView and
      // RecyclerView lookups are skipped.
      IncludeQuestionHeaderBinding binding_includeQuestionHeader = IncludeQuestionHeaderBinding.bind(includeQuestionHeader);

      id = 2131297636;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131299551;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The two direct lookups are non-null here; the cast throws ClassCastException if rootView
      // is not a LinearLayout.
      return new FragmentRunDistanceBinding((LinearLayout) rootView,
          binding_includeQuestionHeader, imageView, recyclerView);
    }
    // For example, if the RecyclerView lookup at 2131299551 returns null, id still holds
    // 2131299551 and that id's name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
