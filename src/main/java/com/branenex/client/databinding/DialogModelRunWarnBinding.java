/*
 * Binds the dialog_model_run_warn layout, whose root is a FrameLayout, to five typed child views:
 * two LinearLayouts, two TextViews and a CheckBox. inflate creates the view tree and bind resolves
 * each child by id in order, building the binding only if all five are present; otherwise it
 * throws a NullPointerException carrying the missing id's resource name.
 */
package com.branenex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branenex.client.R;

public final class DialogModelRunWarnBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout llCheck;

  @NonNull
  public final TextView tvCheckText;

  /**
   * Typed as CheckBox, so callers can read or set its checked state through this field.
   */
  @NonNull
  public final CheckBox tvNextTips;

  @NonNull
  public final LinearLayout tvNotifyTip;

  @NonNull
  public final TextView tvNotifyText;

  private DialogModelRunWarnBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout llCheck,
      @NonNull TextView tvCheckText, @NonNull CheckBox tvNextTips,
      @NonNull LinearLayout tvNotifyTip, @NonNull TextView tvNotifyText) {
    this.rootView = rootView;
    this.llCheck = llCheck;
    this.tvCheckText = tvCheckText;
    this.tvNextTips = tvNextTips;
    this.tvNotifyTip = tvNotifyTip;
    this.tvNotifyText = tvNotifyText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogModelRunWarnBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller adds the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogModelRunWarnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so parent only shapes the root's layout params; attaching happens
    // through addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_model_run_warn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogModelRunWarnBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ll_check;
      LinearLayout llCheck = ViewBindings.findChildViewById(rootView, id);
      if (llCheck == null) {
        break missingId;
      }

      id = R.id.tv_check_text;
      TextView tvCheckText = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckText == null) {
        break missingId;
      }

      id = R.id.tv_next_tips;
      CheckBox tvNextTips = ViewBindings.findChildViewById(rootView, id);
      if (tvNextTips == null) {
        break missingId;
      }

      // These two ids are spelled in camelCase in the layout, so their R fields keep that
      // spelling.
      id = R.id.tvNotifyTip;
      LinearLayout tvNotifyTip = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifyTip == null) {
        break missingId;
      }

      id = R.id.tvNotifyText;
      TextView tvNotifyText = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifyText == null) {
        break missingId;
      }

      // Requires the layout root to be a FrameLayout; any other type makes this cast throw
      // ClassCastException.
      return new DialogModelRunWarnBinding((FrameLayout) rootView, llCheck, tvCheckText, tvNextTips,
          tvNotifyTip, tvNotifyText);
    }
    // id holds whichever lookup failed last, so the message names exactly that view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
