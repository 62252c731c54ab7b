/*
 * Holds typed references to the views of this layout so screen code updates them through fields.
 * Both inflate overloads inflate the layout and pass its root to bind, which resolves forty-three
 * child views by id in alphabetical order of their names and throws a NullPointerException naming
 * the first absent one. The private constructor stores those views and resolves one more,
 * ivCenterDataIcon4, by itself from the root. The binding keeps no other state and changes nothing
 * on the views.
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
 * Binding of fragment_philips_cycle_sport: data page of the partner sport screen (cycle): progress ring, mode cards, target and free-mode texts, bottom stats.
 */
public final class FragmentPhilipsCycleSportBinding implements ViewBinding {
  /**
   * Top-level view, exposed through getRoot; bind casts its argument to LinearLayout, so a root of
   * another type fails with ClassCastException after all id checks pass.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Three round-view fields, one per bottom slot, each paired by number with a bottomType and a
   * bottomValue text; bind requires all nine.
   */
  @NonNull
  public final PhilipsRoundView bottomPr1;

  @NonNull
  public final PhilipsRoundView bottomPr2;

  @NonNull
  public final PhilipsRoundView bottomPr3;

  @NonNull
  public final TextView bottomType1;

  @NonNull
  public final TextView bottomType2;

  @NonNull
  public final TextView bottomType3;

  @NonNull
  public final TextView bottomValue1;

  @NonNull
  public final TextView bottomValue2;

  @NonNull
  public final TextView bottomValue3;

  /**
   * encourageText1 and encourageText2 are separate required views; bind fails if either one is
   * missing.
   */
  @NonNull
  public final TextView encourageText1;

  @NonNull
  public final TextView encourageText2;

  /**
   * Checked on its own, apart from freeRideGroup, so a layout lacking either of the two fails
   * binding.
   */
  @NonNull
  public final TextView freeDistanceValue;

  @NonNull
  public final LinearLayout freeRideGroup;

  /**
   * heartRateGroup, freeRideGroup, standardGroup and targetGroup are all required containers; the
   * binding shows or hides none of them, leaving that to the holder of this instance.
   */
  @NonNull
  public final LinearLayout heartRateGroup;

  /**
   * bind checks icons one to three only; the icon for the fourth center cell reaches its field
   * through the constructor instead.
   */
  @NonNull
  public final ImageView ivCenterDataIcon1;

  @NonNull
  public final ImageView ivCenterDataIcon2;

  @NonNull
  public final ImageView ivCenterDataIcon3;

  @NonNull
  public final ImageView ivTargetComplete;

  @NonNull
  public final ImageView modeImage;

  /**
   * A required LinearLayout; the binding attaches nothing to it and only stores the reference.
   */
  @NonNull
  public final LinearLayout overlayView;

  /**
   * slopeButton and speedButton are typed as LinearLayout, so listeners are attached to plain
   * containers, with slopeText and speedText as separate fields.
   */
  @NonNull
  public final LinearLayout slopeButton;

  @NonNull
  public final LinearLayout slopeLabel;

  @NonNull
  public final TextView slopeText;

  @NonNull
  public final LinearLayout speedButton;

  @NonNull
  public final TextView speedText;

  @NonNull
  public final LinearLayout standardGroup;

  @NonNull
  public final LinearLayout targetGroup;

  @NonNull
  public final TextView targetUnit;

  @NonNull
  public final TextView targetValue;

  /**
   * The top round view and topValue are separate fields, both required by bind.
   */
  @NonNull
  public final PhilipsRoundView topProgress;

  @NonNull
  public final TextView topValue;

  /**
   * All four type, unit and value texts of the center cells are checked by bind, unlike the fourth
   * center icon.
   */
  @NonNull
  public final TextView tvCenterDataType1;

  @NonNull
  public final TextView tvCenterDataType2;

  @NonNull
  public final TextView tvCenterDataType3;

  @NonNull
  public final TextView tvCenterDataType4;

  @NonNull
  public final TextView tvCenterDataUnit1;

  @NonNull
  public final TextView tvCenterDataUnit2;

  @NonNull
  public final TextView tvCenterDataUnit3;

  @NonNull
  public final TextView tvCenterDataUnit4;

  @NonNull
  public final TextView tvCenterDataValue1;

  @NonNull
  public final TextView tvCenterDataValue2;

  @NonNull
  public final TextView tvCenterDataValue3;

  @NonNull
  public final TextView tvCenterDataValue4;

