/*
 * Binds a layout rooted in a RelativeLayout to a typed handle on its progress bar, which the
 * static bind factory finds by resource ID.
 */
package com.branenex.client.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branenex.client.R;

public final class ViewLoadingLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ProgressBar progressBar;

  private ViewLoadingLayoutBinding(@NonNull RelativeLayout root,
      @NonNull ProgressBar progressBar) {
    this.root = root;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewLoadingLayoutBinding bind(@NonNull View rootView) {
    int id;
    // If no child has the progress bar's ID, the block is left early and bind throws
    // NullPointerException naming that ID's resource name.
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is cast only after the child is found, so a root that is not a RelativeLayout
      // fails here with ClassCastException.
      return new ViewLoadingLayoutBinding((RelativeLayout) rootView, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
