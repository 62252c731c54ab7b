/*
 * View binding for the rhythmic-mode layout. inflate creates the layout and bind looks up five
 * children by id: the back image, the content container, two RecyclerViews and the confirm text.
 * Only when every one is present does the private constructor store them, with the LinearLayout
 * root, in public final fields. Otherwise the first absent id is reported in a
 * NullPointerException.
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
 * Binding of activity_philips_rhythmic_mode_list: rhythmic modes: back, content with mode list and shake action list, confirm.
 */
public final class ActivityPhilipsRhythmicModeListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final RecyclerView rvMode;

  @NonNull
  public final RecyclerView rvShakeAction;

  @NonNull
  public final TextView btnConfirm;

  private ActivityPhilipsRhythmicModeListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull LinearLayout layoutContent, @NonNull RecyclerView rvMode, @NonNull RecyclerView rvShakeAction, @NonNull TextView btnConfirm) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.layoutContent = layoutContent;
    this.rvMode = rvMode;
    this.rvShakeAction = rvShakeAction;
    this.btnConfirm = btnConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhilipsRhythmicModeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhilipsRhythmicModeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so inflate returns the layout's own root; the view joins parent
    // afterwards only when attachToParent is set.
    View root = inflater.inflate(R.layout.activity_philips_rhythmic_mode_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhilipsRhythmicModeListBinding bind(@NonNull View rootView) {
    // Holds each id just before its lookup, so it names the failing view when a break leaves the
    // block.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // Lookups search the whole subtree under rootView, so rv_mode and rv_shake_action are found
      // wherever they are nested, inside layout_content or not.
      id = R.id.layout_content;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.rv_mode;
      RecyclerView rvMode = ViewBindings.findChildViewById(rootView, id);
      if (rvMode == null) {
        break missingId;
      }

      id = R.id.rv_shake_action;
      // If both RecyclerViews are missing, rv_mode is reported, because checking stops at the
      // first miss.
      RecyclerView rvShakeAction = ViewBindings.findChildViewById(rootView, id);
      if (rvShakeAction == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the root cast assumes a LinearLayout.
      return new ActivityPhilipsRhythmicModeListBinding((LinearLayout) rootView, ivBack, layoutContent, rvMode, rvShakeAction, btnConfirm);
    }
    // Converts the number to its resource name; a missing btn_confirm, for example, gives a
    // message ending in "id/btn_confirm".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
