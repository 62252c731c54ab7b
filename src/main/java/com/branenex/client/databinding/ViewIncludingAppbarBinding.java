/*
 * Binds an AppBarLayout root together with a child View and a Toolbar. bind treats the root itself
 * as appBarLayout, then finds view and toolbar by id, throwing a NullPointerException that names
 * whichever id is missing first.
 */
package com.branenex.client.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.branenex.client.R;

public final class ViewIncludingAppbarBinding implements ViewBinding {

  @NonNull
  private final AppBarLayout rootView;

  /**
   * Same object as rootView; both come from the one cast root in bind.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final View view;

  @NonNull
  public final Toolbar toolbar;

  private ViewIncludingAppbarBinding(@NonNull AppBarLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull View view, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.view = view;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewIncludingAppbarBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // A root that is not an AppBarLayout fails here with ClassCastException before either child
      // is looked up.
      AppBarLayout appBarLayout = (AppBarLayout) rootView;

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, R.id.view);
      if (view == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      return new ViewIncludingAppbarBinding((AppBarLayout) rootView, appBarLayout, view, toolbar);
    }
    // id holds R.id.view if view was missing, otherwise R.id.toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
