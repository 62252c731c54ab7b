/*
 * Holds one reference per required view of the dumbbells sport layout, so callers can update those
 * views without looking them up again. Both inflate overloads build the view tree and pass it to
 * bind, and a caller with an already inflated tree can call bind directly. bind resolves each
 * child by ID and only then calls the private constructor. Every field is final and set once, so
 * an instance always describes one view tree, whose top LinearLayout getRoot returns for the
 * caller to display or attach.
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
 * Binding of fragment_philips_dumbbells_sport: data page of the partner sport screen (dumbbells): progress ring, mode cards, target and free-mode texts, bottom stats.
 */
public final class FragmentPhilipsDumbbellsSportBinding implements ViewBinding {
  /**
   * The same object bind received, kept private and reachable only through getRoot. Its static
   * type is LinearLayout because bind casts the root to that type before constructing.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Fields sharing a suffix from 1 to 3 (icon, type, unit, value) are looked up and stored
   * independently. Nothing here ties a numbered set together, so keeping one set consistent is up
   * to the code that fills it.
   */
  @NonNull
  public final ImageView ivCenterDataIcon1;

  @NonNull
  public final ImageView ivCenterDataIcon2;

  @NonNull
  public final ImageView ivCenterDataIcon3;

  @NonNull
  public final ImageView ivModeIcon;

  @NonNull
  public final ImageView ivTargetComplete;

  @NonNull
  public final LinearLayout layoutFreeMode;

  @NonNull
  public final LinearLayout layoutTargetMode;

  @NonNull
  public final PhilipsRoundView topProgress;

  @NonNull
  public final TextView tvCenterDataType1;

  @NonNull
  public final TextView tvCenterDataType2;

  @NonNull
  public final TextView tvCenterDataType3;

  @NonNull
  public final TextView tvCenterDataUnit1;

  @NonNull
  public final TextView tvCenterDataUnit2;

  @NonNull
  public final TextView tvCenterDataUnit3;

  @NonNull
  public final TextView tvCenterDataValue1;

  @NonNull
  public final TextView tvCenterDataValue2;

  @NonNull
  public final TextView tvCenterDataValue3;

  @NonNull
  public final TextView tvDefaultValue;

  @NonNull
  public final TextView tvEncourage1;

  @NonNull
  public final TextView tvEncourage2;

  @NonNull
  public final TextView tvProgressValue;

  @NonNull
  public final TextView tvTargetUnit;

  @NonNull
  public final TextView tvTargetValue;

