/*
 * Gives typed access to six child views of activity_philips_splash_once: one ImageView and five
 * TextViews under a LinearLayout root. inflate builds the tree and hands its root to bind, which
 * resolves the ids in declaration order and stops at the first one it cannot find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branenex.client.R;

/**
 * Binding of activity_philips_splash_once: one-time splash of a partner device kind: background image, top title, centre title and subtitle, connect button, close button.
 */
public final class ActivityPhilipsSplashOnceBinding implements ViewBinding {
  /**
   * Root view returned by getRoot. It is the view passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView inputBar;

  @NonNull
  public final TextView inputMask;

  @NonNull
  public final TextView titleBar;

  @NonNull
  public final TextView avatarTop;

  @NonNull
  public final TextView followButtonTop;

  private ActivityPhilipsSplashOnceBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull TextView inputBar, @NonNull TextView inputMask, @NonNull TextView titleBar, @NonNull TextView avatarTop, @NonNull TextView followButtonTop) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.inputBar = inputBar;
    this.inputMask = inputMask;
    this.titleBar = titleBar;
    this.avatarTop = avatarTop;
    this.followButtonTop = followButtonTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhilipsSplashOnceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhilipsSplashOnceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the inflated root, not parent, comes back for
    // bind. addView attaches it only when asked, and in that case parent must not be null.
    View root = inflater.inflate(R.layout.activity_philips_splash_once, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhilipsSplashOnceBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value survives a break. At that point it
    // holds the id of whichever lookup returned null.
    int id;
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.input_bar;
      TextView inputBar = ViewBindings.findChildViewById(rootView, id);
      if (inputBar == null) {
        break missingId;
      }

      id = R.id.input_mask;
      TextView inputMask = ViewBindings.findChildViewById(rootView, id);
      if (inputMask == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TextView titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.avatar_top;
      TextView avatarTop = ViewBindings.findChildViewById(rootView, id);
      if (avatarTop == null) {
        break missingId;
      }

      id = R.id.follow_button_top;
      TextView followButtonTop = ViewBindings.findChildViewById(rootView, id);
      if (followButtonTop == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view, so every field of the new binding is
      // non-null, as its annotation states.
      return new ActivityPhilipsSplashOnceBinding((LinearLayout) rootView, backButton, inputBar, inputMask, titleBar, avatarTop, followButtonTop);
    }
    // Names the missing view from the id left in id. For example, a layout without
    // follow_button_top passes the first five lookups and reports that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