  /**
   * Declared last and not a constructor parameter; it is filled inside the constructor, so bind
   * never checks it and the field holds whatever that lookup returns.
   */
  @NonNull
  public final ImageView ivCenterDataIcon4;

  /**
   * Private, so bind is the only way to build an instance; the forty-three checked views are
   * stored unchanged in final fields, keeping the instance tied to one view tree.
   */
  private FragmentPhilipsCycleSportBinding(@NonNull LinearLayout rootView, @NonNull PhilipsRoundView bottomPr1, @NonNull PhilipsRoundView bottomPr2, @NonNull PhilipsRoundView bottomPr3, @NonNull TextView bottomType1, @NonNull TextView bottomType2, @NonNull TextView bottomType3, @NonNull TextView bottomValue1, @NonNull TextView bottomValue2, @NonNull TextView bottomValue3, @NonNull TextView encourageText1, @NonNull TextView encourageText2, @NonNull TextView freeDistanceValue, @NonNull LinearLayout freeRideGroup, @NonNull LinearLayout heartRateGroup, @NonNull ImageView ivCenterDataIcon1, @NonNull ImageView ivCenterDataIcon2, @NonNull ImageView ivCenterDataIcon3, @NonNull ImageView ivTargetComplete, @NonNull ImageView modeImage, @NonNull LinearLayout overlayView, @NonNull LinearLayout slopeButton, @NonNull LinearLayout slopeLabel, @NonNull TextView slopeText, @NonNull LinearLayout speedButton, @NonNull TextView speedText, @NonNull LinearLayout standardGroup, @NonNull LinearLayout targetGroup, @NonNull TextView targetUnit, @NonNull TextView targetValue, @NonNull PhilipsRoundView topProgress, @NonNull TextView topValue, @NonNull TextView tvCenterDataType1, @NonNull TextView tvCenterDataType2, @NonNull TextView tvCenterDataType3, @NonNull TextView tvCenterDataType4, @NonNull TextView tvCenterDataUnit1, @NonNull TextView tvCenterDataUnit2, @NonNull TextView tvCenterDataUnit3, @NonNull TextView tvCenterDataUnit4, @NonNull TextView tvCenterDataValue1, @NonNull TextView tvCenterDataValue2, @NonNull TextView tvCenterDataValue3, @NonNull TextView tvCenterDataValue4) {
    this.rootView = rootView;
    this.bottomPr1 = bottomPr1;
    this.bottomPr2 = bottomPr2;
    this.bottomPr3 = bottomPr3;
    this.bottomType1 = bottomType1;
    this.bottomType2 = bottomType2;
    this.bottomType3 = bottomType3;
    this.bottomValue1 = bottomValue1;
    this.bottomValue2 = bottomValue2;
    this.bottomValue3 = bottomValue3;
    this.encourageText1 = encourageText1;
    this.encourageText2 = encourageText2;
    this.freeDistanceValue = freeDistanceValue;
    this.freeRideGroup = freeRideGroup;
    this.heartRateGroup = heartRateGroup;
    this.ivCenterDataIcon1 = ivCenterDataIcon1;
    this.ivCenterDataIcon2 = ivCenterDataIcon2;
    this.ivCenterDataIcon3 = ivCenterDataIcon3;
    this.ivTargetComplete = ivTargetComplete;
    this.modeImage = modeImage;
    this.overlayView = overlayView;
    this.slopeButton = slopeButton;
    this.slopeLabel = slopeLabel;
    this.slopeText = slopeText;
    this.speedButton = speedButton;
    this.speedText = speedText;
    this.standardGroup = standardGroup;
    this.targetGroup = targetGroup;
    this.targetUnit = targetUnit;
    this.targetValue = targetValue;
    this.topProgress = topProgress;
    this.topValue = topValue;
    this.tvCenterDataType1 = tvCenterDataType1;
    this.tvCenterDataType2 = tvCenterDataType2;
    this.tvCenterDataType3 = tvCenterDataType3;
    this.tvCenterDataType4 = tvCenterDataType4;
    this.tvCenterDataUnit1 = tvCenterDataUnit1;
    this.tvCenterDataUnit2 = tvCenterDataUnit2;
    this.tvCenterDataUnit3 = tvCenterDataUnit3;
    this.tvCenterDataUnit4 = tvCenterDataUnit4;
    this.tvCenterDataValue1 = tvCenterDataValue1;
    this.tvCenterDataValue2 = tvCenterDataValue2;
    this.tvCenterDataValue3 = tvCenterDataValue3;
    this.tvCenterDataValue4 = tvCenterDataValue4;
    // Unlike the other views, this uses the root's own findViewById, which also tests the root
    // itself, and it runs after all other fields are set.
    this.ivCenterDataIcon4 = rootView.findViewById(R.id.iv_center_data_icon4);
  }

