/*
 * Wraps an already inflated view hierarchy whose root is a FrameLayout and holds typed references
 * to 28 child views found in it by resource ID. The constructor is private, so instances come from
 * the static bind method. bind looks up each child in a fixed order, throws at the first one it
 * cannot find, and otherwise passes every reference to the constructor. Callers then read the
 * public final fields directly and reach the top view through getRoot; none of the references
 * change after construction.
 */
package com.branenex.client.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.branenex.client.R;

/**
 * Implements ViewBinding so generic code can get the root view through getRoot without knowing
 * this layout's concrete type.
 */
public final class ActivityVipCenterBinding implements ViewBinding {
  /**
   * The view passed to bind, kept private and exposed only through getRoot, which narrows its type
   * to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field below is set once in the constructor from a lookup in bind that has already
   * rejected null, so the NonNull annotation holds for any instance bind returns.
   */
  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final LinearLayout linearContainer;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textSubtitle;

  @NonNull
  public final ImageView imageIconFirst;

  @NonNull
  public final ImageView imageIconSecond;

  @NonNull
  public final ImageView imageIconThird;

  @NonNull
  public final ImageView imageIconFourth;

  @NonNull
  public final LinearLayout linearSectionFirst;

  @NonNull
  public final LinearLayout linearSectionSecond;

  /**
   * Declared as a plain View, so callers that need a more specific widget type must cast it
   * themselves.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout linearSectionThird;

  /**
   * Three separate RecyclerView references; bind sets no adapter or layout manager on them.
   */
  @NonNull
  public final RecyclerView recyclerFirst;

  @NonNull
  public final RecyclerView recyclerSecond;

  @NonNull
  public final RecyclerView recyclerThird;

  @NonNull
  public final TextView textSectionHeader;

