/*
 * Binds a dialog layout rooted at a ConstraintLayout to thirteen typed child views: a close image,
 * three reason rows, a submit button, two text views and six check boxes. The single inflate
 * method creates the tree from a layout resource and passes the root to bind. bind resolves every
 * child by ID in declaration order and builds the binding only if all of them are present.
 * Otherwise it throws an exception naming the first missing ID.
 */
package com.branenex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogReportDanmuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final LinearLayout firstReasonLayout;

  @NonNull
  public final LinearLayout secondReasonLayout;

  @NonNull
  public final LinearLayout thirdReasonLayout;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final CheckBox checkBox1;

  @NonNull
  public final CheckBox checkBox2;

  @NonNull
  public final CheckBox checkBox3;

  @NonNull
  public final CheckBox checkBox4;

  @NonNull
  public final CheckBox checkBox5;

  @NonNull
  public final CheckBox checkBox6;

  private DialogReportDanmuBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeImage, @NonNull LinearLayout firstReasonLayout,
      @NonNull LinearLayout secondReasonLayout, @NonNull LinearLayout thirdReasonLayout,
      @NonNull Button submitButton, @NonNull TextView titleText, @NonNull TextView hintText,
      @NonNull CheckBox checkBox1, @NonNull CheckBox checkBox2, @NonNull CheckBox checkBox3,
      @NonNull CheckBox checkBox4, @NonNull CheckBox checkBox5, @NonNull CheckBox checkBox6) {
    this.rootView = rootView;
    this.closeImage = closeImage;
    this.firstReasonLayout = firstReasonLayout;
    this.secondReasonLayout = secondReasonLayout;
    this.thirdReasonLayout = thirdReasonLayout;
    this.submitButton = submitButton;
    this.titleText = titleText;
    this.hintText = hintText;
    this.checkBox1 = checkBox1;
    this.checkBox2 = checkBox2;
    this.checkBox3 = checkBox3;
    this.checkBox4 = checkBox4;
    this.checkBox5 = checkBox5;
    this.checkBox6 = checkBox6;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * There is no overload without a parent, so callers pass parent and attachToParent explicitly. A
   * null parent is allowed only with attachToParent false, since addView is called on it directly.
   */
  @NonNull
  public static DialogReportDanmuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so root is the layout's own root view and parent only
    // contributes layout params.
    View root = inflater.inflate(2131493183, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReportDanmuBinding bind(@NonNull View rootView) {
    int id;
    // On the first null lookup, break skips all remaining lookups and the constructor call, and id
    // keeps that view's ID for the error below.
    missingId: {
      id = 2131297754;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = 2131298089;
      LinearLayout firstReasonLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstReasonLayout == null) {
        break missingId;
      }

      id = 2131299755;
      LinearLayout secondReasonLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondReasonLayout == null) {
        break missingId;
      }

      id = 2131299756;
      LinearLayout thirdReasonLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdReasonLayout == null) {
        break missingId;
      }

      id = 2131299947;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = 2131300732;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131300733;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // The check boxes are resolved last, so they are searched only when the close image, reason
      // rows, button and both text views were all found.
      id = 2131300967;
      CheckBox checkBox1 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox1 == null) {
        break missingId;
      }

      id = 2131300968;
      CheckBox checkBox2 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox2 == null) {
        break missingId;
      }

      id = 2131300969;
      CheckBox checkBox3 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox3 == null) {
        break missingId;
      }

      id = 2131300970;
      CheckBox checkBox4 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox4 == null) {
        break missingId;
      }

      id = 2131300971;
      CheckBox checkBox5 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox5 == null) {
        break missingId;
      }

      id = 2131300972;
      CheckBox checkBox6 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox6 == null) {
        break missingId;
      }

      // Casting requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException instead of the missing-view error.
      return new DialogReportDanmuBinding((ConstraintLayout) rootView, closeImage,
          firstReasonLayout, secondReasonLayout, thirdReasonLayout, submitButton, titleText,
          hintText, checkBox1, checkBox2, checkBox3, checkBox4, checkBox5, checkBox6);
    }
    // Resolves id to its resource name so the NullPointerException message says which view was
    // absent. For example, if only checkBox4 is missing, the message names checkBox4's entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