  /**
   * Returns the same LinearLayout bind received, typed narrower than ViewBinding requires, so
   * callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching; the root's layout_ attributes then produce no
   * layout params until it is added to a parent.
   */
  @NonNull
  public static FragmentPhilipsCycleSportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates under parent and adds the result there when attachToParent is true; that case needs a
   * non-null parent, since parent.addView is called directly.
   */
  @NonNull
  public static FragmentPhilipsCycleSportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the returned view as the new layout root while parent still supplies its
    // layout params.
    View root = inflater.inflate(R.layout.fragment_philips_cycle_sport, parent, false);
    if (attachToParent) {
      // The view is appended after parent's existing children, before any view is looked up.
      parent.addView(root);
    }
    // A missing view throws after the root is already in parent, if it was attached.
    return bind(root);
  }

  /**
   * Works on any view whose tree holds the required ids. Each lookup searches the children of
   * rootView in order and skips rootView itself, so a duplicated id resolves to its first match in
   * child order.
   */
  @NonNull
  public static FragmentPhilipsCycleSportBinding bind(@NonNull View rootView) {
    // Lives outside the labeled block so it still holds the failing id once a break leaves the
    // block.
    int id;
    // Every check sets id, looks up, and breaks on null; falling through to the return means all
    // forty-three views were found.
    missingId: {
      id = R.id.bottom_pr1;
      // Assigning to a typed local casts the found view, so a view of another class under this id
      // throws ClassCastException rather than breaking out.
      PhilipsRoundView bottomPr1 = ViewBindings.findChildViewById(rootView, id);
      // A rootView that is not a ViewGroup gives null here already, so it is reported as missing
      // bottom_pr1.
      if (bottomPr1 == null) {
        break missingId;
      }

      id = R.id.bottom_pr2;
      PhilipsRoundView bottomPr2 = ViewBindings.findChildViewById(rootView, id);
      if (bottomPr2 == null) {
        break missingId;
      }

      id = R.id.bottom_pr3;
      PhilipsRoundView bottomPr3 = ViewBindings.findChildViewById(rootView, id);
      if (bottomPr3 == null) {
        break missingId;
      }

      id = R.id.bottom_type1;
      TextView bottomType1 = ViewBindings.findChildViewById(rootView, id);
      if (bottomType1 == null) {
        break missingId;
      }

      id = R.id.bottom_type2;
      TextView bottomType2 = ViewBindings.findChildViewById(rootView, id);
      if (bottomType2 == null) {
        break missingId;
      }

      id = R.id.bottom_type3;
      TextView bottomType3 = ViewBindings.findChildViewById(rootView, id);
      if (bottomType3 == null) {
        break missingId;
      }

      id = R.id.bottom_value1;
      TextView bottomValue1 = ViewBindings.findChildViewById(rootView, id);
      if (bottomValue1 == null) {
        break missingId;
      }

      id = R.id.bottom_value2;
      TextView bottomValue2 = ViewBindings.findChildViewById(rootView, id);
      if (bottomValue2 == null) {
        break missingId;
      }

      id = R.id.bottom_value3;
      TextView bottomValue3 = ViewBindings.findChildViewById(rootView, id);
      if (bottomValue3 == null) {
        break missingId;
      }

      id = R.id.encourage_text1;
      TextView encourageText1 = ViewBindings.findChildViewById(rootView, id);
      if (encourageText1 == null) {
        break missingId;
      }

      id = R.id.encourage_text2;
      TextView encourageText2 = ViewBindings.findChildViewById(rootView, id);
      if (encourageText2 == null) {
        break missingId;
      }

      id = R.id.free_distance_value;
      TextView freeDistanceValue = ViewBindings.findChildViewById(rootView, id);
      if (freeDistanceValue == null) {
        break missingId;
      }

      id = R.id.free_ride_group;
      LinearLayout freeRideGroup = ViewBindings.findChildViewById(rootView, id);
      if (freeRideGroup == null) {
        break missingId;
      }

      id = R.id.heart_rate_group;
      LinearLayout heartRateGroup = ViewBindings.findChildViewById(rootView, id);
      if (heartRateGroup == null) {
        break missingId;
      }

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

      id = R.id.iv_center_data_icon3;
      ImageView ivCenterDataIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (ivCenterDataIcon3 == null) {
        break missingId;
      }

      // The walk goes from iv_center_data_icon3 straight to iv_target_complete; no
      // iv_center_data_icon4 check exists in this chain.
      id = R.id.iv_target_complete;
      ImageView ivTargetComplete = ViewBindings.findChildViewById(rootView, id);
      if (ivTargetComplete == null) {
        break missingId;
      }

      id = R.id.mode_image;
      ImageView modeImage = ViewBindings.findChildViewById(rootView, id);
      if (modeImage == null) {
        break missingId;
      }

      id = R.id.overlay_view;
      LinearLayout overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = R.id.slope_button;
      LinearLayout slopeButton = ViewBindings.findChildViewById(rootView, id);
      if (slopeButton == null) {
        break missingId;
      }

      id = R.id.slope_label;
      LinearLayout slopeLabel = ViewBindings.findChildViewById(rootView, id);
      if (slopeLabel == null) {
        break missingId;
      }

      id = R.id.slope_text;
      TextView slopeText = ViewBindings.findChildViewById(rootView, id);
      if (slopeText == null) {
        break missingId;
      }

      id = R.id.speed_button;
      LinearLayout speedButton = ViewBindings.findChildViewById(rootView, id);
      if (speedButton == null) {
        break missingId;
      }

      id = R.id.speed_text;
      TextView speedText = ViewBindings.findChildViewById(rootView, id);
      if (speedText == null) {
        break missingId;
      }

      id = R.id.standard_group;
      LinearLayout standardGroup = ViewBindings.findChildViewById(rootView, id);
      if (standardGroup == null) {
        break missingId;
      }

      id = R.id.target_group;
      LinearLayout targetGroup = ViewBindings.findChildViewById(rootView, id);
      if (targetGroup == null) {
        break missingId;
      }

      id = R.id.target_unit;
      TextView targetUnit = ViewBindings.findChildViewById(rootView, id);
      if (targetUnit == null) {
        break missingId;
      }

      id = R.id.target_value;
      TextView targetValue = ViewBindings.findChildViewById(rootView, id);
      if (targetValue == null) {
        break missingId;
      }

      // Order follows id names, so top_progress comes after target_value and before top_value;
      // with speed_text and top_value both absent, only speed_text is reported.
      id = R.id.top_progress;
      PhilipsRoundView topProgress = ViewBindings.findChildViewById(rootView, id);
      if (topProgress == null) {
        break missingId;
      }

      id = R.id.top_value;
      TextView topValue = ViewBindings.findChildViewById(rootView, id);
      if (topValue == null) {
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

      id = R.id.tv_center_data_type4;
      TextView tvCenterDataType4 = ViewBindings.findChildViewById(rootView, id);
      if (tvCenterDataType4 == null) {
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

      id = R.id.tv_center_data_unit4;
      TextView tvCenterDataUnit4 = ViewBindings.findChildViewById(rootView, id);
      if (tvCenterDataUnit4 == null) {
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

      id = R.id.tv_center_data_value4;
      TextView tvCenterDataValue4 = ViewBindings.findChildViewById(rootView, id);
      // Last check, reached only when every earlier view was found.
      if (tvCenterDataValue4 == null) {
        break missingId;
      }

      // All forty-three locals are non-null here; the cast of rootView is the one remaining step
      // that can fail.
      return new FragmentPhilipsCycleSportBinding((LinearLayout) rootView, bottomPr1, bottomPr2, bottomPr3, bottomType1, bottomType2, bottomType3, bottomValue1, bottomValue2, bottomValue3, encourageText1, encourageText2, freeDistanceValue, freeRideGroup, heartRateGroup, ivCenterDataIcon1, ivCenterDataIcon2, ivCenterDataIcon3, ivTargetComplete, modeImage, overlayView, slopeButton, slopeLabel, slopeText, speedButton, speedText, standardGroup, targetGroup, targetUnit, targetValue, topProgress, topValue, tvCenterDataType1, tvCenterDataType2, tvCenterDataType3, tvCenterDataType4, tvCenterDataUnit1, tvCenterDataUnit2, tvCenterDataUnit3, tvCenterDataUnit4, tvCenterDataValue1, tvCenterDataValue2, tvCenterDataValue3, tvCenterDataValue4);
    }
    // Converts the failing id to its full resource name of the form package:id/entry, for example
    // ending in id/speed_text when that view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing means no partly filled binding is ever returned; only the first missing id is
    // named, though later ones may be missing too.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
