/*
 * Binds an inflated layout whose root is an AppBarLayout, giving typed fields for its child view,
 * toolbar and title, which the static bind factory looks up by resource ID once.
 */
package com.branenex.client.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.branenex.client.R;

public final class ViewIncludingAppbarLongBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout root;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final View childView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleView;

  private ViewIncludingAppbarLongBinding(@NonNull AppBarLayout root,
      @NonNull AppBarLayout appBarLayout, @NonNull View childView, @NonNull Toolbar toolbar,
      @NonNull TextView titleView) {
    this.root = root;
    this.appBarLayout = appBarLayout;
    this.childView = childView;
    this.toolbar = toolbar;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewIncludingAppbarLongBinding bind(@NonNull View rootView) {
    // The root view is cast before any lookup, so bind throws ClassCastException for a root that
    // is not an AppBarLayout; the same object fills both root and appBarLayout.
    AppBarLayout appBarLayout = (AppBarLayout) rootView;

    int id;
    // Each lookup stores its ID in id before searching, so breaking out of this labelled block
    // leaves the first missing child's ID for the error; later lookups are skipped.
    missingId: {
      id = R.id.child_view;
      View childView = ViewBindings.findChildViewById(rootView, id);
      if (childView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new ViewIncludingAppbarLongBinding(appBarLayout, appBarLayout, childView,
          toolbar, titleView);
    }
    // getResourceName turns the numeric ID into its full resource name, so the exception says
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
