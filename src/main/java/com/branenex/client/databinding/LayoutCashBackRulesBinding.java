/*
 * Wraps an already-inflated rules layout: its ConstraintLayout root, exposed again as
 * contentLayout, plus a nested ConstraintLayout, an ImageView, two ImageLoaderViews, a
 * LinearLayout, a RoundView and five TextViews. bind casts the root, then resolves the eleven
 * children by id in ascending order and stops at the first null. It turns that id into a resource
 * name for the thrown exception. Only bind calls the private constructor, so every binding holds
 * non-null views in final fields.
 */
package com.branenex.client.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branenex.client.widget.RoundView;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;

public final class LayoutCashBackRulesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * This is the same object as root, because bind passes the cast rootView for both.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout rulesLayout;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageLoaderView imageOne;

  @NonNull
  public final ImageLoaderView imageTwo;

  @NonNull
  public final LinearLayout ruleList;

  @NonNull
  public final RoundView badge;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView firstRuleText;

  @NonNull
  public final TextView secondRuleText;

  @NonNull
  public final TextView thirdRuleText;

  @NonNull
  public final TextView footerText;

  /**
   * Receives the root twice, as root and as contentLayout. The remaining arguments arrive in the
   * same order that bind looks them up.
   */
  private LayoutCashBackRulesBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout contentLayout, @NonNull ConstraintLayout rulesLayout,
      @NonNull ImageView closeIcon, @NonNull ImageLoaderView imageOne,
      @NonNull ImageLoaderView imageTwo, @NonNull LinearLayout ruleList, @NonNull RoundView badge,
      @NonNull TextView titleText, @NonNull TextView firstRuleText,
      @NonNull TextView secondRuleText, @NonNull TextView thirdRuleText,
      @NonNull TextView footerText) {
    this.root = root;
    this.contentLayout = contentLayout;
    this.rulesLayout = rulesLayout;
    this.closeIcon = closeIcon;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.ruleList = ruleList;
    this.badge = badge;
    this.titleText = titleText;
    this.firstRuleText = firstRuleText;
    this.secondRuleText = secondRuleText;
    this.thirdRuleText = thirdRuleText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutCashBackRulesBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by its resource name.
    int id;
    missingId: {
      // The cast comes first, so a root of the wrong type throws ClassCastException before any
      // child is searched for.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // Each break leaves id at the lookup that failed. With the first six children found and
      // 2131300211 absent, the exception names the resource for 2131300211.
      id = 2131296782;
      ConstraintLayout rulesLayout = ViewBindings.findChildViewById(rootView, id);
      if (rulesLayout == null) {
        break missingId;
      }

      id = 2131297746;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = 2131298002;
      ImageLoaderView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = 2131298015;
      ImageLoaderView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = 2131298339;
      LinearLayout ruleList = ViewBindings.findChildViewById(rootView, id);
      if (ruleList == null) {
        break missingId;
      }

      id = 2131299561;
      RoundView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = 2131300211;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // These lookups use consecutive ids, but each has its own null check, so any single one
      // being absent stops bind there.
      id = 2131300212;
      TextView firstRuleText = ViewBindings.findChildViewById(rootView, id);
      if (firstRuleText == null) {
        break missingId;
      }

      id = 2131300213;
      TextView secondRuleText = ViewBindings.findChildViewById(rootView, id);
      if (secondRuleText == null) {
        break missingId;
      }

      id = 2131300214;
      TextView thirdRuleText = ViewBindings.findChildViewById(rootView, id);
      if (thirdRuleText == null) {
        break missingId;
      }

      id = 2131300264;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // Reached only when all eleven child lookups returned non-null views.
      return new LayoutCashBackRulesBinding((ConstraintLayout) rootView, contentLayout, rulesLayout,
          closeIcon, imageOne, imageTwo, ruleList, badge, titleText, firstRuleText, secondRuleText,
          thirdRuleText, footerText);
    }
    // getResourceName converts the stored id so the NullPointerException message names the first
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
