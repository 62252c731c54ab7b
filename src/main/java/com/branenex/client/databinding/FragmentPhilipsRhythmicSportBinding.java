/*
 * Holds direct references to the 22 required child views of the fragment_philips_rhythmic_sport
 * layout and to its LinearLayout root, so callers can reach them without calling findViewById.
 * Both inflate overloads build the view tree and then pass it to bind, which is the only code that
 * calls the private constructor. bind looks up each ID in a fixed order and throws on the first
 * one that is absent. A binding object therefore exists only when every field is non-null. Callers
 * inflate once, use getRoot() as the page's view, and then work through the public fields.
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
import com.branenex.client.view.philips.widget.PhilipsRoundView;

/**
 * Binding of fragment_philips_rhythmic_sport: data page of the partner sport screen (rhythmic): progress ring, mode cards, target and free-mode texts, bottom stats.
 */
public final class FragmentPhilipsRhythmicSportBinding implements ViewBinding {
  /**
   * Root of the inflated tree. It is private and reachable only through getRoot, whose
   * LinearLayout return type depends on the cast made in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCenterDataIcon2;

  @NonNull
  public final ImageView ivModeIcon;

  @NonNull
  public final ImageView ivTargetComplete;

  @NonNull
  public final LinearLayout layoutMode;

  @NonNull
  public final LinearLayout layoutSpeed;

  @NonNull
  public final LinearLayout layoutTarget;

  @NonNull
  public final LinearLayout layoutTip;

  @NonNull
  public final LinearLayout shakeActionLabel;

  @NonNull
  public final LinearLayout shakeModeLabel;

  /**
   * The only field here with a custom view type. If the layout declared top_progress with another
   * view class, the assignment in bind would throw ClassCastException rather than return null.
   */
  @NonNull
  public final PhilipsRoundView topProgress;

  @NonNull
  public final TextView tvCenterDataType2;

  @NonNull
  public final TextView tvCenterDataUnit2;

  @NonNull
  public final TextView tvCenterDataValue2;

  @NonNull
  public final TextView tvCurrentValue;

  @NonNull
  public final TextView tvEncourage1;

  @NonNull
  public final TextView tvEncourage2;

  @NonNull
  public final TextView tvShakeAction;

  @NonNull
  public final TextView tvShakeMode;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvSportValue;

  @NonNull
  public final TextView tvTargetUnit;

  @NonNull
  public final TextView tvTargetValue;

