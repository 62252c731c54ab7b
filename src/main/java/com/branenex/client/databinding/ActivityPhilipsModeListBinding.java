/*
 * View binding for the mode-list layout. bind finds the back image, two texts and the RecyclerView
 * under the root, and builds the binding only when all four are there. inflate creates the layout
 * and hands it to bind. Callers reach the views through public final fields, which are never null
 * once construction succeeds.
 */
package com.branenex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branenex.client.R;

/**
 * Binding of activity_philips_mode_list: mode list of a partner device: back, title, description, mode cards.
 */
public final class ActivityPhilipsModeListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backView;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView descTv;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityPhilipsModeListBinding(@NonNull LinearLayout rootView, @NonNull ImageView backView, @NonNull TextView titleTv, @NonNull TextView descTv, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.backView = backView;
    this.titleTv = titleTv;
    this.descTv = descTv;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhilipsModeListBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is inflated on its own and never attached here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhilipsModeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, with addView only when asked, so bind always gets the
    // layout root.
    View root = inflater.inflate(R.layout.activity_philips_mode_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhilipsModeListBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up; the error message uses it when a break leaves the block.
    int id;
    missingId: {
      // If back_view and recycler_view are both absent, back_view is reported, since the lookups
      // stop at the first miss.
      id = R.id.back_view;
      ImageView backView = ViewBindings.findChildViewById(rootView, id);
      if (backView == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.desc_tv;
      TextView descTv = ViewBindings.findChildViewById(rootView, id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root cast assumes a LinearLayout.
      return new ActivityPhilipsModeListBinding((LinearLayout) rootView, backView, titleTv, descTv, recyclerView);
    }
    // Converts the int id back to its resource name, so the exception names the view rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
