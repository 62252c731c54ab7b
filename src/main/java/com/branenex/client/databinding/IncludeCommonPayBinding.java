/*
 * Turns a LinearLayout payment panel into typed references for twelve child views. They cover a
 * frame, title and description text, three icons, a method row, and confirm and cancel controls.
 * bind looks them up by id in a fixed order and throws with the resource name of the first one
 * absent. Only after all twelve are found does it cast the root and call the private constructor.
 * IncludePayNewUserAlertBinding searches the same ids with the same view classes in the same
 * order; only its root class and the name of its first field differ.
 */
package com.branenex.client.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IncludeCommonPayBinding implements ViewBinding {
  /**
   * The view given to bind and returned by getRoot. Its LinearLayout cast happens only after every
   * child lookup has succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout payFrame;

  @NonNull
  public final LinearLayout payContainer;

  @NonNull
  public final TextView payTitle;

  @NonNull
  public final TextView payDesc;

  /**
   * The three icons are found under separate ids, and bind requires all three, so a layout that
   * lacks any one of them cannot be bound.
   */
  @NonNull
  public final ImageView wechatIcon;

  @NonNull
  public final ImageView alipayIcon;

  @NonNull
  public final ImageView bankIcon;

  @NonNull
  public final LinearLayout methodLayout;

  @NonNull
  public final TextView methodText;

  /**
   * Looked up as a LinearLayout. FragmentWeightBinding looks up the same id as a TextView named
   * dateText, so the class found depends on which layout is being bound.
   */
  @NonNull
  public final LinearLayout confirmLayout;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final TextView cancelText;

  /**
   * Private, so instances come only from bind, which has null-checked every argument; the values
   * are stored as given.
   */
  private IncludeCommonPayBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout payFrame,
      @NonNull LinearLayout payContainer, @NonNull TextView payTitle, @NonNull TextView payDesc,
      @NonNull ImageView wechatIcon, @NonNull ImageView alipayIcon, @NonNull ImageView bankIcon,
      @NonNull LinearLayout methodLayout, @NonNull TextView methodText,
      @NonNull LinearLayout confirmLayout, @NonNull TextView confirmText,
      @NonNull TextView cancelText) {
    this.rootView = rootView;
    this.payFrame = payFrame;
    this.payContainer = payContainer;
    this.payTitle = payTitle;
    this.payDesc = payDesc;
    this.wechatIcon = wechatIcon;
    this.alipayIcon = alipayIcon;
    this.bankIcon = bankIcon;
    this.methodLayout = methodLayout;
    this.methodText = methodText;
    this.confirmLayout = confirmLayout;
    this.confirmText = confirmText;
    this.cancelText = cancelText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The children are searched in the order written. If payTitle is found and payDesc is not, the
   * block is left with payDesc's id, the icon lookups never run, and no binding is created.
   */
  @NonNull
  public static IncludeCommonPayBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = 2131296409;
      // The result is cast to the local's type, so a view with this id but another class raises
      // ClassCastException instead of the missing-view exception.
      FrameLayout payFrame = ViewBindings.findChildViewById(rootView, id);
      if (payFrame == null) {
        break missingId;
      }

      id = 2131296410;
      LinearLayout payContainer = ViewBindings.findChildViewById(rootView, id);
      if (payContainer == null) {
        break missingId;
      }

      id = 2131296688;
      TextView payTitle = ViewBindings.findChildViewById(rootView, id);
      if (payTitle == null) {
        break missingId;
      }

      id = 2131296689;
      TextView payDesc = ViewBindings.findChildViewById(rootView, id);
      if (payDesc == null) {
        break missingId;
      }

      id = 2131297726;
      ImageView wechatIcon = ViewBindings.findChildViewById(rootView, id);
      if (wechatIcon == null) {
        break missingId;
      }

      id = 2131297898;
      ImageView alipayIcon = ViewBindings.findChildViewById(rootView, id);
      if (alipayIcon == null) {
        break missingId;
      }

      id = 2131297901;
      ImageView bankIcon = ViewBindings.findChildViewById(rootView, id);
      if (bankIcon == null) {
        break missingId;
      }

      id = 2131298952;
      LinearLayout methodLayout = ViewBindings.findChildViewById(rootView, id);
      if (methodLayout == null) {
        break missingId;
      }

      id = 2131300431;
      TextView methodText = ViewBindings.findChildViewById(rootView, id);
      if (methodText == null) {
        break missingId;
      }

      id = 2131300559;
      // The lookup result must be a LinearLayout to pass the implicit cast on assignment, even
      // though other bindings read a TextView under this id.
      LinearLayout confirmLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmLayout == null) {
        break missingId;
      }

      id = 2131300651;
      TextView confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      id = 2131300652;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, so a root of another class with all twelve
      // children present fails with ClassCastException at this point.
      return new IncludeCommonPayBinding((LinearLayout) rootView, payFrame, payContainer, payTitle,
          payDesc, wechatIcon, alipayIcon, bankIcon, methodLayout, methodText, confirmLayout,
          confirmText, cancelText);
    }
    // Reached only through a break. The message carries the resource name of the first child not
    // found, for example methodText's name when methodLayout was the last lookup that succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
