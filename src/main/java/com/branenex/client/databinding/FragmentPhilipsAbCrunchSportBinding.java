/*
 * Binds a layout rooted at a LinearLayout to typed fields for five icons, two rows, a
 * PhilipsRoundView and sixteen labels, plus thirteen more views fetched inside the constructor.
 * inflate inflates the layout and passes its root to bind. bind checks twenty-five child ids in
 * order and throws a NullPointerException naming the first one that is absent. The root is also
 * exposed a second time as rootLayout, and roundView a second time as topProgress, so several
 * fields can refer to the same object.
 */
package com.branenex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branenex.client.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branenex.client.view.philips.widget.PhilipsRoundView;

public final class FragmentPhilipsAbCrunchSportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView iconOne;

  @NonNull
  public final ImageView iconTwo;

  @NonNull
  public final ImageView iconThree;

  @NonNull
  public final ImageView iconFour;

  @NonNull
  public final ImageView iconFive;

  @NonNull
  public final LinearLayout rowOne;

  @NonNull
  public final LinearLayout rowTwo;

  /**
   * Not found by id: bind fills it with the root cast to LinearLayout, so changes made through
   * rootLayout change the root itself.
   */
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Checked in bind like the other id-based views, so a layout without it makes bind throw;
   * topProgress then refers to this same instance.
   */
  @NonNull
  public final PhilipsRoundView roundView;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final TextView labelFive;

  @NonNull
  public final TextView labelSix;

  @NonNull
  public final TextView labelSeven;

  @NonNull
  public final TextView labelEight;

  @NonNull
  public final TextView labelNine;

  @NonNull
  public final TextView labelTen;

  @NonNull
  public final TextView labelEleven;

  @NonNull
  public final TextView labelTwelve;

  @NonNull
  public final TextView labelThirteen;

  @NonNull
  public final TextView labelFourteen;

  @NonNull
  public final TextView labelFifteen;

  @NonNull
  public final TextView labelSixteen;

  /**
   * This field and the twelve after it, up to ivTargetComplete, are not constructor parameters;
   * the constructor fills them from the root with findViewById.
   */
  @NonNull
  public final ImageView ivCenterDataIcon1;

  @NonNull
  public final ImageView ivCenterDataIcon2;

  @NonNull
  public final ImageView ivCenterDataIcon3;

  @NonNull
  public final TextView tvCenterDataType1;

  @NonNull
  public final TextView tvCenterDataType2;

  @NonNull
  public final TextView tvCenterDataType3;

  @NonNull
  public final TextView tvCenterDataValue1;

  @NonNull
  public final TextView tvCenterDataValue2;

  @NonNull
  public final TextView tvCenterDataValue3;

  @NonNull
  public final TextView tvCenterDataUnit1;

  @NonNull
  public final TextView tvCenterDataUnit2;

  @NonNull
  public final TextView tvCenterDataUnit3;

  @NonNull
  public final ImageView ivTargetComplete;

  /** Same view as roundView. */
  @NonNull
  public final PhilipsRoundView topProgress;

  /**
   * The twenty-six view parameters come from bind in its lookup order; the remaining fields are
   * resolved inside the body, after these assignments.
   */
  private FragmentPhilipsAbCrunchSportBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView iconOne,
      @NonNull ImageView iconTwo, @NonNull ImageView iconThree, @NonNull ImageView iconFour,
      @NonNull ImageView iconFive, @NonNull LinearLayout rowOne, @NonNull LinearLayout rowTwo,
      @NonNull LinearLayout rootLayout, @NonNull PhilipsRoundView roundView,
      @NonNull TextView labelOne, @NonNull TextView labelTwo, @NonNull TextView labelThree,
      @NonNull TextView labelFour, @NonNull TextView labelFive, @NonNull TextView labelSix,
      @NonNull TextView labelSeven, @NonNull TextView labelEight, @NonNull TextView labelNine,
      @NonNull TextView labelTen, @NonNull TextView labelEleven, @NonNull TextView labelTwelve,
      @NonNull TextView labelThirteen, @NonNull TextView labelFourteen,
      @NonNull TextView labelFifteen, @NonNull TextView labelSixteen) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.iconThree = iconThree;
    this.iconFour = iconFour;
    this.iconFive = iconFive;
    this.rowOne = rowOne;
    this.rowTwo = rowTwo;
    this.rootLayout = rootLayout;
    this.roundView = roundView;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.labelSix = labelSix;
    this.labelSeven = labelSeven;
    this.labelEight = labelEight;
    this.labelNine = labelNine;
    this.labelTen = labelTen;
    this.labelEleven = labelEleven;
    this.labelTwelve = labelTwelve;
    this.labelThirteen = labelThirteen;
    this.labelFourteen = labelFourteen;
    this.labelFifteen = labelFifteen;
    this.labelSixteen = labelSixteen;
    // Unlike the views handed in, these lookups use View.findViewById, which also matches the root
    // itself and searches the whole tree. These ids are not among bind's checks, so a layout
    // without them does not make bind throw.
    this.ivCenterDataIcon1 = rootView.findViewById(R.id.iv_center_data_icon1);
    this.ivCenterDataIcon2 = rootView.findViewById(R.id.iv_center_data_icon2);
    this.ivCenterDataIcon3 = rootView.findViewById(R.id.iv_center_data_icon3);
    this.tvCenterDataType1 = rootView.findViewById(R.id.tv_center_data_type1);
    this.tvCenterDataType2 = rootView.findViewById(R.id.tv_center_data_type2);
    this.tvCenterDataType3 = rootView.findViewById(R.id.tv_center_data_type3);
    this.tvCenterDataValue1 = rootView.findViewById(R.id.tv_center_data_value1);
    this.tvCenterDataValue2 = rootView.findViewById(R.id.tv_center_data_value2);
    this.tvCenterDataValue3 = rootView.findViewById(R.id.tv_center_data_value3);
    this.tvCenterDataUnit1 = rootView.findViewById(R.id.tv_center_data_unit1);
    this.tvCenterDataUnit2 = rootView.findViewById(R.id.tv_center_data_unit2);
    this.tvCenterDataUnit3 = rootView.findViewById(R.id.tv_center_data_unit3);
    this.ivTargetComplete = rootView.findViewById(R.id.iv_target_complete);
    this.topProgress = roundView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhilipsAbCrunchSportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller must add the returned root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhilipsAbCrunchSportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate gets attachToParent false so that it returns the layout root, not parent; parent
    // only supplies layout parameters.
    View root = inflater.inflate(2131493289, parent, false);
    // addView runs only when attachToParent is true, and parent must then not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhilipsAbCrunchSportBinding bind(@NonNull View rootView) {
    int id;
    // All twenty-five id checks share one exit: a failed check breaks out of this block to the
    // throw, with id still holding the value set for that check.
    missingId: {
      id = 2131296791;
      // findChildViewById looks among rootView's descendants and not at rootView itself, which is
      // why the root is taken separately below; assigning to a typed local throws
      // ClassCastException if the found view has a different class.
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131297748;
      ImageView iconOne = ViewBindings.findChildViewById(rootView, id);
      if (iconOne == null) {
        break missingId;
      }

      id = 2131297749;
      ImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
      if (iconTwo == null) {
        break missingId;
      }

      id = 2131297750;
      ImageView iconThree = ViewBindings.findChildViewById(rootView, id);
      if (iconThree == null) {
        break missingId;
      }

      id = 2131297856;
      ImageView iconFour = ViewBindings.findChildViewById(rootView, id);
      if (iconFour == null) {
        break missingId;
      }

      id = 2131297965;
      ImageView iconFive = ViewBindings.findChildViewById(rootView, id);
      if (iconFive == null) {
        break missingId;
      }

      id = 2131298306;
      LinearLayout rowOne = ViewBindings.findChildViewById(rootView, id);
      if (rowOne == null) {
        break missingId;
      }

      id = 2131298354;
      LinearLayout rowTwo = ViewBindings.findChildViewById(rootView, id);
      if (rowTwo == null) {
        break missingId;
      }

      // The root view is bound a second time as its own entry.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = 2131300113;
      PhilipsRoundView roundView = ViewBindings.findChildViewById(rootView, id);
      if (roundView == null) {
        break missingId;
      }

      // The labels are checked in ascending id order; for example, if labelSeven and labelTwelve
      // are both absent, the message names labelSeven's id.
      id = 2131300217;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = 2131300218;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = 2131300219;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = 2131300221;
      TextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = 2131300222;
      TextView labelFive = ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }

      id = 2131300223;
      TextView labelSix = ViewBindings.findChildViewById(rootView, id);
      if (labelSix == null) {
        break missingId;
      }

      id = 2131300225;
      TextView labelSeven = ViewBindings.findChildViewById(rootView, id);
      if (labelSeven == null) {
        break missingId;
      }

      id = 2131300226;
      TextView labelEight = ViewBindings.findChildViewById(rootView, id);
      if (labelEight == null) {
        break missingId;
      }

      id = 2131300227;
      TextView labelNine = ViewBindings.findChildViewById(rootView, id);
      if (labelNine == null) {
        break missingId;
      }

      id = 2131300493;
      TextView labelTen = ViewBindings.findChildViewById(rootView, id);
      if (labelTen == null) {
        break missingId;
      }

      id = 2131300494;
      TextView labelEleven = ViewBindings.findChildViewById(rootView, id);
      if (labelEleven == null) {
        break missingId;
      }

      id = 2131300513;
      TextView labelTwelve = ViewBindings.findChildViewById(rootView, id);
      if (labelTwelve == null) {
        break missingId;
      }

      id = 2131300515;
      TextView labelThirteen = ViewBindings.findChildViewById(rootView, id);
      if (labelThirteen == null) {
        break missingId;
      }

      id = 2131300583;
      TextView labelFourteen = ViewBindings.findChildViewById(rootView, id);
      if (labelFourteen == null) {
        break missingId;
      }

      id = 2131300871;
      TextView labelFifteen = ViewBindings.findChildViewById(rootView, id);
      if (labelFifteen == null) {
        break missingId;
      }

      id = 2131300873;
      TextView labelSixteen = ViewBindings.findChildViewById(rootView, id);
      if (labelSixteen == null) {
        break missingId;
      }

      // rootLayout is passed twice, once as the root returned by getRoot and once for the
      // rootLayout field. Because the cast happens right after rowTwo is checked, a root that is
      // not a LinearLayout fails with ClassCastException before roundView or any label is looked
      // up.
      return new FragmentPhilipsAbCrunchSportBinding(rootLayout, contentLayout, iconOne, iconTwo,
          iconThree, iconFour, iconFive, rowOne, rowTwo, rootLayout, roundView, labelOne,
          labelTwo, labelThree, labelFour, labelFive, labelSix, labelSeven, labelEight, labelNine,
          labelTen, labelEleven, labelTwelve, labelThirteen, labelFourteen, labelFifteen,
          labelSixteen);
    }
    // The numeric id becomes its resource name, so the message identifies the missing view by name
    // instead of by integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a partial binding, so any binding that exists has all
    // twenty-five checked views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
