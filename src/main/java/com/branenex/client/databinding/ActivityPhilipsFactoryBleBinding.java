/*
 * View binding for the factory filter layout. inflate creates the layout and bind looks for its
 * two text inputs and two buttons. Only when all four are found does bind hand them to the private
 * constructor. Screens reach the views through the public final fields and reach the root through
 * getRoot.
 */
package com.branenex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branenex.client.R;

/**
 * Binding of activity_philips_factory_ble: factory RSSI filter: min and max RSSI inputs, cancel and confirm.
 */
public final class ActivityPhilipsFactoryBleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etMin;

  @NonNull
  public final EditText etMax;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  private ActivityPhilipsFactoryBleBinding(@NonNull LinearLayout rootView, @NonNull EditText etMin, @NonNull EditText etMax, @NonNull TextView btnCancel, @NonNull TextView btnConfirm) {
    this.rootView = rootView;
    this.etMin = etMin;
    this.etMax = etMax;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhilipsFactoryBleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhilipsFactoryBleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false and the root is added afterwards, so bind receives the inflated layout
    // root itself.
    View root = inflater.inflate(R.layout.activity_philips_factory_ble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhilipsFactoryBleBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so after a break it names the view that was absent.
    int id;
    // Labelled block: each lookup breaks out on the first missing view, which skips the return and
    // reaches the throw below.
    missingId: {
      id = R.id.et_min;
      // findChildViewById searches the descendants of rootView. The order of the lookups decides
      // which id is reported when several are absent; with both inputs gone, the error names
      // et_min.
      EditText etMin = ViewBindings.findChildViewById(rootView, id);
      if (etMin == null) {
        break missingId;
      }

      id = R.id.et_max;
      EditText etMax = ViewBindings.findChildViewById(rootView, id);
      if (etMax == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      // The cast expects the layout root to be a LinearLayout.
      return new ActivityPhilipsFactoryBleBinding((LinearLayout) rootView, etMin, etMax, btnCancel, btnConfirm);
    }
    // getResourceName gives the full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
