/*
 * Binds fragment_blue_screen_bottom: an ImageView and a RecyclerView under a LinearLayout root.
 * inflate builds the tree, and bind resolves the two ids, throwing with the name of the first one
 * that is absent.
 */
package com.branenex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branenex.client.R;

/**
 * Binding of fragment_blue_screen_bottom: an expand arrow (image) over the device type list
 * (rv_treadmill_type).
 */
public final class FragmentBlueScreenBottomBinding implements ViewBinding {
  /**
   * Named root rather than rootView as in the other bindings. getRoot returns it.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RecyclerView rvTreadmillType;

  private FragmentBlueScreenBottomBinding(@NonNull LinearLayout root, @NonNull ImageView image,
      @NonNull RecyclerView rvTreadmillType) {
    this.root = root;
    this.image = image;
    this.rvTreadmillType = rvTreadmillType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentBlueScreenBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBlueScreenBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The local root here is the newly inflated view, not the field. It is inflated without
    // attaching, so the call returns this view rather than parent.
    View root = inflater.inflate(R.layout.fragment_blue_screen_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBlueScreenBottomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Looked up first, so a layout missing both views reports image.
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.rv_treadmill_type;
      RecyclerView rvTreadmillType = ViewBindings.findChildViewById(rootView, id);
      if (rvTreadmillType == null) {
        break missingId;
      }

      return new FragmentBlueScreenBottomBinding((LinearLayout) rootView, image, rvTreadmillType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
