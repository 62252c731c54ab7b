package com.branenex.client.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branenex.client.R;

/**
 * Holds typed references to the required children of a LinearLayout root. Instances come only from
 * bind, so every field is non-null once constructed.
 */
public final class FragmentBodyFocusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IncludeQuestionHeaderBinding questionHeader;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final ImageView thirdIcon;

  @NonNull
  public final ImageView fourthIcon;

  @NonNull
  public final ImageView fifthIcon;

  @NonNull
  public final ImageView sixthIcon;

  @NonNull
  public final ImageView seventhIcon;

  @NonNull
  public final ImageView eighthIcon;

  @NonNull
  public final RelativeLayout firstPanel;

  @NonNull
  public final RelativeLayout secondPanel;

  @NonNull
  public final LinearLayout thirdPanel;

  @NonNull
  public final LinearLayout fourthPanel;

  @NonNull
  public final LinearLayout fifthPanel;

  @NonNull
  public final LinearLayout sixthPanel;

  @NonNull
  public final LinearLayout seventhPanel;

  @NonNull
  public final ImageView ninthIcon;

  @NonNull
  public final ImageView tenthIcon;

  @NonNull
  public final ImageView eleventhIcon;

  @NonNull
  public final ImageView twelfthIcon;

  @NonNull
  public final ImageView thirteenthIcon;

  @NonNull
  public final TextView titleOne;

  @NonNull
  public final TextView titleTwo;

  @NonNull
  public final TextView titleThree;

  @NonNull
  public final TextView titleFour;

  @NonNull
  public final TextView valueOne;

  @NonNull
  public final TextView valueTwo;

  /**
   * Private, so the only way to get an instance is bind, which checks each child before calling
   * here.
   */
  private FragmentBodyFocusBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeQuestionHeaderBinding questionHeader, @NonNull ImageView firstIcon,
      @NonNull ImageView secondIcon, @NonNull ImageView thirdIcon, @NonNull ImageView fourthIcon,
      @NonNull ImageView fifthIcon, @NonNull ImageView sixthIcon, @NonNull ImageView seventhIcon,
      @NonNull ImageView eighthIcon, @NonNull RelativeLayout firstPanel,
      @NonNull RelativeLayout secondPanel, @NonNull LinearLayout thirdPanel,
      @NonNull LinearLayout fourthPanel, @NonNull LinearLayout fifthPanel,
      @NonNull LinearLayout sixthPanel, @NonNull LinearLayout seventhPanel,
      @NonNull ImageView ninthIcon, @NonNull ImageView tenthIcon, @NonNull ImageView eleventhIcon,
      @NonNull ImageView twelfthIcon, @NonNull ImageView thirteenthIcon, @NonNull TextView titleOne,
      @NonNull TextView titleTwo, @NonNull TextView titleThree, @NonNull TextView titleFour,
      @NonNull TextView valueOne, @NonNull TextView valueTwo) {
    this.rootView = rootView;
    this.questionHeader = questionHeader;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.thirdIcon = thirdIcon;
    this.fourthIcon = fourthIcon;
    this.fifthIcon = fifthIcon;
    this.sixthIcon = sixthIcon;
    this.seventhIcon = seventhIcon;
    this.eighthIcon = eighthIcon;
    this.firstPanel = firstPanel;
    this.secondPanel = secondPanel;
    this.thirdPanel = thirdPanel;
    this.fourthPanel = fourthPanel;
    this.fifthPanel = fifthPanel;
    this.sixthPanel = sixthPanel;
    this.seventhPanel = seventhPanel;
    this.ninthIcon = ninthIcon;
    this.tenthIcon = tenthIcon;
    this.eleventhIcon = eleventhIcon;
    this.twelfthIcon = twelfthIcon;
    this.thirteenthIcon = thirteenthIcon;
    this.titleOne = titleOne;
    this.titleTwo = titleTwo;
    this.titleThree = titleThree;
    this.titleFour = titleFour;
    this.valueOne = valueOne;
    this.valueTwo = valueTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Throws NullPointerException naming the first required ID that has no matching descendant. The
   * cast of rootView to LinearLayout assumes the caller passes the root of this layout; any other
   * type fails with ClassCastException.
   */
  @NonNull
  public static FragmentBodyFocusBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Every failed lookup breaks out of this block with id still holding the ID that failed, which
    // the code after the block turns into the error message.
    missingId: {
      id = R.id.question_header;
      View questionHeader = ViewBindings.findChildViewById(rootView, id);
      if (questionHeader == null) {
        break missingId;
      }
      // The header's own children are bound here, so a header missing its required views fails
      // inside IncludeQuestionHeaderBinding.bind before the remaining lookups run.
      IncludeQuestionHeaderBinding binding_questionHeader = IncludeQuestionHeaderBinding.bind(questionHeader);
      id = R.id.first_icon;
      ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = R.id.second_icon;
      ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = R.id.third_icon;
      ImageView thirdIcon = ViewBindings.findChildViewById(rootView, id);
      if (thirdIcon == null) {
        break missingId;
      }

      id = R.id.fourth_icon;
      ImageView fourthIcon = ViewBindings.findChildViewById(rootView, id);
      if (fourthIcon == null) {
        break missingId;
      }

      id = R.id.fifth_icon;
      ImageView fifthIcon = ViewBindings.findChildViewById(rootView, id);
      if (fifthIcon == null) {
        break missingId;
      }

      id = R.id.sixth_icon;
      ImageView sixthIcon = ViewBindings.findChildViewById(rootView, id);
      if (sixthIcon == null) {
        break missingId;
      }

      id = R.id.seventh_icon;
      ImageView seventhIcon = ViewBindings.findChildViewById(rootView, id);
      if (seventhIcon == null) {
        break missingId;
      }

      id = R.id.eighth_icon;
      ImageView eighthIcon = ViewBindings.findChildViewById(rootView, id);
      if (eighthIcon == null) {
        break missingId;
      }

      // The first two panels are looked up as RelativeLayout and the rest as LinearLayout.
      // Changing a panel's type in the layout without changing it here gives a ClassCastException
      // rather than the missing-view error.
      id = R.id.first_panel;
      RelativeLayout firstPanel = ViewBindings.findChildViewById(rootView, id);
      if (firstPanel == null) {
        break missingId;
      }

      id = R.id.second_panel;
      RelativeLayout secondPanel = ViewBindings.findChildViewById(rootView, id);
      if (secondPanel == null) {
        break missingId;
      }

      id = R.id.third_panel;
      LinearLayout thirdPanel = ViewBindings.findChildViewById(rootView, id);
      if (thirdPanel == null) {
        break missingId;
      }

      id = R.id.fourth_panel;
      LinearLayout fourthPanel = ViewBindings.findChildViewById(rootView, id);
      if (fourthPanel == null) {
        break missingId;
      }

      id = R.id.fifth_panel;
      LinearLayout fifthPanel = ViewBindings.findChildViewById(rootView, id);
      if (fifthPanel == null) {
        break missingId;
      }

      id = R.id.sixth_panel;
      LinearLayout sixthPanel = ViewBindings.findChildViewById(rootView, id);
      if (sixthPanel == null) {
        break missingId;
      }

      id = R.id.seventh_panel;
      LinearLayout seventhPanel = ViewBindings.findChildViewById(rootView, id);
      if (seventhPanel == null) {
        break missingId;
      }

      // The ninth to thirteenth icons are looked up after the panels. The order only decides which
      // ID is reported when several are absent.
      id = R.id.ninth_icon;
      ImageView ninthIcon = ViewBindings.findChildViewById(rootView, id);
      if (ninthIcon == null) {
        break missingId;
      }

      id = R.id.tenth_icon;
      ImageView tenthIcon = ViewBindings.findChildViewById(rootView, id);
      if (tenthIcon == null) {
        break missingId;
      }

      id = R.id.eleventh_icon;
      ImageView eleventhIcon = ViewBindings.findChildViewById(rootView, id);
      if (eleventhIcon == null) {
        break missingId;
      }

      id = R.id.twelfth_icon;
      ImageView twelfthIcon = ViewBindings.findChildViewById(rootView, id);
      if (twelfthIcon == null) {
        break missingId;
      }

      id = R.id.thirteenth_icon;
      ImageView thirteenthIcon = ViewBindings.findChildViewById(rootView, id);
      if (thirteenthIcon == null) {
        break missingId;
      }

      id = R.id.title_one;
      TextView titleOne = ViewBindings.findChildViewById(rootView, id);
      if (titleOne == null) {
        break missingId;
      }

      id = R.id.title_two;
      TextView titleTwo = ViewBindings.findChildViewById(rootView, id);
      if (titleTwo == null) {
        break missingId;
      }

      id = R.id.title_three;
      TextView titleThree = ViewBindings.findChildViewById(rootView, id);
      if (titleThree == null) {
        break missingId;
      }

      id = R.id.title_four;
      TextView titleFour = ViewBindings.findChildViewById(rootView, id);
      if (titleFour == null) {
        break missingId;
      }

      id = R.id.value_one;
      TextView valueOne = ViewBindings.findChildViewById(rootView, id);
      if (valueOne == null) {
        break missingId;
      }

      id = R.id.value_two;
      TextView valueTwo = ViewBindings.findChildViewById(rootView, id);
      if (valueTwo == null) {
        break missingId;
      }

      return new FragmentBodyFocusBinding((LinearLayout) rootView, binding_questionHeader,
          firstIcon, secondIcon, thirdIcon, fourthIcon, fifthIcon, sixthIcon, seventhIcon,
          eighthIcon, firstPanel, secondPanel, thirdPanel, fourthPanel, fifthPanel, sixthPanel,
          seventhPanel, ninthIcon, tenthIcon, eleventhIcon, twelfthIcon, thirteenthIcon, titleOne,
          titleTwo, titleThree, titleFour, valueOne, valueTwo);
    }
    // getResourceName throws Resources.NotFoundException if id is not a resource in this package's
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
