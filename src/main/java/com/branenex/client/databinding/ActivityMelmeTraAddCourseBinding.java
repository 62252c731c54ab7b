/*
 * Binds the child views of one layout to typed final fields, so callers reach each view through a
 * field instead of repeated lookups. Both inflate overloads inflate the layout resource and pass
 * its root to bind. bind looks up every required child by ID in a fixed order and hands them to
 * the private constructor. The first child that cannot be found ends the lookups, and bind throws
 * a NullPointerException naming that ID. The included app bar is held as its own
 * ViewIncludingAppbarBinding rather than as a raw view.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;

public final class ActivityMelmeTraAddCourseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View tabDivider;

  @NonNull
  public final SlidingTabLayout tabLayout;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView actionText;

  /**
   * Holds a nested binding for the included app bar, built by ViewIncludingAppbarBinding.bind from
   * the view found under the app bar ID.
   */
  @NonNull
  public final ViewIncludingAppbarBinding appBar;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final ViewPager viewPager;

  private ActivityMelmeTraAddCourseBinding(@NonNull ConstraintLayout rootView,
      @NonNull View tabDivider, @NonNull SlidingTabLayout tabLayout, @NonNull ImageView backIcon,
      @NonNull LinearLayout headerLayout, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView actionText,
      @NonNull ViewIncludingAppbarBinding appBar, @NonNull TextView emptyText,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.tabDivider = tabDivider;
    this.tabLayout = tabLayout;
    this.backIcon = backIcon;
    this.headerLayout = headerLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.actionText = actionText;
    this.appBar = appBar;
    this.emptyText = emptyText;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMelmeTraAddCourseBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout parameters are not resolved against any container, and
    // the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMelmeTraAddCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when the caller asked to attach, then adds the view
    // itself. That way bind always receives the layout root rather than the parent that inflate
    // returns when attaching.
    View root = inflater.inflate(2131493049, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true; with a null parent this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMelmeTraAddCourseBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Every lookup either succeeds or breaks out of this labeled block. The return inside runs
    // only when all ten views are found, so the throw after the block is reached only on a missing
    // view.
    missingId: {
      id = 2131296597;
      View tabDivider = ViewBindings.findChildViewById(rootView, id);
      if (tabDivider == null) {
        break missingId;
      }

      id = 2131297170;
      SlidingTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = 2131297946;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = 2131298407;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = 2131299758;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131299759;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131299946;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = 2131300104;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The nested binding is built right after its container view is found, and before emptyText
      // and viewPager are looked up.
      ViewIncludingAppbarBinding binding_appBar = ViewIncludingAppbarBinding.bind(appBar);

      id = 2131300771;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = 2131301165;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type fails here
      // with ClassCastException.
      return new ActivityMelmeTraAddCourseBinding((ConstraintLayout) rootView, tabDivider, tabLayout,
          backIcon, headerLayout, titleText, subtitleText, actionText, binding_appBar, emptyText,
          viewPager);
    }
    // id still holds the last ID tried, which is the missing one. For example, if only viewPager
    // is absent, all nine earlier lookups pass and the message ends with the viewPager ID's
    // package:type/name resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
