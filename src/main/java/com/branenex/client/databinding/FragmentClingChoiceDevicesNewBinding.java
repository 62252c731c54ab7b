/*
 * Inflates and binds a RelativeLayout-rooted layout with a title, a container, two icons around a
 * RecyclerView, and a label. Either inflate overload inflates fragment_cling_choice_devices_new,
 * optionally attaches it to a parent, and then hands the root to bind. bind finds the six children
 * in order and fails on the first absent one. Callers that already hold an inflated root can call
 * bind directly.
 */
package com.branenex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branenex.client.R;

public final class FragmentClingChoiceDevicesNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final LinearLayout layoutContainer;

  @NonNull
  public final ImageView iconStart;

  @NonNull
  public final RecyclerView deviceList;

  @NonNull
  public final ImageView iconEnd;

  @NonNull
  public final TextView labelView;

  private FragmentClingChoiceDevicesNewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView titleView, @NonNull LinearLayout layoutContainer,
      @NonNull ImageView iconStart, @NonNull RecyclerView deviceList, @NonNull ImageView iconEnd,
      @NonNull TextView labelView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.layoutContainer = layoutContainer;
    this.iconStart = iconStart;
    this.deviceList = deviceList;
    this.iconEnd = iconEnd;
    this.labelView = labelView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand with no parent and no attachment, so the root element's layout_ attributes from XML
   * are not turned into layout params.
   */
  @NonNull
  public static FragmentClingChoiceDevicesNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClingChoiceDevicesNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so inflate returns the layout's own root rather
    // than the parent. The parent, if any, is used only to build the root's layout params.
    View root = inflater.inflate(R.layout.fragment_cling_choice_devices_new, parent, false);
    // Attaching by hand keeps root pointing at the inflated view. A true attachToParent needs a
    // non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the fresh root. A layout missing any required ID throws here, after the root
    // may already have been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentClingChoiceDevicesNewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // On break, id holds the ID that failed. For example, without device_list, title_view,
    // layout_container and icon_start are found, then id stays at R.id.device_list for the
    // message.
    missingId: {
      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.layout_container;
      LinearLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.icon_start;
      ImageView iconStart = ViewBindings.findChildViewById(rootView, id);
      if (iconStart == null) {
        break missingId;
      }

      id = R.id.device_list;
      RecyclerView deviceList = ViewBindings.findChildViewById(rootView, id);
      if (deviceList == null) {
        break missingId;
      }

      id = R.id.icon_end;
      ImageView iconEnd = ViewBindings.findChildViewById(rootView, id);
      if (iconEnd == null) {
        break missingId;
      }

      id = R.id.label_view;
      TextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      // Every child was found. The root is cast to RelativeLayout, which throws ClassCastException
      // for any other root type.
      return new FragmentClingChoiceDevicesNewBinding((RelativeLayout) rootView, titleView,
          layoutContainer, iconStart, deviceList, iconEnd, labelView);
    }
    // Converts the failing numeric ID into its package:id/entry name so the exception message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
