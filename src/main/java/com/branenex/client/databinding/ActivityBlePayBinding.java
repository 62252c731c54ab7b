/*
 * Holds typed references to the views of one layout: a LinearLayout root, a nested
 * IncludeCommonPayBinding, and image, layout, divider and text children. Callers either create the
 * layout through inflate, which then calls bind, or hand an existing root to bind directly. bind
 * resolves each id in order and wraps the included section in its own binding. It fails with a
 * NullPointerException naming the first id it cannot find.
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

public final class ActivityBlePayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IncludeCommonPayBinding includeCommonPay;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView noteText;

  private ActivityBlePayBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeCommonPayBinding includeCommonPay, @NonNull ImageView imageView,
      @NonNull LinearLayout topLayout, @NonNull LinearLayout bottomLayout, @NonNull View divider,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView amountText,
      @NonNull TextView noteText) {
    this.rootView = rootView;
    this.includeCommonPay = includeCommonPay;
    this.imageView = imageView;
    this.topLayout = topLayout;
    this.bottomLayout = bottomLayout;
    this.divider = divider;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.amountText = amountText;
    this.noteText = noteText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBlePayBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attachment, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBlePayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent only supplies layout parameters; attaching
    // is done separately below, and only when asked.
    View root = inflater.inflate(2131492919, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBlePayBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the view that was not found.
    int id;
    missingId: {
      id = 2131296602;
      View includeCommonPay = ViewBindings.findChildViewById(rootView, id);
      if (includeCommonPay == null) {
        break missingId;
      }
      // The included section is wrapped in its own binding before the remaining ids are looked up,
      // and the constructor receives that binding rather than the raw view.
      IncludeCommonPayBinding binding_includeCommonPay = IncludeCommonPayBinding.bind(includeCommonPay);

      id = 2131297595;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131298049;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = 2131298053;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = 2131300015;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131300685;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131300686;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131300687;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = 2131300856;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a root of any other type makes this throw
      // ClassCastException rather than the missing-view error.
      return new ActivityBlePayBinding((LinearLayout) rootView, binding_includeCommonPay, imageView,
          topLayout, bottomLayout, divider, titleText, subtitleText, amountText, noteText);
    }
    // id still holds the last value assigned before the break, so the name reported is the first
    // required view that was absent. For example, if topLayout is found but bottomLayout is not,
    // the message names the bottomLayout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
