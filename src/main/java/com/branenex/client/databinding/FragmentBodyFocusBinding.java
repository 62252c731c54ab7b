/*
 * Holds typed references to the views of a layout whose root is a LinearLayout, gathered in one
 * pass by bind. bind walks a fixed list of child IDs under the given root and stops at the first
 * one that is absent. When every view is found, it passes them all to the private constructor,
 * together with a nested IncludeQuestionHeaderBinding for the header include. The resulting object
 * does not change: every field is final and set exactly once, and getRoot hands back the same root
 * view that bind received.
 */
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
 * Implements ViewBinding, so generic code can reach the inflated hierarchy through getRoot without
 * knowing the concrete layout type.
 */
public final class FragmentBodyFocusBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type narrows ViewBinding's View to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not a raw view but a child binding built from the included header view, so the header's own
   * children are reached through it.
   */
  @NonNull
  public final IncludeQuestionHeaderBinding questionHeader;

  /**
   * The eight icons are bound to first_icon through eighth_icon, in that order.
   */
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

  /**
   * Both panels are RelativeLayouts. bind assigns each lookup to a typed local, so a view of
   * another type under these IDs fails with ClassCastException.
   */
  @NonNull
  public final RelativeLayout firstPanel;

  @NonNull
  public final RelativeLayout secondPanel;

  /**
   * selectItem1 through selectItem5 are filled from the IDs third_panel through seventh_panel, one
   * to one in that order.
   */
  @NonNull
  public final LinearLayout selectItem1;

  @NonNull
  public final LinearLayout selectItem2;

  @NonNull
  public final LinearLayout selectItem3;

  @NonNull
  public final LinearLayout selectItem4;

  @NonNull
  public final LinearLayout selectItem5;

  /**
   * selectItemIcon1 through selectItemIcon5 come from ninth_icon through thirteenth_icon, in
   * order.
   */
  @NonNull
  public final ImageView selectItemIcon1;

  @NonNull
  public final ImageView selectItemIcon2;

  @NonNull
  public final ImageView selectItemIcon3;

  @NonNull
  public final ImageView selectItemIcon4;

  @NonNull
  public final ImageView selectItemIcon5;

  /**
   * selectItemText1 to selectItemText4 come from title_one to title_four, while selectItemText5
   * comes from value_one.
   */
  @NonNull
  public final TextView selectItemText1;

  @NonNull
  public final TextView selectItemText2;

  @NonNull
  public final TextView selectItemText3;

  @NonNull
  public final TextView selectItemText4;

  @NonNull
  public final TextView selectItemText5;

  /**
   * Bound to value_two, the last ID bind checks, so it is looked up only after every other view
   * has been found.
   */
  @NonNull
  public final TextView valueTwo;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null. The parameter order must match the argument order in bind's return statement; many
   * parameters share a type, so a swap would still compile.
   */
  private FragmentBodyFocusBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeQuestionHeaderBinding questionHeader, @NonNull ImageView firstIcon,
      @NonNull ImageView secondIcon, @NonNull ImageView thirdIcon, @NonNull ImageView fourthIcon,
      @NonNull ImageView fifthIcon, @NonNull ImageView sixthIcon, @NonNull ImageView seventhIcon,
      @NonNull ImageView eighthIcon, @NonNull RelativeLayout firstPanel,
      @NonNull RelativeLayout secondPanel, @NonNull LinearLayout selectItem1,
      @NonNull LinearLayout selectItem2, @NonNull LinearLayout selectItem3,
      @NonNull LinearLayout selectItem4, @NonNull LinearLayout selectItem5,
      @NonNull ImageView selectItemIcon1, @NonNull ImageView selectItemIcon2, @NonNull ImageView selectItemIcon3,
      @NonNull ImageView selectItemIcon4, @NonNull ImageView selectItemIcon5, @NonNull TextView selectItemText1,
      @NonNull TextView selectItemText2, @NonNull TextView selectItemText3, @NonNull TextView selectItemText4,
      @NonNull TextView selectItemText5, @NonNull TextView valueTwo) {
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
    this.selectItem1 = selectItem1;
    this.selectItem2 = selectItem2;
    this.selectItem3 = selectItem3;
    this.selectItem4 = selectItem4;
    this.selectItem5 = selectItem5;
    this.selectItemIcon1 = selectItemIcon1;
    this.selectItemIcon2 = selectItemIcon2;
    this.selectItemIcon3 = selectItemIcon3;
    this.selectItemIcon4 = selectItemIcon4;
    this.selectItemIcon5 = selectItemIcon5;
    this.selectItemText1 = selectItemText1;
    this.selectItemText2 = selectItemText2;
    this.selectItemText3 = selectItemText3;
    this.selectItemText4 = selectItemText4;
    this.selectItemText5 = selectItemText5;
    this.valueTwo = valueTwo;
  }

  /**
   * Returns the root passed to bind, already narrowed to LinearLayout by the cast there.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Nothing is inflated here: the caller supplies an inflated root whose descendants must include
   * every listed ID. On success it returns a new binding; on the first missing view it throws
   * NullPointerException instead of returning null.
   */
  @NonNull
  public static FragmentBodyFocusBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The labelled block acts as a forward jump: any break skips the return and reaches the error
    // code, with id still holding the ID that failed. For example, if second_icon is absent,
    // question_header and first_icon succeed, id is left at R.id.second_icon, and the message
    // names that ID.
    missingId: {
      id = R.id.question_header;
      // Looked up as a plain View, because only the nested binding needs its children.
      View questionHeader = ViewBindings.findChildViewById(rootView, id);
      if (questionHeader == null) {
        break missingId;
      }
      // The header is wrapped immediately, so whatever IncludeQuestionHeaderBinding.bind does with
      // that view happens before the remaining lookups.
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
      LinearLayout selectItem1 = ViewBindings.findChildViewById(rootView, id);
      if (selectItem1 == null) {
        break missingId;
      }

      id = R.id.fourth_panel;
      LinearLayout selectItem2 = ViewBindings.findChildViewById(rootView, id);
      if (selectItem2 == null) {
        break missingId;
      }

      id = R.id.fifth_panel;
      LinearLayout selectItem3 = ViewBindings.findChildViewById(rootView, id);
      if (selectItem3 == null) {
        break missingId;
      }

      id = R.id.sixth_panel;
      LinearLayout selectItem4 = ViewBindings.findChildViewById(rootView, id);
      if (selectItem4 == null) {
        break missingId;
      }

      id = R.id.seventh_panel;
      LinearLayout selectItem5 = ViewBindings.findChildViewById(rootView, id);
      if (selectItem5 == null) {
        break missingId;
      }

      id = R.id.ninth_icon;
      ImageView selectItemIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (selectItemIcon1 == null) {
        break missingId;
      }

      id = R.id.tenth_icon;
      ImageView selectItemIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (selectItemIcon2 == null) {
        break missingId;
      }

      id = R.id.eleventh_icon;
      ImageView selectItemIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (selectItemIcon3 == null) {
        break missingId;
      }

      id = R.id.twelfth_icon;
      ImageView selectItemIcon4 = ViewBindings.findChildViewById(rootView, id);
      if (selectItemIcon4 == null) {
        break missingId;
      }

      id = R.id.thirteenth_icon;
      ImageView selectItemIcon5 = ViewBindings.findChildViewById(rootView, id);
      if (selectItemIcon5 == null) {
        break missingId;
      }

      id = R.id.title_one;
      TextView selectItemText1 = ViewBindings.findChildViewById(rootView, id);
      if (selectItemText1 == null) {
        break missingId;
      }

      id = R.id.title_two;
      TextView selectItemText2 = ViewBindings.findChildViewById(rootView, id);
      if (selectItemText2 == null) {
        break missingId;
      }

      id = R.id.title_three;
      TextView selectItemText3 = ViewBindings.findChildViewById(rootView, id);
      if (selectItemText3 == null) {
        break missingId;
      }

      id = R.id.title_four;
      TextView selectItemText4 = ViewBindings.findChildViewById(rootView, id);
      if (selectItemText4 == null) {
        break missingId;
      }

      id = R.id.value_one;
      TextView selectItemText5 = ViewBindings.findChildViewById(rootView, id);
      if (selectItemText5 == null) {
        break missingId;
      }

      id = R.id.value_two;
      TextView valueTwo = ViewBindings.findChildViewById(rootView, id);
      if (valueTwo == null) {
        break missingId;
      }

      // All views were found. The cast assumes the root is a LinearLayout and throws
      // ClassCastException otherwise.
      return new FragmentBodyFocusBinding((LinearLayout) rootView, binding_questionHeader,
          firstIcon, secondIcon, thirdIcon, fourthIcon, fifthIcon, sixthIcon, seventhIcon,
          eighthIcon, firstPanel, secondPanel, selectItem1, selectItem2, selectItem3, selectItem4,
          selectItem5, selectItemIcon1, selectItemIcon2, selectItemIcon3, selectItemIcon4, selectItemIcon5, selectItemText1,
          selectItemText2, selectItemText3, selectItemText4, selectItemText5, valueTwo);
    }
    // getResourceName turns the numeric ID into its full resource name, in the form
    // package:id/entry, so the message is readable. It throws Resources.NotFoundException if the
    // ID has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing view raises the same exception type, so callers can tell which view failed
    // only from the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