  /**
   * Private, so instances come only from bind after every view has been found non-null. It does
   * nothing but copy each argument into the field of the same name.
   */
  private FragmentPhilipsDumbbellsSportBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCenterDataIcon1, @NonNull ImageView ivCenterDataIcon2, @NonNull ImageView ivCenterDataIcon3, @NonNull ImageView ivModeIcon, @NonNull ImageView ivTargetComplete, @NonNull LinearLayout layoutFreeMode, @NonNull LinearLayout layoutTargetMode, @NonNull PhilipsRoundView topProgress, @NonNull TextView tvCenterDataType1, @NonNull TextView tvCenterDataType2, @NonNull TextView tvCenterDataType3, @NonNull TextView tvCenterDataUnit1, @NonNull TextView tvCenterDataUnit2, @NonNull TextView tvCenterDataUnit3, @NonNull TextView tvCenterDataValue1, @NonNull TextView tvCenterDataValue2, @NonNull TextView tvCenterDataValue3, @NonNull TextView tvDefaultValue, @NonNull TextView tvEncourage1, @NonNull TextView tvEncourage2, @NonNull TextView tvProgressValue, @NonNull TextView tvTargetUnit, @NonNull TextView tvTargetValue) {
    this.rootView = rootView;
    this.ivCenterDataIcon1 = ivCenterDataIcon1;
    this.ivCenterDataIcon2 = ivCenterDataIcon2;
    this.ivCenterDataIcon3 = ivCenterDataIcon3;
    this.ivModeIcon = ivModeIcon;
    this.ivTargetComplete = ivTargetComplete;
    this.layoutFreeMode = layoutFreeMode;
    this.layoutTargetMode = layoutTargetMode;
    this.topProgress = topProgress;
    this.tvCenterDataType1 = tvCenterDataType1;
    this.tvCenterDataType2 = tvCenterDataType2;
    this.tvCenterDataType3 = tvCenterDataType3;
    this.tvCenterDataUnit1 = tvCenterDataUnit1;
    this.tvCenterDataUnit2 = tvCenterDataUnit2;
    this.tvCenterDataUnit3 = tvCenterDataUnit3;
    this.tvCenterDataValue1 = tvCenterDataValue1;
    this.tvCenterDataValue2 = tvCenterDataValue2;
    this.tvCenterDataValue3 = tvCenterDataValue3;
    this.tvDefaultValue = tvDefaultValue;
    this.tvEncourage1 = tvEncourage1;
    this.tvEncourage2 = tvEncourage2;
    this.tvProgressValue = tvProgressValue;
    this.tvTargetUnit = tvTargetUnit;
    this.tvTargetValue = tvTargetValue;
  }

  /**
   * Implements ViewBinding; the covariant LinearLayout return type lets callers use LinearLayout
   * methods on the root without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Overload with no parent: no parent supplies layout parameters and nothing is attached, so the
   * caller must add getRoot() to a container itself.
   */
  @NonNull
  public static FragmentPhilipsDumbbellsSportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhilipsDumbbellsSportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToRoot false lets the inflater derive layout parameters from
    // parent without adding the view. It also makes inflate return the layout's own root instead
    // of parent, which is the view bind expects.
    View root = inflater.inflate(R.layout.fragment_philips_dumbbells_sport, parent, false);
    // Attaching is done here by hand and only on request. A true flag with a null parent reaches
    // parent.addView and throws NullPointerException, so attaching needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhilipsDumbbellsSportBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID of the
    // lookup that failed, which the error message reports.
    int id;
    // Runs the 23 lookups in a fixed order, and each one sets id before testing for null. The
    // first absent view ends the scan. For example, if both tv_default_value and tv_target_value
    // are missing, only tv_default_value is reported.
    missingId: {
      id = R.id.iv_center_data_icon1;
      // findChildViewById searches the views beneath rootView. A null here skips every later
      // lookup and the constructor and jumps straight to the error code after the block.
      ImageView ivCenterDataIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (ivCenterDataIcon1 == null) {
        break missingId;
      }

      id = R.id.iv_center_data_icon2;
      ImageView ivCenterDataIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (ivCenterDataIcon2 == null) {
        break missingId;
      }

      id = R.id.iv_center_data_icon3;
      ImageView ivCenterDataIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (ivCenterDataIcon3 == null) {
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

      id = R.id.layout_free_mode;
      LinearLayout layoutFreeMode = ViewBindings.findChildViewById(rootView, id);
      if (layoutFreeMode == null) {
        break missingId;
      }

      id = R.id.layout_target_mode;
      LinearLayout layoutTargetMode = ViewBindings.findChildViewById(rootView, id);
      if (layoutTargetMode == null) {
        break missingId;
      }

      id = R.id.top_progress;
      // Same lookup as the others, but the assignment checks the found view against the custom
      // round type. A view of another type under top_progress throws ClassCastException instead of
      // taking the break.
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

      id = R.id.tv_center_data_type3;
      TextView tvCenterDataType3 = ViewBindings.findChildViewById(rootView, id);
      if (tvCenterDataType3 == null) {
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

      id = R.id.tv_center_data_unit3;
      TextView tvCenterDataUnit3 = ViewBindings.findChildViewById(rootView, id);
      if (tvCenterDataUnit3 == null) {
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

      id = R.id.tv_center_data_value3;
      TextView tvCenterDataValue3 = ViewBindings.findChildViewById(rootView, id);
      if (tvCenterDataValue3 == null) {
        break missingId;
      }

      id = R.id.tv_default_value;
      TextView tvDefaultValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDefaultValue == null) {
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

      id = R.id.tv_progress_value;
      TextView tvProgressValue = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressValue == null) {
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

      // Reached only when all lookups succeeded. The cast requires the inflated root to be a
      // LinearLayout; otherwise ClassCastException is thrown here rather than the missing-view
      // error.
      return new FragmentPhilipsDumbbellsSportBinding((LinearLayout) rootView, ivCenterDataIcon1, ivCenterDataIcon2, ivCenterDataIcon3, ivModeIcon, ivTargetComplete, layoutFreeMode, layoutTargetMode, topProgress, tvCenterDataType1, tvCenterDataType2, tvCenterDataType3, tvCenterDataUnit1, tvCenterDataUnit2, tvCenterDataUnit3, tvCenterDataValue1, tvCenterDataValue2, tvCenterDataValue3, tvDefaultValue, tvEncourage1, tvEncourage2, tvProgressValue, tvTargetUnit, tvTargetValue);
    }
    // Converts the failing int ID to its package-qualified resource name, for example
    // com.branenex.client:id/tv_target_value, so the message names the view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals that the layout lacks a view this binding requires. It is raised for the first
    // absent ID only, and no partial binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