  /**
   * The TabLayout and the ViewPager2 further down are held as independent references; bind does
   * not connect them to each other.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView textTabTitle;

  @NonNull
  public final LinearLayout linearTabContent;

  @NonNull
  public final TextView textValueFirst;

  @NonNull
  public final TextView textValueSecond;

  @NonNull
  public final TextView textValueThird;

  @NonNull
  public final TextView textValueFourth;

  @NonNull
  public final TextView textValueFifth;

  @NonNull
  public final TextView textValueSixth;

  @NonNull
  public final TextView textLabelFirst;

  @NonNull
  public final TextView textLabelSecond;

  @NonNull
  public final ViewPager2 pager;

  /**
   * Only bind calls this, so every argument is non-null and was found under rootView; the
   * parameter order matches both the field order and the lookup order.
   */
  private ActivityVipCenterBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameContainer, @NonNull LinearLayout linearContainer,
      @NonNull TextView textTitle, @NonNull TextView textSubtitle,
      @NonNull ImageView imageIconFirst, @NonNull ImageView imageIconSecond,
      @NonNull ImageView imageIconThird, @NonNull ImageView imageIconFourth,
      @NonNull LinearLayout linearSectionFirst, @NonNull LinearLayout linearSectionSecond,
      @NonNull View divider, @NonNull LinearLayout linearSectionThird,
      @NonNull RecyclerView recyclerFirst, @NonNull RecyclerView recyclerSecond,
      @NonNull RecyclerView recyclerThird, @NonNull TextView textSectionHeader,
      @NonNull TabLayout tabLayout, @NonNull TextView textTabTitle,
      @NonNull LinearLayout linearTabContent, @NonNull TextView textValueFirst,
      @NonNull TextView textValueSecond, @NonNull TextView textValueThird,
      @NonNull TextView textValueFourth, @NonNull TextView textValueFifth,
      @NonNull TextView textValueSixth, @NonNull TextView textLabelFirst,
      @NonNull TextView textLabelSecond, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.frameContainer = frameContainer;
    this.linearContainer = linearContainer;
    this.textTitle = textTitle;
    this.textSubtitle = textSubtitle;
    this.imageIconFirst = imageIconFirst;
    this.imageIconSecond = imageIconSecond;
    this.imageIconThird = imageIconThird;
    this.imageIconFourth = imageIconFourth;
    this.linearSectionFirst = linearSectionFirst;
    this.linearSectionSecond = linearSectionSecond;
    this.divider = divider;
    this.linearSectionThird = linearSectionThird;
    this.recyclerFirst = recyclerFirst;
    this.recyclerSecond = recyclerSecond;
    this.recyclerThird = recyclerThird;
    this.textSectionHeader = textSectionHeader;
    this.tabLayout = tabLayout;
    this.textTabTitle = textTabTitle;
    this.linearTabContent = linearTabContent;
    this.textValueFirst = textValueFirst;
    this.textValueSecond = textValueSecond;
    this.textValueThird = textValueThird;
    this.textValueFourth = textValueFourth;
    this.textValueFifth = textValueFifth;
    this.textValueSixth = textValueSixth;
    this.textLabelFirst = textLabelFirst;
    this.textLabelSecond = textLabelSecond;
    this.pager = pager;
  }

  /**
   * Returns the same FrameLayout that bind received, typed narrower than the View in the
   * ViewBinding interface, so callers can use FrameLayout methods without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Builds the binding from a hierarchy that has already been inflated. The labeled block
   * missingId lets any failed lookup jump straight to the error path while id still holds the
   * failing ID. For example, if text_title is absent, frame_container and linear_container have
   * already been found, the block is left with id equal to R.id.text_title, and the exception
   * names that resource. A view found under an ID but of another type fails with
   * ClassCastException at its assignment.
   */
  @NonNull
  public static ActivityVipCenterBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Leaving this block with break skips the return, so reaching the code after it always means a
    // lookup returned null.
    missingId: {
      // Lookups run in field order and stop at the first missing view, so only that one ID is ever
      // reported.
      id = R.id.frame_container;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.linear_container;
      LinearLayout linearContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearContainer == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.text_subtitle;
      TextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitle == null) {
        break missingId;
      }

      id = R.id.image_icon_first;
      ImageView imageIconFirst = ViewBindings.findChildViewById(rootView, id);
      if (imageIconFirst == null) {
        break missingId;
      }

      id = R.id.image_icon_second;
      ImageView imageIconSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageIconSecond == null) {
        break missingId;
      }

      id = R.id.image_icon_third;
      ImageView imageIconThird = ViewBindings.findChildViewById(rootView, id);
      if (imageIconThird == null) {
        break missingId;
      }

      id = R.id.image_icon_fourth;
      ImageView imageIconFourth = ViewBindings.findChildViewById(rootView, id);
      if (imageIconFourth == null) {
        break missingId;
      }

      id = R.id.linear_section_first;
      LinearLayout linearSectionFirst = ViewBindings.findChildViewById(rootView, id);
      if (linearSectionFirst == null) {
        break missingId;
      }

      id = R.id.linear_section_second;
      LinearLayout linearSectionSecond = ViewBindings.findChildViewById(rootView, id);
      if (linearSectionSecond == null) {
        break missingId;
      }

      id = R.id.divider;
      // The divider is accepted as any View, so this lookup fails only when the ID is absent,
      // never from a type mismatch.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.linear_section_third;
      LinearLayout linearSectionThird = ViewBindings.findChildViewById(rootView, id);
      if (linearSectionThird == null) {
        break missingId;
      }

      id = R.id.recycler_first;
      RecyclerView recyclerFirst = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFirst == null) {
        break missingId;
      }

      id = R.id.recycler_second;
      RecyclerView recyclerSecond = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSecond == null) {
        break missingId;
      }

      id = R.id.recycler_third;
      RecyclerView recyclerThird = ViewBindings.findChildViewById(rootView, id);
      if (recyclerThird == null) {
        break missingId;
      }

      id = R.id.text_section_header;
      TextView textSectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (textSectionHeader == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.text_tab_title;
      TextView textTabTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTabTitle == null) {
        break missingId;
      }

      id = R.id.linear_tab_content;
      LinearLayout linearTabContent = ViewBindings.findChildViewById(rootView, id);
      if (linearTabContent == null) {
        break missingId;
      }

      id = R.id.text_value_first;
      TextView textValueFirst = ViewBindings.findChildViewById(rootView, id);
      if (textValueFirst == null) {
        break missingId;
      }

      id = R.id.text_value_second;
      TextView textValueSecond = ViewBindings.findChildViewById(rootView, id);
      if (textValueSecond == null) {
        break missingId;
      }

      id = R.id.text_value_third;
      TextView textValueThird = ViewBindings.findChildViewById(rootView, id);
      if (textValueThird == null) {
        break missingId;
      }

      id = R.id.text_value_fourth;
      TextView textValueFourth = ViewBindings.findChildViewById(rootView, id);
      if (textValueFourth == null) {
        break missingId;
      }

      id = R.id.text_value_fifth;
      TextView textValueFifth = ViewBindings.findChildViewById(rootView, id);
      if (textValueFifth == null) {
        break missingId;
      }

      id = R.id.text_value_sixth;
      TextView textValueSixth = ViewBindings.findChildViewById(rootView, id);
      if (textValueSixth == null) {
        break missingId;
      }

      id = R.id.text_label_first;
      TextView textLabelFirst = ViewBindings.findChildViewById(rootView, id);
      if (textLabelFirst == null) {
        break missingId;
      }

      id = R.id.text_label_second;
      TextView textLabelSecond = ViewBindings.findChildViewById(rootView, id);
      if (textLabelSecond == null) {
        break missingId;
      }

      // Last lookup: when it succeeds, all 28 children have been found and the return below is
      // reached.
      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // rootView is cast to FrameLayout only here, after every lookup, so a wrong root type shows
      // up as ClassCastException rather than as the missing-view error.
      return new ActivityVipCenterBinding((FrameLayout) rootView, frameContainer, linearContainer,
          textTitle, textSubtitle, imageIconFirst, imageIconSecond, imageIconThird, imageIconFourth,
          linearSectionFirst, linearSectionSecond, divider, linearSectionThird, recyclerFirst,
          recyclerSecond, recyclerThird, textSectionHeader, tabLayout, textTabTitle,
          linearTabContent, textValueFirst, textValueSecond, textValueThird, textValueFourth,
          textValueFifth, textValueSixth, textLabelFirst, textLabelSecond, pager);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for a readable
    // message; id is always assigned here because each break follows an assignment.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is signalled with NullPointerException, so callers that handle layout
    // mismatches must catch this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
