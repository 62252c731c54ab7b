/*
 * Gives fragment code typed access to the views of the treadmill sport data page: two center-data
 * slots, the free-mode and target containers, the slope and speed rows, and the progress ring. The
 * inflate overloads build the layout tree and pass its root to bind. bind resolves twenty-six
 * children by id and returns a binding only when none is missing. The instance holds no state
 * beyond these final references, so it stays tied to the single tree it was bound to.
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
 * Binding of fragment_philips_treadmill_sport: data page of the partner sport screen (treadmill): progress ring, mode cards, target and free-mode texts, bottom stats.
 */
public final class FragmentPhilipsTreadmillSportBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot. bind casts the root to LinearLayout, so the layout
   * must keep that element type at its top.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only two numbered center-data sets exist here. bind pairs each field with the id that carries
   * the same suffix, such as tvCenterDataValue1 with tv_center_data_value1.
   */
  @NonNull
  public final ImageView ivCenterDataIcon1;

  @NonNull
  public final ImageView ivCenterDataIcon2;

  @NonNull
  public final ImageView ivModeIcon;

  @NonNull
  public final ImageView ivTargetComplete;

  @NonNull
  public final LinearLayout layoutFree;

  @NonNull
  public final LinearLayout layoutTarget;

  @NonNull
  public final LinearLayout llSlope;

  @NonNull
  public final LinearLayout llSpeed;

  /**
   * slopeDivider is typed as a LinearLayout. Changing its element type in the layout without
   * changing this field makes bind throw ClassCastException at the lookup.
   */
  @NonNull
  public final LinearLayout slopeDivider;

  @NonNull
  public final PhilipsRoundView topProgress;

  @NonNull
  public final TextView tvCenterDataType1;

  @NonNull
  public final TextView tvCenterDataType2;

  @NonNull
  public final TextView tvCenterDataUnit1;

  @NonNull
  public final TextView tvCenterDataUnit2;

  @NonNull
  public final TextView tvCenterDataValue1;

  @NonNull
  public final TextView tvCenterDataValue2;

  @NonNull
  public final TextView tvCurrentValue;

  @NonNull
  public final TextView tvEncourage1;

  @NonNull
  public final TextView tvEncourage2;

  @NonNull
  public final TextView tvFreeDistance;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvPace;

  @NonNull
  public final TextView tvSlope;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvTargetUnit;

  @NonNull
  public final TextView tvTargetValue;

  /**
   * Private, so bind is the only way to build an instance. The arguments are stored as given, and
   * bind has already made sure each one is non-null.
   */
  private FragmentPhilipsTreadmillSportBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCenterDataIcon1, @NonNull ImageView ivCenterDataIcon2, @NonNull ImageView ivModeIcon, @NonNull ImageView ivTargetComplete, @NonNull LinearLayout layoutFree, @NonNull LinearLayout layoutTarget, @NonNull LinearLayout llSlope, @NonNull LinearLayout llSpeed, @NonNull LinearLayout slopeDivider, @NonNull PhilipsRoundView topProgress, @NonNull TextView tvCenterDataType1, @NonNull TextView tvCenterDataType2, @NonNull TextView tvCenterDataUnit1, @NonNull TextView tvCenterDataUnit2, @NonNull TextView tvCenterDataValue1, @NonNull TextView tvCenterDataValue2, @NonNull TextView tvCurrentValue, @NonNull TextView tvEncourage1, @NonNull TextView tvEncourage2, @NonNull TextView tvFreeDistance, @NonNull TextView tvHint, @NonNull TextView tvPace, @NonNull TextView tvSlope, @NonNull TextView tvSpeed, @NonNull TextView tvTargetUnit, @NonNull TextView tvTargetValue) {
    this.rootView = rootView;
    this.ivCenterDataIcon1 = ivCenterDataIcon1;
    this.ivCenterDataIcon2 = ivCenterDataIcon2;
    this.ivModeIcon = ivModeIcon;
    this.ivTargetComplete = ivTargetComplete;
    this.layoutFree = layoutFree;
    this.layoutTarget = layoutTarget;
    this.llSlope = llSlope;
    this.llSpeed = llSpeed;
    this.slopeDivider = slopeDivider;
    this.topProgress = topProgress;
    this.tvCenterDataType1 = tvCenterDataType1;
    this.tvCenterDataType2 = tvCenterDataType2;
    this.tvCenterDataUnit1 = tvCenterDataUnit1;
    this.tvCenterDataUnit2 = tvCenterDataUnit2;
    this.tvCenterDataValue1 = tvCenterDataValue1;
    this.tvCenterDataValue2 = tvCenterDataValue2;
    this.tvCurrentValue = tvCurrentValue;
    this.tvEncourage1 = tvEncourage1;
    this.tvEncourage2 = tvEncourage2;
    this.tvFreeDistance = tvFreeDistance;
    this.tvHint = tvHint;
    this.tvPace = tvPace;
    this.tvSlope = tvSlope;
    this.tvSpeed = tvSpeed;
    this.tvTargetUnit = tvTargetUnit;
    this.tvTargetValue = tvTargetValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached, with no parent. The caller must add getRoot to a container itself.
   */
  @NonNull
  public static FragmentPhilipsTreadmillSportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhilipsTreadmillSportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because with true the inflater returns the parent, and bind must
    // receive the layout root. Passing the parent still lets the root get layout params suited to
    // that container.
    View root = inflater.inflate(R.layout.fragment_philips_treadmill_sport, parent, false);
    // A null parent combined with attachToParent true makes addView throw NullPointerException.
    // Attachment happens before bind, so the view stays attached even when bind later throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves every child by id under rootView, in the order the fields are declared. It can also
   * bind a tree that some other code inflated, provided the ids and view types match.
   */
  @NonNull
  public static FragmentPhilipsTreadmillSportBinding bind(@NonNull View rootView) {
    // Written before each lookup so the error path knows which id was missing once the block is
    // left.
    int id;
    // Breaking out of this labeled block skips the return and lands on the exception below. Lookup
    // order decides which view is reported: if tv_hint and tv_speed are both absent, only tv_hint
    // is named.
    missingId: {
      id = R.id.iv_center_data_icon1;
      ImageView ivCenterDataIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (ivCenterDataIcon1 == null) {
        break missingId;
      }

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

      id = R.id.layout_free;
      LinearLayout layoutFree = ViewBindings.findChildViewById(rootView, id);
      if (layoutFree == null) {
        break missingId;
      }

      id = R.id.layout_target;
      LinearLayout layoutTarget = ViewBindings.findChildViewById(rootView, id);
      if (layoutTarget == null) {
        break missingId;
      }

      id = R.id.ll_slope;
      LinearLayout llSlope = ViewBindings.findChildViewById(rootView, id);
      if (llSlope == null) {
        break missingId;
      }

      id = R.id.ll_speed;
      LinearLayout llSpeed = ViewBindings.findChildViewById(rootView, id);
      if (llSpeed == null) {
        break missingId;
      }

      id = R.id.slope_divider;
      LinearLayout slopeDivider = ViewBindings.findChildViewById(rootView, id);
      if (slopeDivider == null) {
        break missingId;
      }

      id = R.id.top_progress;
      PhilipsRoundView topProgress = ViewBindings.findChildViewById(rootView, id);
      if (topProgress == null) {
        break missingId;
      }

      id = R.id.tv_center_data_type1;
      TextView tvCenterDataType1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCenterDataType1 == null) {
        break missingId;
      }

      id = R.id.tv_center_data_type2;
      TextView tvCenterDataType2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCenterDataType2 == null) {
        break missingId;
      }

      id = R.id.tv_center_data_unit1;
      TextView tvCenterDataUnit1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCenterDataUnit1 == null) {
        break missingId;
      }

      id = R.id.tv_center_data_unit2;
      TextView tvCenterDataUnit2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCenterDataUnit2 == null) {
        break missingId;
      }

      id = R.id.tv_center_data_value1;
      TextView tvCenterDataValue1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCenterDataValue1 == null) {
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

      id = R.id.tv_free_distance;
      TextView tvFreeDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeDistance == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_pace;
      TextView tvPace = ViewBindings.findChildViewById(rootView, id);
      if (tvPace == null) {
        break missingId;
      }

      id = R.id.tv_slope;
      TextView tvSlope = ViewBindings.findChildViewById(rootView, id);
      if (tvSlope == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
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

      // Reached only after all twenty-six lookups succeeded. The root cast can still fail here if
      // the top element is not a LinearLayout.
      return new FragmentPhilipsTreadmillSportBinding((LinearLayout) rootView, ivCenterDataIcon1, ivCenterDataIcon2, ivModeIcon, ivTargetComplete, layoutFree, layoutTarget, llSlope, llSpeed, slopeDivider, topProgress, tvCenterDataType1, tvCenterDataType2, tvCenterDataUnit1, tvCenterDataUnit2, tvCenterDataValue1, tvCenterDataValue2, tvCurrentValue, tvEncourage1, tvEncourage2, tvFreeDistance, tvHint, tvPace, tvSlope, tvSpeed, tvTargetUnit, tvTargetValue);
    }
    // Converts the stored numeric id into a readable resource name for the exception message. It
    // throws Resources.NotFoundException if the id is not known to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
