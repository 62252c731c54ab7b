/*
 * View binding for the automatic rhythmic-mode layout. bind checks for the back image,
 * RecyclerView, block view and confirm text in that order. It passes them, with the LinearLayout
 * root, to the private constructor. A missing view stops the checks and raises a
 * NullPointerException that names its resource; inflate always ends in bind.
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
 * Binding of activity_philips_rhythmic_auto_mode_list: automatic rhythmic modes: back, mode list, blocking overlay, confirm.
 */
public final class ActivityPhilipsRhythmicAutoModeListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Typed as a plain View, so block_view binds whatever view class the layout uses for it.
   */
  @NonNull
  public final View blockView;

  @NonNull
  public final TextView tvConfirm;

  private ActivityPhilipsRhythmicAutoModeListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull RecyclerView recyclerView, @NonNull View blockView, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.recyclerView = recyclerView;
    this.blockView = blockView;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhilipsRhythmicAutoModeListBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhilipsRhythmicAutoModeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the result is the layout root rather than parent; addView follows
    // only when attachToParent is set.
    View root = inflater.inflate(R.layout.activity_philips_rhythmic_auto_mode_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhilipsRhythmicAutoModeListBinding bind(@NonNull View rootView) {
    // The last id looked up; after a break it is the missing one.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // The ids recycler_view and iv_back also appear in other bindings, but the lookups are
      // limited to rootView's subtree, so only this layout's views are found.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.block_view;
      View blockView = ViewBindings.findChildViewById(rootView, id);
      if (blockView == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // Reached only when all four views exist; the cast assumes a LinearLayout root.
      return new ActivityPhilipsRhythmicAutoModeListBinding((LinearLayout) rootView, ivBack, recyclerView, blockView, tvConfirm);
    }
    // Converts the id into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
