/*
 * Holds typed references to twenty-five child views of an inflated layout whose root is a
 * ConstraintLayout: a nested ConstraintLayout, a RecyclerView, seven pairs of a plain View and a
 * TextView label, and nine further TextViews. The constructor is private, so bind is the only way
 * to get an instance. It looks up each child under the given root in a fixed order, stops at the
 * first one missing and throws a NullPointerException carrying that view's resource name.
 * Otherwise it passes every child to the constructor, and getRoot returns the root for the
 * ViewBinding contract.
 */
package com.branenex.client.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media.R;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemHomeIndexLiveTableLayoutBinding implements ViewBinding {
  /**
   * The view bind was called with, kept private and handed out only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  /**
   * The seven divider fields are typed as plain View, so only View methods are available on them
   * without a cast; each has a TextView label field resolved in the same pass.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView dividerLabel;

  @NonNull
  public final View dividerB;

  @NonNull
  public final TextView dividerBLabel;

  @NonNull
  public final TextView amountText;

  /**
   * Bound from the same resource id as the recyclerView field of
   * ItemHomeIndexFitnessTargetLayoutBinding, so both layouts use that id for their list.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final View dividerC;

  @NonNull
  public final TextView dividerCLabel;

  @NonNull
  public final View dividerD;

  @NonNull
  public final TextView dividerDLabel;

  @NonNull
  public final View dividerE;

  @NonNull
  public final TextView dividerELabel;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View dividerF;

  @NonNull
  public final TextView dividerFLabel;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView unitText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final View dividerG;

  @NonNull
  public final TextView dividerGLabel;

  /**
   * Every child arrives already resolved and non-null. bind passes them by position and many share
   * the type TextView or View, so a change in this parameter order would still compile but point
   * fields at the wrong views.
   */
  private ItemHomeIndexLiveTableLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull View divider, @NonNull TextView dividerLabel,
      @NonNull View dividerB, @NonNull TextView dividerBLabel, @NonNull TextView amountText,
      @NonNull RecyclerView list, @NonNull View dividerC, @NonNull TextView dividerCLabel,
      @NonNull View dividerD, @NonNull TextView dividerDLabel, @NonNull View dividerE,
      @NonNull TextView dividerELabel, @NonNull TextView titleText, @NonNull View dividerF,
      @NonNull TextView dividerFLabel, @NonNull TextView countText, @NonNull TextView labelText,
      @NonNull TextView statusText, @NonNull TextView subtitleText, @NonNull TextView timeText,
      @NonNull TextView unitText, @NonNull TextView valueText, @NonNull View dividerG,
      @NonNull TextView dividerGLabel) {
    this.rootView = rootView;
    this.container = container;
    this.divider = divider;
    this.dividerLabel = dividerLabel;
    this.dividerB = dividerB;
    this.dividerBLabel = dividerBLabel;
    this.amountText = amountText;
    this.list = list;
    this.dividerC = dividerC;
    this.dividerCLabel = dividerCLabel;
    this.dividerD = dividerD;
    this.dividerDLabel = dividerDLabel;
    this.dividerE = dividerE;
    this.dividerELabel = dividerELabel;
    this.titleText = titleText;
    this.dividerF = dividerF;
    this.dividerFLabel = dividerFLabel;
    this.countText = countText;
    this.labelText = labelText;
    this.statusText = statusText;
    this.subtitleText = subtitleText;
    this.timeText = timeText;
    this.unitText = unitText;
    this.valueText = valueText;
    this.dividerG = dividerG;
    this.dividerGLabel = dividerGLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Children are checked in the order written, so only the first missing one is reported. For
   * example, if amountText is absent, id still holds its resource id when the block is left, and
   * the exception message ends with that resource's name even if later views are also missing.
   */
  @NonNull
  public static ItemHomeIndexLiveTableLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can name it in the exception.
    int id;
    // Labeled block used as a forward jump: each null check breaks out to the throw below, and a
    // complete pass exits only through the return.
    missingId: {
      id = 2131297142;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = 2131297471;
      // findChildViewById searches below rootView and returns a generic result, so the declared
      // type of the local variable decides what the view is treated as; a child of a different
      // class would fail at this assignment with ClassCastException.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131297473;
      TextView dividerLabel = ViewBindings.findChildViewById(rootView, id);
      if (dividerLabel == null) {
        break missingId;
      }

      id = 2131298688;
      View dividerB = ViewBindings.findChildViewById(rootView, id);
      if (dividerB == null) {
        break missingId;
      }

      id = 2131298690;
      TextView dividerBLabel = ViewBindings.findChildViewById(rootView, id);
      if (dividerBLabel == null) {
        break missingId;
      }

      id = 2131298700;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = 2131299362;
      // Same numeric id as the fitness target binding's recyclerView lookup.
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = 2131299638;
      View dividerC = ViewBindings.findChildViewById(rootView, id);
      if (dividerC == null) {
        break missingId;
      }

      id = 2131299640;
      TextView dividerCLabel = ViewBindings.findChildViewById(rootView, id);
      if (dividerCLabel == null) {
        break missingId;
      }

      id = 2131299955;
      View dividerD = ViewBindings.findChildViewById(rootView, id);
      if (dividerD == null) {
        break missingId;
      }

      id = 2131299957;
      TextView dividerDLabel = ViewBindings.findChildViewById(rootView, id);
      if (dividerDLabel == null) {
        break missingId;
      }

      id = 2131300061;
      View dividerE = ViewBindings.findChildViewById(rootView, id);
      if (dividerE == null) {
        break missingId;
      }

      id = 2131300063;
      TextView dividerELabel = ViewBindings.findChildViewById(rootView, id);
      if (dividerELabel == null) {
        break missingId;
      }

      // Uses R.id.title from the androidx.media R class rather than a numeric literal, as the
      // fitness target and living course bindings also do.
      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131300144;
      View dividerF = ViewBindings.findChildViewById(rootView, id);
      if (dividerF == null) {
        break missingId;
      }

      id = 2131300146;
      TextView dividerFLabel = ViewBindings.findChildViewById(rootView, id);
      if (dividerFLabel == null) {
        break missingId;
      }

      id = 2131301271;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = 2131301273;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = 2131301320;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = 2131301321;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131301322;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = 2131301323;
      TextView unitText = ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      id = 2131301324;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = 2131301336;
      View dividerG = ViewBindings.findChildViewById(rootView, id);
      if (dividerG == null) {
        break missingId;
      }

      id = 2131301338;
      TextView dividerGLabel = ViewBindings.findChildViewById(rootView, id);
      if (dividerGLabel == null) {
        break missingId;
      }

      // All twenty-five lookups have succeeded by this point; the cast still throws
      // ClassCastException if the root itself is not a ConstraintLayout.
      return new ItemHomeIndexLiveTableLayoutBinding((ConstraintLayout) rootView, container,
          divider, dividerLabel, dividerB, dividerBLabel, amountText, list, dividerC,
          dividerCLabel, dividerD, dividerDLabel, dividerE, dividerELabel, titleText, dividerF,
          dividerFLabel, countText, labelText, statusText, subtitleText, timeText, unitText,
          valueText, dividerG, dividerGLabel);
    }
    // Reached only through a break. getResourceName turns the failing id into its full resource
    // name for the message, and would itself throw Resources.NotFoundException if the root's
    // resources do not know that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
