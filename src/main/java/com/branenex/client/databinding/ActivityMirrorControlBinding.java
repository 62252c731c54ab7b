/*
 * Binds a ConstraintLayout-rooted layout holding eleven children: three dividers and three buttons
 * typed only as View, two images, a GradientHorizontalProgressBar, a text view and a FrameLayout.
 * inflate builds the tree and passes its root to bind. bind resolves the children in order and
 * constructs the binding only if all exist; otherwise it throws a NullPointerException with the
 * missing id's resource name.
 */
package com.branenex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branenex.client.widget.GradientHorizontalProgressBar;

public final class ActivityMirrorControlBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View topDivider;

  @NonNull
  public final View middleDivider;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final GradientHorizontalProgressBar progressBar;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final FrameLayout controlFrame;

  /**
   * Typed only as View, so callers must cast to use anything beyond base View methods.
   */
  @NonNull
  public final View leftButton;

  @NonNull
  public final View centerButton;

  @NonNull
  public final View rightButton;

  /**
   * Private; only bind calls it, with every reference already checked.
   */
  private ActivityMirrorControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull View topDivider, @NonNull View middleDivider, @NonNull View bottomDivider,
      @NonNull ImageView leftIcon, @NonNull GradientHorizontalProgressBar progressBar,
      @NonNull ImageView rightIcon, @NonNull TextView statusText,
      @NonNull FrameLayout controlFrame, @NonNull View leftButton, @NonNull View centerButton,
      @NonNull View rightButton) {
    this.rootView = rootView;
    this.topDivider = topDivider;
    this.middleDivider = middleDivider;
    this.bottomDivider = bottomDivider;
    this.leftIcon = leftIcon;
    this.progressBar = progressBar;
    this.rightIcon = rightIcon;
    this.statusText = statusText;
    this.controlFrame = controlFrame;
    this.leftButton = leftButton;
    this.centerButton = centerButton;
    this.rightButton = rightButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMirrorControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMirrorControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and adds the root itself, so bind gets the layout's root;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(2131492979, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout containing all eleven ids below; a root that is not a
   * ViewGroup makes the first lookup return null.
   */
  @NonNull
  public static ActivityMirrorControlBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = 2131296633;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = 2131296634;
      View middleDivider = ViewBindings.findChildViewById(rootView, id);
      if (middleDivider == null) {
        break missingId;
      }

      id = 2131296635;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = 2131296809;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = 2131299265;
      // The custom progress bar is only located and stored; the generic lookup throws
      // ClassCastException if this id belongs to a view of a different class.
      GradientHorizontalProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131299910;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      // This id is taken from the imported R class instead of a numeric literal, but goes through
      // the same null check.
      id = R.id.title;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = 2131300098;
      FrameLayout controlFrame = ViewBindings.findChildViewById(rootView, id);
      if (controlFrame == null) {
        break missingId;
      }

      id = 2131301227;
      View leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = 2131301229;
      View centerButton = ViewBindings.findChildViewById(rootView, id);
      if (centerButton == null) {
        break missingId;
      }

      id = 2131301230;
      View rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      // Runs only when none of the eleven lookups failed; the cast requires rootView to be a
      // ConstraintLayout.
      return new ActivityMirrorControlBinding((ConstraintLayout) rootView, topDivider, middleDivider,
          bottomDivider, leftIcon, progressBar, rightIcon, statusText, controlFrame, leftButton,
          centerButton, rightButton);
    }
    // If, for example, the centerButton lookup is null, id still holds its value, so the message
    // names it and rightButton is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
