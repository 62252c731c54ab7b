/*
 * Binds a layout rooted in a FrameLayout to a typed handle on its title text view, which the
 * static bind factory finds by resource ID.
 */
package com.branenex.client.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branenex.client.R;

public final class ViewPartyLobbyHotHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final TextView titleView;

  private ViewPartyLobbyHotHeaderBinding(@NonNull FrameLayout root,
      @NonNull TextView titleView) {
    this.root = root;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewPartyLobbyHotHeaderBinding bind(@NonNull View rootView) {
    int id;
    // If no child has the title's ID, the block is left early and bind throws NullPointerException
    // naming that ID's resource name.
    missingId: {
      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root is cast only after the title is found, so a root that is not a FrameLayout fails
      // here with ClassCastException.
      return new ViewPartyLobbyHotHeaderBinding((FrameLayout) rootView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
