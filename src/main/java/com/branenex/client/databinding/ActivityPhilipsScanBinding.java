/*
 * View binding for the device scan layout. bind looks up sixteen children of the LinearLayout root
 * by id, in the order they are declared, and builds the binding only when every one is present.
 * The first missing id ends the search with a NullPointerException naming it. inflate creates the
 * layout unattached, adds it to parent only on request, and always delegates to bind. The fields
 * are plain references: nothing here changes visibility, text or listeners, so showing one card or
 * the other and filling the lists happens wherever these fields are used.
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
 * Binding of activity_philips_scan: scan screen of a partner device: back, device kind, no-device card (scan image, title, tips, rescan), found card (device image, list, rescan), height button, mode choice, no-mode tip, record list.
 */
public final class ActivityPhilipsScanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView deviceTypeText;

  /**
   * Found by its own id, separately from scan_icon and the texts; because lookups search the whole
   * tree, nesting does not change how each view is found.
   */
  @NonNull
  public final LinearLayout noDeviceLayout;

  @NonNull
  public final ImageView scanIcon;

  @NonNull
  public final TextView connectTitleText;

  @NonNull
  public final TextView connectTipsText;

  /**
   * rescan_button and secondary_rescan_button are two separate views; setting up one leaves the
   * other untouched, so each needs its own listener.
   */
  @NonNull
  public final TextView rescanButton;

  @NonNull
  public final LinearLayout deviceFoundLayout;

  @NonNull
  public final ImageView deviceIcon;

  @NonNull
  public final RecyclerView deviceList;

  @NonNull
  public final TextView secondaryRescanButton;

  /**
   * set_height_button is bound as a LinearLayout; the layout must declare it with that class, or
   * the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout setHeightButton;

  @NonNull
  public final TextView heightText;

  @NonNull
  public final TextView modeChoiceButton;

  @NonNull
  public final TextView noModeTip;

  @NonNull
  public final RecyclerView recordList;

  /**
   * Takes sixteen views plus the root, in lookup order; the constructor only stores them.
   */
  private ActivityPhilipsScanBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull TextView deviceTypeText, @NonNull LinearLayout noDeviceLayout, @NonNull ImageView scanIcon, @NonNull TextView connectTitleText, @NonNull TextView connectTipsText, @NonNull TextView rescanButton, @NonNull LinearLayout deviceFoundLayout, @NonNull ImageView deviceIcon, @NonNull RecyclerView deviceList, @NonNull TextView secondaryRescanButton, @NonNull LinearLayout setHeightButton, @NonNull TextView heightText, @NonNull TextView modeChoiceButton, @NonNull TextView noModeTip, @NonNull RecyclerView recordList) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.deviceTypeText = deviceTypeText;
    this.noDeviceLayout = noDeviceLayout;
    this.scanIcon = scanIcon;
    this.connectTitleText = connectTitleText;
    this.connectTipsText = connectTipsText;
    this.rescanButton = rescanButton;
    this.deviceFoundLayout = deviceFoundLayout;
    this.deviceIcon = deviceIcon;
    this.deviceList = deviceList;
    this.secondaryRescanButton = secondaryRescanButton;
    this.setHeightButton = setHeightButton;
    this.heightText = heightText;
    this.modeChoiceButton = modeChoiceButton;
    this.noModeTip = noModeTip;
    this.recordList = recordList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhilipsScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhilipsScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root itself, which bind needs; the view
    // is added to parent only on request.
    View root = inflater.inflate(R.layout.activity_philips_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhilipsScanBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so the error after the block can name it.
    int id;
    // Every check breaks out of this labelled block on a miss and skips the return; only a full
    // set of sixteen views reaches the constructor.
    missingId: {
      id = R.id.back_button;
      // The order of the lookups sets which id is reported: if back_button and record_list are
      // both missing, the error names back_button.
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.device_type_text;
      TextView deviceTypeText = ViewBindings.findChildViewById(rootView, id);
      if (deviceTypeText == null) {
        break missingId;
      }

      id = R.id.no_device_layout;
      LinearLayout noDeviceLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDeviceLayout == null) {
        break missingId;
      }

      id = R.id.scan_icon;
      ImageView scanIcon = ViewBindings.findChildViewById(rootView, id);
      if (scanIcon == null) {
        break missingId;
      }

      id = R.id.connect_title_text;
      TextView connectTitleText = ViewBindings.findChildViewById(rootView, id);
      if (connectTitleText == null) {
        break missingId;
      }

      id = R.id.connect_tips_text;
      TextView connectTipsText = ViewBindings.findChildViewById(rootView, id);
      if (connectTipsText == null) {
        break missingId;
      }

      id = R.id.rescan_button;
      TextView rescanButton = ViewBindings.findChildViewById(rootView, id);
      if (rescanButton == null) {
        break missingId;
      }

      id = R.id.device_found_layout;
      LinearLayout deviceFoundLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceFoundLayout == null) {
        break missingId;
      }

      id = R.id.device_icon;
      ImageView deviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (deviceIcon == null) {
        break missingId;
      }

      id = R.id.device_list;
      // The lookup must find a RecyclerView or a subclass; another view type with this id fails
      // the implicit cast with ClassCastException rather than the null check.
      RecyclerView deviceList = ViewBindings.findChildViewById(rootView, id);
      if (deviceList == null) {
        break missingId;
      }

      id = R.id.secondary_rescan_button;
      TextView secondaryRescanButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryRescanButton == null) {
        break missingId;
      }

      id = R.id.set_height_button;
      LinearLayout setHeightButton = ViewBindings.findChildViewById(rootView, id);
      if (setHeightButton == null) {
        break missingId;
      }

      id = R.id.height_text;
      TextView heightText = ViewBindings.findChildViewById(rootView, id);
      if (heightText == null) {
        break missingId;
      }

      id = R.id.mode_choice_button;
      TextView modeChoiceButton = ViewBindings.findChildViewById(rootView, id);
      if (modeChoiceButton == null) {
        break missingId;
      }

      id = R.id.no_mode_tip;
      TextView noModeTip = ViewBindings.findChildViewById(rootView, id);
      if (noModeTip == null) {
        break missingId;
      }

      id = R.id.record_list;
      RecyclerView recordList = ViewBindings.findChildViewById(rootView, id);
      if (recordList == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed; the cast assumes the root is a
      // LinearLayout.
      return new ActivityPhilipsScanBinding((LinearLayout) rootView, backButton, deviceTypeText, noDeviceLayout, scanIcon, connectTitleText, connectTipsText, rescanButton, deviceFoundLayout, deviceIcon, deviceList, secondaryRescanButton, setHeightButton, heightText, modeChoiceButton, noModeTip, recordList);
    }
    // getResourceName yields the full name, ending in "id/record_list", for example, when that
    // view is the one missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries the message, and no partial binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
