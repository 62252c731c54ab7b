/*
 * Keeps typed references to the views of the activity_philips_set_target layout, so callers do not
 * have to look them up again. inflate builds the view tree from that layout and passes its root to
 * bind. bind finds each required child by id in a fixed order and either builds the binding or
 * throws, naming the first id it could not find. Every field is final and set once in the private
 * constructor, so a binding exists only when bind found every view it exposes.
 */
package com.branenex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branenex.client.R;

/**
 * Binding of activity_philips_set_target: target setting of a mode: background, title bar with back and mode name, card with the target label, input and unit, confirm button.
 */
public final class ActivityPhilipsSetTargetBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the view it is given to LinearLayout, so a root of any
   * other type fails with a ClassCastException and not with the missing-view error.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final LinearLayout splashTitle;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView modeNameText;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final EditText edTarget;

  @NonNull
  public final TextView unitText;

  @NonNull
  public final TextView confirmButton;

  private ActivityPhilipsSetTargetBinding(@NonNull LinearLayout rootView, @NonNull ImageView bgImage, @NonNull LinearLayout splashTitle, @NonNull ImageView backButton, @NonNull TextView modeNameText, @NonNull LinearLayout contentView, @NonNull TextView titleText, @NonNull EditText edTarget, @NonNull TextView unitText, @NonNull TextView confirmButton) {
    this.rootView = rootView;
    this.bgImage = bgImage;
    this.splashTitle = splashTitle;
    this.backButton = backButton;
    this.modeNameText = modeNameText;
    this.contentView = contentView;
    this.titleText = titleText;
    this.edTarget = edTarget;
    this.unitText = unitText;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Used when there is no parent: nothing is attached, and the root gets no layout params from a
   * parent.
   */
  @NonNull
  public static ActivityPhilipsSetTargetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhilipsSetTargetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed but attachToParent is false, so the root's layout params are made for that
    // parent while the call still returns the inflated root and not the parent. bind needs that
    // root. When attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_philips_set_target, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhilipsSetTargetBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so when a lookup returns null and the
    // block is left, id names exactly the missing view. For example, if back_button is absent,
    // bg_image and splash_title have already been found and id equals R.id.back_button.
    int id;
    missingId: {
      id = R.id.bg_image;
      ImageView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.splash_title;
      LinearLayout splashTitle = ViewBindings.findChildViewById(rootView, id);
      if (splashTitle == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.mode_name_text;
      TextView modeNameText = ViewBindings.findChildViewById(rootView, id);
      if (modeNameText == null) {
        break missingId;
      }

      id = R.id.content_view;
      LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.ed_target;
      EditText edTarget = ViewBindings.findChildViewById(rootView, id);
      if (edTarget == null) {
        break missingId;
      }

      id = R.id.unit_text;
      TextView unitText = ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      return new ActivityPhilipsSetTargetBinding((LinearLayout) rootView, bgImage, splashTitle, backButton, modeNameText, contentView, titleText, edTarget, unitText, confirmButton);
    }
    // getResourceName turns the int id into its readable name, in the form package:id/back_button,
    // so the exception message points at the layout entry rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
