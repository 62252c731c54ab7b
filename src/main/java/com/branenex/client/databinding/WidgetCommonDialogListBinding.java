/*
 * Gives typed access to the widget_common_dialog_list layout: a title text, a divider and a
 * RecyclerView inside a ConstraintLayout root. The inflate overloads build the view tree and pass
 * it to bind. Bind looks up each required child by id in turn and builds the binding only when all
 * three are found; otherwise it throws and names the first id it could not find.
 */
package com.branenex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branenex.client.R;

public final class WidgetCommonDialogListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleView;

  /**
   * Private, so instances come only from bind, which has already checked that each view is
   * non-null.
   */
  private WidgetCommonDialogListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView titleView, @NonNull View dividerView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.dividerView = dividerView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetCommonDialogListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the returned root has no parent and the caller
    // adds it where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetCommonDialogListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the view itself afterwards, so the returned root
    // is the inflated layout root and not the parent; when attachToParent is true, parent must be
    // non-null, or addView is called on null and throws.
    View root = inflater.inflate(R.layout.widget_common_dialog_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetCommonDialogListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so the error names the missing one
    int id;
    // Each failed lookup breaks out of this labelled block to the error path below; only when all
    // three views are found does the return inside the block run.
    missingId: {
      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new WidgetCommonDialogListBinding((ConstraintLayout) rootView, titleView, dividerView,
          recyclerView);
    }
    // Reached only through a break, so id is the resource id of the first missing view, for
    // example R.id.dividerView when the title is found but the divider is not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
