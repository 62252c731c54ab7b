/*
 * Binds a layout whose ConstraintLayout root contains a single required Banner child. bind
 * searches the root's subtree for R.id.banner. If it finds the Banner, it casts the root and
 * passes both to the private constructor; otherwise it resolves that ID's resource name and throws
 * a NullPointerException carrying it.
 */
package com.branenex.client.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jpush.client.android.R;

import com.to.aboomy.pager2banner.Banner;

public final class ItemHomeIndexPhilipsDeviceBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Banner banner;

  private ItemHomeIndexPhilipsDeviceBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Banner banner) {
    this.rootView = rootView;
    this.banner = banner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeIndexPhilipsDeviceBannerBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      // getRoot returns the root typed as ConstraintLayout, so the root passed to bind must be
      // one; any other root type fails this cast.
      return new ItemHomeIndexPhilipsDeviceBannerBinding((ConstraintLayout) rootView, banner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
