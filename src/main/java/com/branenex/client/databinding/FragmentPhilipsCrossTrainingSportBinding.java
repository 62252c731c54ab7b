/*
 * Holds typed references to every view this layout must contain, so screen code reads and updates
 * them through fields instead of repeated lookups. Both inflate overloads inflate the layout and
 * pass its root to bind, and bind can also wrap a view tree that already exists. bind resolves
 * forty-eight required child views by id in a fixed order and hands them to the private
 * constructor, so every instance has all fields filled. The first absent id stops the walk with a
 * NullPointerException naming it. Beyond these references the binding keeps no state and sets
 * nothing on the views.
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
 * Binding of fragment_philips_cross_training_sport: data page of the partner sport screen (cross_training): progress ring, mode cards, target and free-mode texts, bottom stats.
 */
public final class FragmentPhilipsCrossTrainingSportBinding implements ViewBinding {
  /**
   * Top-level view of the inflated layout, reachable only through getRoot. bind casts its argument
   * to LinearLayout just before construction, so a root of another type passes every id check and
   * then fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Container for the fourth bottom slot; slots one to three have no container field here, only
   * their round view, type text and value text.
   */
  @NonNull
  public final LinearLayout bottomLayout4;

  /**
   * First of four round-view fields that pair by number with bottomType1 to bottomType4 and
   * bottomValue1 to bottomValue4, giving four bottom slots of three views each; bind requires all
   * twelve.
   */
  @NonNull
  public final PhilipsRoundView bottomPr1;

  @NonNull
  public final PhilipsRoundView bottomPr2;

  @NonNull
  public final PhilipsRoundView bottomPr3;

  @NonNull
  public final PhilipsRoundView bottomPr4;

  /**
   * The type texts share their numbering with the value texts; the binding fills neither, so their
   * content is set by whoever holds the instance.
   */
  @NonNull
  public final TextView bottomType1;

  @NonNull
  public final TextView bottomType2;

  @NonNull
  public final TextView bottomType3;

  @NonNull
  public final TextView bottomType4;

  @NonNull
  public final TextView bottomValue1;

  @NonNull
  public final TextView bottomValue2;

  @NonNull
  public final TextView bottomValue3;

  @NonNull
  public final TextView bottomValue4;

  /**
   * freeLayout, normalDataLayout, heartRateDataLayout and targetLayout are all required
   * containers; the binding toggles none of them, so which one shows is decided by the holder of
   * this instance.
   */
  @NonNull
  public final LinearLayout freeLayout;

  @NonNull
  public final LinearLayout heartRateDataLayout;

  /**
   * The icons ivCenterDataIcon1 to 4 match by number the tvCenterDataType, tvCenterDataUnit and
   * tvCenterDataValue fields, forming four center cells of one icon and three texts.
   */
  @NonNull
  public final ImageView ivCenterDataIcon1;

  @NonNull
  public final ImageView ivCenterDataIcon2;

  @NonNull
  public final ImageView ivCenterDataIcon3;

  @NonNull
  public final ImageView ivCenterDataIcon4;

  @NonNull
  public final ImageView ivModeIcon;

  @NonNull
  public final ImageView ivTargetComplete;

  @NonNull
  public final LinearLayout normalDataLayout;

  /**
   * resistanceButton and slopeButton are typed as LinearLayout, so callers attaching listeners get
   * a plain container rather than a Button.
   */
  @NonNull
  public final LinearLayout resistanceButton;

  @NonNull
  public final LinearLayout slopeButton;

  @NonNull
  public final LinearLayout slopeLabel;

  @NonNull
  public final LinearLayout targetLayout;

  @NonNull
  public final LinearLayout tipView;

  /**
   * A fifth round view besides bottomPr1 to bottomPr4; the binding only stores the reference and
   * calls nothing on it.
   */
  @NonNull
  public final PhilipsRoundView topProgress;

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

  @NonNull
  public final TextView tvCurrentValue;

  @NonNull
  public final TextView tvDistance;

  /**
   * tvEncourage1 and tvEncourage2 are separate required views; bind fails if either one is absent.
   */
  @NonNull
  public final TextView tvEncourage1;

  @NonNull
  public final TextView tvEncourage2;

  @NonNull
  public final TextView tvResistance;

  @NonNull
  public final TextView tvSlope;

  @NonNull
  public final TextView tvTargetUnit;

  @NonNull
  public final TextView tvTargetValue;

