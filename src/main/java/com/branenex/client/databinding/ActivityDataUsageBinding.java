/*
 * Turns the activity_data_usage layout into a holder with a LinearLayout root, a RecyclerView and
 * a nested binding for an included app bar. inflate builds the tree and passes its root to bind.
 * bind finds the app_bar view, wraps it by calling ViewIncludingAppbarLongBinding.bind, and then
 * finds the recycler view. Either missing id ends in a NullPointerException that names it.
 */
package com.branenex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branenex.client.R;

public final class ActivityDataUsageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewIncludingAppbarLongBinding appBar;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityDataUsageBinding(@NonNull LinearLayout rootView,
      @NonNull ViewIncludingAppbarLongBinding appBar, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDataUsageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDataUsageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from parent while
    // returning the root itself, which bind requires; attaching happens below.
    View root = inflater.inflate(R.layout.activity_data_usage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDataUsageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    missingId: {
      id = R.id.app_bar;
      // The included layout is looked up as a plain View, because what gets stored is the nested
      // binding built from it, not the view.
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // Runs before the recycler view lookup, so anything this nested bind throws surfaces before
      // recycler_view is checked.
      ViewIncludingAppbarLongBinding binding_appBar = ViewIncludingAppbarLongBinding.bind(appBar);

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only when both ids resolved; the cast requires the layout root to be a
      // LinearLayout.
      return new ActivityDataUsageBinding((LinearLayout) rootView, binding_appBar, recyclerView);
    }
    // Only a break reaches here, so id names the failed lookup, e.g. package:id/recycler_view when
    // only the list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
