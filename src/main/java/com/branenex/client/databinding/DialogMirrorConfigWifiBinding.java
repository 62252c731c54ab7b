/*
 * Turns the dialog_mirror_config_wifi layout into a typed holder of its views. inflate builds the
 * layout and hands the root to bind, which looks up seven child views by id in a fixed order and
 * passes them with the root to the private constructor. Every lookup must succeed: the first one
 * that finds nothing ends the chain, and a NullPointerException names that id. Callers then read
 * the public final fields, such as the password EditText and the confirm TextView.
 */
package com.branenex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branenex.client.R;

/**
 * The constructor is private, so every instance comes from bind and each field points into one
 * inflated view tree.
 */
public final class DialogMirrorConfigWifiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final EditText wifiPwd;

  @NonNull
  public final View wifiPwdline;

  @NonNull
  public final TextView wifiSsidTv;

  @NonNull
  public final TextView wifiWarnTv1;

  @NonNull
  public final TextView wifiWarnTv2;

  private DialogMirrorConfigWifiBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull TextView tvConfirm, @NonNull EditText wifiPwd,
      @NonNull View wifiPwdline, @NonNull TextView wifiSsidTv, @NonNull TextView wifiWarnTv1,
      @NonNull TextView wifiWarnTv2) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvConfirm = tvConfirm;
    this.wifiPwd = wifiPwd;
    this.wifiPwdline = wifiPwdline;
    this.wifiSsidTv = wifiSsidTv;
    this.wifiWarnTv1 = wifiWarnTv1;
    this.wifiWarnTv2 = wifiWarnTv2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMirrorConfigWifiBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the root keeps default layout params until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMirrorConfigWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here, so parent only supplies layout params for the root; attaching,
    // when requested, is done by addView just below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_mirror_config_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMirrorConfigWifiBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.wifi_pwd;
      EditText wifiPwd = ViewBindings.findChildViewById(rootView, id);
      if (wifiPwd == null) {
        break missingId;
      }

      id = R.id.wifi_pwdline;
      View wifiPwdline = ViewBindings.findChildViewById(rootView, id);
      if (wifiPwdline == null) {
        break missingId;
      }

      id = R.id.wifi_ssid_tv;
      TextView wifiSsidTv = ViewBindings.findChildViewById(rootView, id);
      if (wifiSsidTv == null) {
        break missingId;
      }

      // wifiWarnTv1 is looked up with androidx.media.R.id.title, so the layout's view for it must
      // carry that id.
      id = androidx.media.R.id.title;
      TextView wifiWarnTv1 = ViewBindings.findChildViewById(rootView, id);
      if (wifiWarnTv1 == null) {
        break missingId;
      }

      id = R.id.wifi_warn_tv2;
      TextView wifiWarnTv2 = ViewBindings.findChildViewById(rootView, id);
      if (wifiWarnTv2 == null) {
        break missingId;
      }

      // The layout's top element must be a ConstraintLayout; any other type makes this cast throw
      // ClassCastException.
      return new DialogMirrorConfigWifiBinding((ConstraintLayout) rootView, ivClose, tvConfirm,
          wifiPwd, wifiPwdline, wifiSsidTv, wifiWarnTv1, wifiWarnTv2);
    }
    // Reached only by a break, with id still holding the failed lookup: if wifiPwd is absent, id
    // is R.id.wifi_pwd and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