  /**
   * Arguments are assigned by position. Swapping two TextView arguments would still compile but
   * would bind each field to the other's view, so this parameter list, the field list and the call
   * in bind must stay in the same order.
   */
  private FragmentPhilipsRhythmicSportBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCenterDataIcon2, @NonNull ImageView ivModeIcon, @NonNull ImageView ivTargetComplete, @NonNull LinearLayout layoutMode, @NonNull LinearLayout layoutSpeed, @NonNull LinearLayout layoutTarget, @NonNull LinearLayout layoutTip, @NonNull LinearLayout shakeActionLabel, @NonNull LinearLayout shakeModeLabel, @NonNull PhilipsRoundView topProgress, @NonNull TextView tvCenterDataType2, @NonNull TextView tvCenterDataUnit2, @NonNull TextView tvCenterDataValue2, @NonNull TextView tvCurrentValue, @NonNull TextView tvEncourage1, @NonNull TextView tvEncourage2, @NonNull TextView tvShakeAction, @NonNull TextView tvShakeMode, @NonNull TextView tvSpeed, @NonNull TextView tvSportValue, @NonNull TextView tvTargetUnit, @NonNull TextView tvTargetValue) {
    this.rootView = rootView;
    this.ivCenterDataIcon2 = ivCenterDataIcon2;
    this.ivModeIcon = ivModeIcon;
    this.ivTargetComplete = ivTargetComplete;
    this.layoutMode = layoutMode;
    this.layoutSpeed = layoutSpeed;
    this.layoutTarget = layoutTarget;
    this.layoutTip = layoutTip;
    this.shakeActionLabel = shakeActionLabel;
    this.shakeModeLabel = shakeModeLabel;
    this.topProgress = topProgress;
    this.tvCenterDataType2 = tvCenterDataType2;
    this.tvCenterDataUnit2 = tvCenterDataUnit2;
    this.tvCenterDataValue2 = tvCenterDataValue2;
    this.tvCurrentValue = tvCurrentValue;
    this.tvEncourage1 = tvEncourage1;
    this.tvEncourage2 = tvEncourage2;
    this.tvShakeAction = tvShakeAction;
    this.tvShakeMode = tvShakeMode;
    this.tvSpeed = tvSpeed;
    this.tvSportValue = tvSportValue;
    this.tvTargetUnit = tvTargetUnit;
    this.tvTargetValue = tvTargetValue;
  }

  /**
   * Returns the same LinearLayout on every call. Every other field is a descendant of this view,
   * so it is the one to attach or return as the page content.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build layout params from, so the root
   * element's layout_width and layout_height are not applied until the view is added somewhere.
   */
  @NonNull
  public static FragmentPhilipsRhythmicSportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because it is
   * dereferenced to add the view.
   */
  @NonNull
  public static FragmentPhilipsRhythmicSportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, even when the caller asked to attach. The parent still supplies layout
    // params. With true, the inflater would return the parent instead of the layout root, and bind
    // would then search from the wrong view.
    View root = inflater.inflate(R.layout.fragment_philips_rhythmic_sport, parent, false);
    if (attachToParent) {
      // Attaching happens before bind. If a lookup then fails, the exception is thrown while the
      // view is already inside parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of this layout, and it must be a LinearLayout. Otherwise either a
   * lookup fails, or the cast on the return line throws after all the lookups succeed.
   */
  @NonNull
  public static FragmentPhilipsRhythmicSportBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up. After a break it still holds the ID whose lookup
    // returned null, and that is what the error message reports.
    int id;
    // Every failed lookup breaks out of this block to the throw below. Success leaves only through
    // the return at the end of the block.
    missingId: {
      id = R.id.iv_center_data_icon2;
      ImageView ivCenterDataIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (ivCenterDataIcon2 == null) {
        break missingId;
      }

      id = R.id.iv_mode_icon;
      ImageView ivModeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivModeIcon == null) {
        break missingId;
      }

      id = R.id.iv_target_complete;
      ImageView ivTargetComplete = ViewBindings.findChildViewById(rootView, id);
      if (ivTargetComplete == null) {
        break missingId;
      }

      id = R.id.layout_mode;
      LinearLayout layoutMode = ViewBindings.findChildViewById(rootView, id);
      if (layoutMode == null) {
        break missingId;
      }

      id = R.id.layout_speed;
      LinearLayout layoutSpeed = ViewBindings.findChildViewById(rootView, id);
      if (layoutSpeed == null) {
        break missingId;
      }

      id = R.id.layout_target;
      LinearLayout layoutTarget = ViewBindings.findChildViewById(rootView, id);
      if (layoutTarget == null) {
        break missingId;
      }

      id = R.id.layout_tip;
      LinearLayout layoutTip = ViewBindings.findChildViewById(rootView, id);
      if (layoutTip == null) {
        break missingId;
      }

      id = R.id.shake_action_label;
      LinearLayout shakeActionLabel = ViewBindings.findChildViewById(rootView, id);
      if (shakeActionLabel == null) {
        break missingId;
      }

      id = R.id.shake_mode_label;
      LinearLayout shakeModeLabel = ViewBindings.findChildViewById(rootView, id);
      if (shakeModeLabel == null) {
        break missingId;
      }

      // top_progress is the 10th of 22 lookups. If it is missing, the 12 IDs after it are never
      // searched.
      id = R.id.top_progress;
      PhilipsRoundView topProgress = ViewBindings.findChildViewById(rootView, id);
      if (topProgress == null) {
        break missingId;
      }

      id = R.id.tv_center_data_type2;
      TextView tvCenterDataType2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCenterDataType2 == null) {
        break missingId;
      }

      id = R.id.tv_center_data_unit2;
      TextView tvCenterDataUnit2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCenterDataUnit2 == null) {
        break missingId;
      }

      id = R.id.tv_center_data_value2;
      TextView tvCenterDataValue2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCenterDataValue2 == null) {
        break missingId;
      }

      id = R.id.tv_current_value;
      TextView tvCurrentValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentValue == null) {
        break missingId;
      }

      // Checks stop at the first null, in the order written here. Example: if tv_encourage1 and
      // tv_speed are both missing, lookups 1 to 14 succeed, the 15th breaks with id set to
      // tv_encourage1, and tv_speed is never searched or reported.
      id = R.id.tv_encourage1;
      TextView tvEncourage1 = ViewBindings.findChildViewById(rootView, id);
      if (tvEncourage1 == null) {
        break missingId;
      }

      id = R.id.tv_encourage2;
      TextView tvEncourage2 = ViewBindings.findChildViewById(rootView, id);
      if (tvEncourage2 == null) {
        break missingId;
      }

      id = R.id.tv_shake_action;
      TextView tvShakeAction = ViewBindings.findChildViewById(rootView, id);
      if (tvShakeAction == null) {
        break missingId;
      }

      id = R.id.tv_shake_mode;
      TextView tvShakeMode = ViewBindings.findChildViewById(rootView, id);
      if (tvShakeMode == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tv_sport_value;
      TextView tvSportValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSportValue == null) {
        break missingId;
      }

      id = R.id.tv_target_unit;
      TextView tvTargetUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetUnit == null) {
        break missingId;
      }

      id = R.id.tv_target_value;
      TextView tvTargetValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetValue == null) {
        break missingId;
      }

      // Reached only after all 22 lookups returned non-null, so the @NonNull annotations on the
      // fields hold for every instance.
      return new FragmentPhilipsRhythmicSportBinding((LinearLayout) rootView, ivCenterDataIcon2, ivModeIcon, ivTargetComplete, layoutMode, layoutSpeed, layoutTarget, layoutTip, shakeActionLabel, shakeModeLabel, topProgress, tvCenterDataType2, tvCenterDataUnit2, tvCenterDataValue2, tvCurrentValue, tvEncourage1, tvEncourage2, tvShakeAction, tvShakeMode, tvSpeed, tvSportValue, tvTargetUnit, tvTargetValue);
    }
    // Converts the numeric ID into its full resource name, in package:type/entry form ending in
    // id/<entry>, to make the message readable. This local variable does not clash with the block
    // label of the same name, because Java keeps labels and variables in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // Because this is an unchecked exception, callers get no compile-time reminder of it. Deleting
    // or renaming any of these IDs in the layout shows up here at runtime.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
