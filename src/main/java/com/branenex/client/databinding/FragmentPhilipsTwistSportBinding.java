/*
 * Holds typed references to the views of one inflated layout whose root is a LinearLayout, so
 * callers reach its children as fields instead of searching by id. inflate builds the view tree
 * from a fixed layout resource and hands its root to bind, which looks up each required child in a
 * fixed order and passes them all to the private constructor. The constructor also looks up
 * thirteen more views by itself and stores a second reference to the round view. All view fields
 * are final and set once, so a binding reflects only the tree it was built from and must be
 * rebuilt for a new tree.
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

public final class FragmentPhilipsTwistSportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ImageView thirdImage;

  @NonNull
  public final ImageView fourthImage;

  @NonNull
  public final ImageView fifthImage;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final LinearLayout centerLayout;

  /**
   * Refers to the root LinearLayout itself, not to a separate child, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final PhilipsRoundView roundView;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final TextView textFour;

  @NonNull
  public final TextView textFive;

  @NonNull
  public final TextView textSix;

  @NonNull
  public final TextView textSeven;

  @NonNull
  public final TextView textEight;

  @NonNull
  public final TextView textNine;

  @NonNull
  public final TextView textTen;

  @NonNull
  public final TextView textEleven;

  @NonNull
  public final TextView textTwelve;

  @NonNull
  public final TextView textThirteen;

  @NonNull
  public final TextView textFourteen;

  @NonNull
  public final TextView textFifteen;

  @NonNull
  public final TextView textSixteen;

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
   * Only bind calls this constructor, after every argument has passed its null check; the
   * parameter order here must match the argument order bind uses, since many parameters share a
   * type and a swap would still compile.
   */
  private FragmentPhilipsTwistSportBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageView firstImage,
      @NonNull ImageView secondImage, @NonNull ImageView thirdImage, @NonNull ImageView fourthImage,
      @NonNull ImageView fifthImage, @NonNull LinearLayout leftLayout,
      @NonNull LinearLayout centerLayout, @NonNull LinearLayout linearLayout2,
      @NonNull PhilipsRoundView roundView, @NonNull TextView textOne,
      @NonNull TextView textTwo, @NonNull TextView textThree, @NonNull TextView textFour,
      @NonNull TextView textFive, @NonNull TextView textSix, @NonNull TextView textSeven,
      @NonNull TextView textEight, @NonNull TextView textNine, @NonNull TextView textTen,
      @NonNull TextView textEleven, @NonNull TextView textTwelve, @NonNull TextView textThirteen,
      @NonNull TextView textFourteen, @NonNull TextView textFifteen,
      @NonNull TextView textSixteen) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.fourthImage = fourthImage;
    this.fifthImage = fifthImage;
    this.leftLayout = leftLayout;
    this.centerLayout = centerLayout;
    this.linearLayout2 = linearLayout2;
    this.roundView = roundView;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.textFour = textFour;
    this.textFive = textFive;
    this.textSix = textSix;
    this.textSeven = textSeven;
    this.textEight = textEight;
    this.textNine = textNine;
    this.textTen = textTen;
    this.textEleven = textEleven;
    this.textTwelve = textTwelve;
    this.textThirteen = textThirteen;
    this.textFourteen = textFourteen;
    this.textFifteen = textFifteen;
    this.textSixteen = textSixteen;
    // These thirteen views are not passed in by bind: the constructor finds them with plain
    // findViewById on the root, so they sit outside the sequence of required-view checks in bind.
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

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params generated
   * from a parent.
   */
  @NonNull
  public static FragmentPhilipsTwistSportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout resource is fixed, so this factory always builds the same tree; the result goes
   * through bind, so a missing child throws just as it would for a view the caller supplies.
   */
  @NonNull
  public static FragmentPhilipsTwistSportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and adds the view afterwards, so the returned root
    // is the inflated layout itself rather than the parent; bind needs that because it casts the
    // root to LinearLayout.
    View root = inflater.inflate(2131493301, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each required child is searched for under rootView in declaration order, and the first one not
   * found ends the search with its id still held in id. For example, if the first four lookups
   * succeed and fourthImage is absent, id was last set to the fourthImage id, so the exception
   * message names that resource. rootView must be a LinearLayout or the casts below throw
   * ClassCastException.
   */
  @NonNull
  public static FragmentPhilipsTwistSportBinding bind(@NonNull View rootView) {
    // id holds the first required view id that could not be found
    int id;
    // break missingId jumps to the code after this block, which therefore runs only when a view is
    // missing; the successful path returns from inside the block.
    missingId: {
      id = 2131296791;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = 2131297748;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = 2131297749;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = 2131297750;
      ImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      id = 2131297856;
      ImageView fourthImage = ViewBindings.findChildViewById(rootView, id);
      if (fourthImage == null) {
        break missingId;
      }

      id = 2131297965;
      ImageView fifthImage = ViewBindings.findChildViewById(rootView, id);
      if (fifthImage == null) {
        break missingId;
      }

      id = 2131298306;
      LinearLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = 2131298354;
      LinearLayout centerLayout = ViewBindings.findChildViewById(rootView, id);
      if (centerLayout == null) {
        break missingId;
      }

      // This is the root itself, not a child, so it needs no lookup and no null check.
      LinearLayout linearLayout2 = (LinearLayout) rootView;

      id = 2131300113;
      PhilipsRoundView roundView = ViewBindings.findChildViewById(rootView, id);
      if (roundView == null) {
        break missingId;
      }

      id = 2131300217;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = 2131300218;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = 2131300219;
      TextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = 2131300221;
      TextView textFour = ViewBindings.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      id = 2131300222;
      TextView textFive = ViewBindings.findChildViewById(rootView, id);
      if (textFive == null) {
        break missingId;
      }

      id = 2131300223;
      TextView textSix = ViewBindings.findChildViewById(rootView, id);
      if (textSix == null) {
        break missingId;
      }

      id = 2131300225;
      TextView textSeven = ViewBindings.findChildViewById(rootView, id);
      if (textSeven == null) {
        break missingId;
      }

      id = 2131300226;
      TextView textEight = ViewBindings.findChildViewById(rootView, id);
      if (textEight == null) {
        break missingId;
      }

      id = 2131300227;
      TextView textNine = ViewBindings.findChildViewById(rootView, id);
      if (textNine == null) {
        break missingId;
      }

      id = 2131300493;
      TextView textTen = ViewBindings.findChildViewById(rootView, id);
      if (textTen == null) {
        break missingId;
      }

      id = 2131300494;
      TextView textEleven = ViewBindings.findChildViewById(rootView, id);
      if (textEleven == null) {
        break missingId;
      }

      id = 2131300513;
      TextView textTwelve = ViewBindings.findChildViewById(rootView, id);
      if (textTwelve == null) {
        break missingId;
      }

      id = 2131300515;
      TextView textThirteen = ViewBindings.findChildViewById(rootView, id);
      if (textThirteen == null) {
        break missingId;
      }

      id = 2131300583;
      TextView textFourteen = ViewBindings.findChildViewById(rootView, id);
      if (textFourteen == null) {
        break missingId;
      }

      id = 2131300871;
      TextView textFifteen = ViewBindings.findChildViewById(rootView, id);
      if (textFifteen == null) {
        break missingId;
      }

      id = 2131300873;
      TextView textSixteen = ViewBindings.findChildViewById(rootView, id);
      if (textSixteen == null) {
        break missingId;
      }

      // Every required view was found by this point; the root is cast once more for the first
      // argument, while linearLayout2 already holds the same object.
      return new FragmentPhilipsTwistSportBinding((LinearLayout) rootView, constraintLayout,
          firstImage, secondImage, thirdImage, fourthImage, fifthImage, leftLayout, centerLayout,
          linearLayout2, roundView, textOne, textTwo, textThree, textFour, textFive, textSix,
          textSeven, textEight, textNine, textTen, textEleven, textTwelve, textThirteen,
          textFourteen, textFifteen, textSixteen);
    }
    // getResourceName turns the numeric id into its resource name so the message is readable; it
    // throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
