/*
 * Maps the 23 required views of the kettlebells sport layout onto final fields: the freeLayout and
 * targetLayout containers, several texts, three numbered center slots, icons and the top round
 * progress view. The call chain runs from inflate, which builds the tree from the layout resource,
 * to bind, which resolves each view by ID and constructs the instance. bind alone serves trees
 * inflated elsewhere. A binding is created complete or not at all, and getRoot hands back the root
 * it was bound to.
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
 * Binding of fragment_philips_kettlebells_sport: data page of the partner sport screen (kettlebells): progress ring, mode cards, target and free-mode texts, bottom stats.
 */
public final class FragmentPhilipsKettlebellsSportBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. The LinearLayout type is established by the cast in
   * bind, not checked here.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * countText, valueText and the target texts are separate references to separate IDs. The binding
   * sets none of their contents; they keep whatever the layout defines until a caller changes
   * them.
   */
  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView encourage1Text;

  @NonNull
  public final TextView encourage2Text;

  @NonNull
  public final LinearLayout freeLayout;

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
  public final TextView targetLabelText;

  @NonNull
  public final LinearLayout targetLayout;

  @NonNull
  public final TextView targetValueText;

  @NonNull
  public final PhilipsRoundView topProgress;

  /**
   * The tvCenterDataType, tvCenterDataUnit and tvCenterDataValue fields line up with
   * ivCenterDataIcon1 to 3 only by their suffix. Each one is resolved and stored on its own.
   */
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
  public final TextView valueText;

  /**
   * Private, so the only way to get an instance is through bind, which has already rejected every
   * absent view. Each argument is copied into its matching field.
   */
  private FragmentPhilipsKettlebellsSportBinding(@NonNull LinearLayout rootView, @NonNull TextView countText, @NonNull TextView encourage1Text, @NonNull TextView encourage2Text, @NonNull LinearLayout freeLayout, @NonNull ImageView ivCenterDataIcon1, @NonNull ImageView ivCenterDataIcon2, @NonNull ImageView ivCenterDataIcon3, @NonNull ImageView ivModeIcon, @NonNull ImageView ivTargetComplete, @NonNull TextView targetLabelText, @NonNull LinearLayout targetLayout, @NonNull TextView targetValueText, @NonNull PhilipsRoundView topProgress, @NonNull TextView tvCenterDataType1, @NonNull TextView tvCenterDataType2, @NonNull TextView tvCenterDataType3, @NonNull TextView tvCenterDataUnit1, @NonNull TextView tvCenterDataUnit2, @NonNull TextView tvCenterDataUnit3, @NonNull TextView tvCenterDataValue1, @NonNull TextView tvCenterDataValue2, @NonNull TextView tvCenterDataValue3, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.countText = countText;
    this.encourage1Text = encourage1Text;
    this.encourage2Text = encourage2Text;
    this.freeLayout = freeLayout;
    this.ivCenterDataIcon1 = ivCenterDataIcon1;
    this.ivCenterDataIcon2 = ivCenterDataIcon2;
    this.ivCenterDataIcon3 = ivCenterDataIcon3;
    this.ivModeIcon = ivModeIcon;
    this.ivTargetComplete = ivTargetComplete;
    this.targetLabelText = targetLabelText;
    this.targetLayout = targetLayout;
    this.targetValueText = targetValueText;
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
    this.valueText = valueText;
  }

  /**
   * Satisfies ViewBinding with a LinearLayout return, so callers get the root already typed.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching. The returned root has no container yet and no
   * parent-derived layout parameters.
   */
  @NonNull
  public static FragmentPhilipsKettlebellsSportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhilipsKettlebellsSportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout parameters from it. Keeping
    // attachToRoot false makes inflate return the layout root, which bind then casts and searches.
    View root = inflater.inflate(R.layout.fragment_philips_kettlebells_sport, parent, false);
    // Attaching happens after inflation and only when requested. With attachToParent true, a null
    // parent fails at parent.addView with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhilipsKettlebellsSportBinding bind(@NonNull View rootView) {
    // Assigned before every lookup and read after the block, so on failure it still names the view
    // that was not found.
    int id;
    // Each of the 23 lookups is tried in alphabetical ID order, from count_text to value_text. The
    // first null breaks out of the whole block, so lookups after it never run.
    missingId: {
      id = R.id.count_text;
      // findChildViewById searches beneath rootView for this ID. A null result means the layout
      // lacks the view, and control jumps to the error code below.
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.encourage1_text;
      TextView encourage1Text = ViewBindings.findChildViewById(rootView, id);
      if (encourage1Text == null) {
        break missingId;
      }

      id = R.id.encourage2_text;
      TextView encourage2Text = ViewBindings.findChildViewById(rootView, id);
      if (encourage2Text == null) {
        break missingId;
      }

      id = R.id.free_layout;
      LinearLayout freeLayout = ViewBindings.findChildViewById(rootView, id);
      if (freeLayout == null) {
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

      id = R.id.target_label_text;
      TextView targetLabelText = ViewBindings.findChildViewById(rootView, id);
      if (targetLabelText == null) {
        break missingId;
      }

      id = R.id.target_layout;
      LinearLayout targetLayout = ViewBindings.findChildViewById(rootView, id);
      if (targetLayout == null) {
        break missingId;
      }

      id = R.id.target_value_text;
      TextView targetValueText = ViewBindings.findChildViewById(rootView, id);
      if (targetValueText == null) {
        break missingId;
      }

      id = R.id.top_progress;
      // The assignment casts the found view to the custom round type, so the view under
      // top_progress must be of that type or ClassCastException is thrown here.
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

      id = R.id.value_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // Runs only when every lookup returned a view. The root cast assumes the layout's top
      // element is a LinearLayout and throws ClassCastException otherwise.
      return new FragmentPhilipsKettlebellsSportBinding((LinearLayout) rootView, countText, encourage1Text, encourage2Text, freeLayout, ivCenterDataIcon1, ivCenterDataIcon2, ivCenterDataIcon3, ivModeIcon, ivTargetComplete, targetLabelText, targetLayout, targetValueText, topProgress, tvCenterDataType1, tvCenterDataType2, tvCenterDataType3, tvCenterDataUnit1, tvCenterDataUnit2, tvCenterDataUnit3, tvCenterDataValue1, tvCenterDataValue2, tvCenterDataValue3, valueText);
    }
    // Translates the failing ID into its full resource name, for example
    // com.branenex.client:id/value_text when the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    // Raised for the first absent view only. No binding object exists when this is thrown, so no
    // caller ever sees an incomplete one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