  /**
   * Private, so bind is the only way to build an instance. Each argument goes unchanged into its
   * final field, which ties one instance to one inflated view tree for its whole life; bind has
   * already rejected null for every argument.
   */
  private FragmentPhilipsCrossTrainingSportBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bottomLayout4, @NonNull PhilipsRoundView bottomPr1, @NonNull PhilipsRoundView bottomPr2, @NonNull PhilipsRoundView bottomPr3, @NonNull PhilipsRoundView bottomPr4, @NonNull TextView bottomType1, @NonNull TextView bottomType2, @NonNull TextView bottomType3, @NonNull TextView bottomType4, @NonNull TextView bottomValue1, @NonNull TextView bottomValue2, @NonNull TextView bottomValue3, @NonNull TextView bottomValue4, @NonNull LinearLayout freeLayout, @NonNull LinearLayout heartRateDataLayout, @NonNull ImageView ivCenterDataIcon1, @NonNull ImageView ivCenterDataIcon2, @NonNull ImageView ivCenterDataIcon3, @NonNull ImageView ivCenterDataIcon4, @NonNull ImageView ivModeIcon, @NonNull ImageView ivTargetComplete, @NonNull LinearLayout normalDataLayout, @NonNull LinearLayout resistanceButton, @NonNull LinearLayout slopeButton, @NonNull LinearLayout slopeLabel, @NonNull LinearLayout targetLayout, @NonNull LinearLayout tipView, @NonNull PhilipsRoundView topProgress, @NonNull TextView tvCenterDataType1, @NonNull TextView tvCenterDataType2, @NonNull TextView tvCenterDataType3, @NonNull TextView tvCenterDataType4, @NonNull TextView tvCenterDataUnit1, @NonNull TextView tvCenterDataUnit2, @NonNull TextView tvCenterDataUnit3, @NonNull TextView tvCenterDataUnit4, @NonNull TextView tvCenterDataValue1, @NonNull TextView tvCenterDataValue2, @NonNull TextView tvCenterDataValue3, @NonNull TextView tvCenterDataValue4, @NonNull TextView tvCurrentValue, @NonNull TextView tvDistance, @NonNull TextView tvEncourage1, @NonNull TextView tvEncourage2, @NonNull TextView tvResistance, @NonNull TextView tvSlope, @NonNull TextView tvTargetUnit, @NonNull TextView tvTargetValue) {
    this.rootView = rootView;
    this.bottomLayout4 = bottomLayout4;
    this.bottomPr1 = bottomPr1;
    this.bottomPr2 = bottomPr2;
    this.bottomPr3 = bottomPr3;
    this.bottomPr4 = bottomPr4;
    this.bottomType1 = bottomType1;
    this.bottomType2 = bottomType2;
    this.bottomType3 = bottomType3;
    this.bottomType4 = bottomType4;
    this.bottomValue1 = bottomValue1;
    this.bottomValue2 = bottomValue2;
    this.bottomValue3 = bottomValue3;
    this.bottomValue4 = bottomValue4;
    this.freeLayout = freeLayout;
    this.heartRateDataLayout = heartRateDataLayout;
    this.ivCenterDataIcon1 = ivCenterDataIcon1;
    this.ivCenterDataIcon2 = ivCenterDataIcon2;
    this.ivCenterDataIcon3 = ivCenterDataIcon3;
    this.ivCenterDataIcon4 = ivCenterDataIcon4;
    this.ivModeIcon = ivModeIcon;
    this.ivTargetComplete = ivTargetComplete;
    this.normalDataLayout = normalDataLayout;
    this.resistanceButton = resistanceButton;
    this.slopeButton = slopeButton;
    this.slopeLabel = slopeLabel;
    this.targetLayout = targetLayout;
    this.tipView = tipView;
    this.topProgress = topProgress;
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
    this.tvCurrentValue = tvCurrentValue;
    this.tvDistance = tvDistance;
    this.tvEncourage1 = tvEncourage1;
    this.tvEncourage2 = tvEncourage2;
    this.tvResistance = tvResistance;
    this.tvSlope = tvSlope;
    this.tvTargetUnit = tvTargetUnit;
    this.tvTargetValue = tvTargetValue;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout and returns the same object bind received,
   * so callers can use LinearLayout methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching; with no parent the root's layout_ attributes
   * produce no layout params until the view is added somewhere.
   */
  @NonNull
  public static FragmentPhilipsCrossTrainingSportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates under parent and optionally adds the result there before binding. attachToParent true
   * needs a non-null parent, because parent.addView is called directly and a null parent throws a
   * NullPointerException.
   */
  @NonNull
  public static FragmentPhilipsCrossTrainingSportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the parent build layout params for the root while the
    // inflater still returns the new root itself, not the parent, which is what bind must receive.
    View root = inflater.inflate(R.layout.fragment_philips_cross_training_sport, parent, false);
    if (attachToParent) {
      // Added by hand so the variable keeps pointing at the layout root; the view is appended
      // after parent's existing children.
      parent.addView(root);
    }
    // Binding runs after attaching, so when a view is missing the root is already inside parent as
    // the exception leaves.
    return bind(root);
  }

  /**
   * Accepts any view whose tree contains the required ids. Each lookup walks the children of
   * rootView in order and searches inside them, skipping rootView itself, so with duplicate ids
   * the first match in child order wins.
   */
  @NonNull
  public static FragmentPhilipsCrossTrainingSportBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so it still holds the failing id after a break jumps past
    // the block.
    int id;
    // Each check below sets id before its lookup and breaks out on null; reaching the return means
    // all forty-eight views were found.
    missingId: {
      id = R.id.bottom_layout4;
      // Assigning the result to a typed local casts it, so a view of the wrong class under this id
      // throws ClassCastException instead of breaking out.
      LinearLayout bottomLayout4 = ViewBindings.findChildViewById(rootView, id);
      // A rootView that is not a ViewGroup already yields null here, so such a root is reported as
      // missing bottom_layout4, the first id checked.
      if (bottomLayout4 == null) {
        break missingId;
      }

      id = R.id.bottom_pr1;
      PhilipsRoundView bottomPr1 = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.bottom_pr4;
      PhilipsRoundView bottomPr4 = ViewBindings.findChildViewById(rootView, id);
      if (bottomPr4 == null) {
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

      id = R.id.bottom_type4;
      TextView bottomType4 = ViewBindings.findChildViewById(rootView, id);
      if (bottomType4 == null) {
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

      id = R.id.bottom_value4;
      TextView bottomValue4 = ViewBindings.findChildViewById(rootView, id);
      if (bottomValue4 == null) {
        break missingId;
      }

      id = R.id.free_layout;
      LinearLayout freeLayout = ViewBindings.findChildViewById(rootView, id);
      if (freeLayout == null) {
        break missingId;
      }

      id = R.id.heart_rate_data_layout;
      LinearLayout heartRateDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (heartRateDataLayout == null) {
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

      id = R.id.iv_center_data_icon4;
      ImageView ivCenterDataIcon4 = ViewBindings.findChildViewById(rootView, id);
      if (ivCenterDataIcon4 == null) {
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

      id = R.id.normal_data_layout;
      LinearLayout normalDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (normalDataLayout == null) {
        break missingId;
      }

      id = R.id.resistance_button;
      LinearLayout resistanceButton = ViewBindings.findChildViewById(rootView, id);
      if (resistanceButton == null) {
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

      id = R.id.target_layout;
      LinearLayout targetLayout = ViewBindings.findChildViewById(rootView, id);
      if (targetLayout == null) {
        break missingId;
      }

      id = R.id.tip_view;
      LinearLayout tipView = ViewBindings.findChildViewById(rootView, id);
      if (tipView == null) {
        break missingId;
      }

      // Ids are visited in alphabetical order of their names, not in layout order, and that order
      // decides which id is named when several are absent; with tip_view and tv_slope both
      // missing, only tip_view is reported.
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
      if (tvCenterDataValue4 == null) {
        break missingId;
      }

      id = R.id.tv_current_value;
      TextView tvCurrentValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentValue == null) {
        break missingId;
      }

      id = R.id.tv_distance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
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

      id = R.id.tv_resistance;
      TextView tvResistance = ViewBindings.findChildViewById(rootView, id);
      if (tvResistance == null) {
        break missingId;
      }

      id = R.id.tv_slope;
      TextView tvSlope = ViewBindings.findChildViewById(rootView, id);
      if (tvSlope == null) {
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
        // Last check, so a missing tv_target_value is reported only when all other views were
        // found.
        break missingId;
      }

      // Every local is non-null here; the cast of rootView is the one step left that can fail.
      return new FragmentPhilipsCrossTrainingSportBinding((LinearLayout) rootView, bottomLayout4, bottomPr1, bottomPr2, bottomPr3, bottomPr4, bottomType1, bottomType2, bottomType3, bottomType4, bottomValue1, bottomValue2, bottomValue3, bottomValue4, freeLayout, heartRateDataLayout, ivCenterDataIcon1, ivCenterDataIcon2, ivCenterDataIcon3, ivCenterDataIcon4, ivModeIcon, ivTargetComplete, normalDataLayout, resistanceButton, slopeButton, slopeLabel, targetLayout, tipView, topProgress, tvCenterDataType1, tvCenterDataType2, tvCenterDataType3, tvCenterDataType4, tvCenterDataUnit1, tvCenterDataUnit2, tvCenterDataUnit3, tvCenterDataUnit4, tvCenterDataValue1, tvCenterDataValue2, tvCenterDataValue3, tvCenterDataValue4, tvCurrentValue, tvDistance, tvEncourage1, tvEncourage2, tvResistance, tvSlope, tvTargetUnit, tvTargetValue);
    }
    // Turns the failing id into its full resource name of the form package:id/entry, for example
    // ending in id/tv_slope when tv_slope was absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never get a partly filled binding; the
    // message names only the first missing id, though later ones may be absent too.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
