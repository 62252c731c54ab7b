/*
 * Gives typed access to a CoordinatorLayout-rooted screen with an app bar, a collapsing toolbar, a
 * content area, a frame, two RecyclerViews, a SegmentTabLayout and two TextViews. The one-argument
 * inflate delegates to the three-argument form. That form inflates the layout, attaches it if
 * asked, then calls bind(). bind() resolves all nine children by id and throws, naming the first
 * one that is absent.
 */
package com.branenex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.media.R;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyco.tablayout.SegmentTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class FragmentCourseFilterBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView filterTitle;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final RecyclerView categoryList;

  @NonNull
  public final RecyclerView courseList;

  @NonNull
  public final SegmentTabLayout segmentTabs;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * Private. Instances come only from bind(), directly or through inflate, and bind() never passes
   * null.
   */
  private FragmentCourseFilterBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView filterTitle, @NonNull FrameLayout frameContainer,
      @NonNull RecyclerView categoryList, @NonNull RecyclerView courseList,
      @NonNull SegmentTabLayout segmentTabs, @NonNull TextView emptyText,
      @NonNull CollapsingToolbarLayout collapsingToolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.contentLayout = contentLayout;
    this.filterTitle = filterTitle;
    this.frameContainer = frameContainer;
    this.categoryList = categoryList;
    this.courseList = courseList;
    this.segmentTabs = segmentTabs;
    this.emptyText = emptyText;
    this.collapsingToolbar = collapsingToolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the caller must place getRoot() in a view tree
   * itself.
   */
  @NonNull
  public static FragmentCourseFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCourseFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the parent only supplies layout
    // params. Attachment is done explicitly below, which keeps the returned root the inflated view
    // rather than the parent.
    View root = inflater.inflate(2131493228, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException here. Callers
      // must pass a parent whenever they ask for attachment.
      parent.addView(root);
    }
    // Binding runs after attachment. If a child is missing, the exception comes only after the
    // root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentCourseFilterBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // The nine lookups run in a fixed order. The first null breaks out with id still set, so the
    // error names that view and later ids are never queried.
    missingId: {
      id = 2131296432;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = 2131297357;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131297358;
      TextView filterTitle = ViewBindings.findChildViewById(rootView, id);
      if (filterTitle == null) {
        break missingId;
      }

      id = 2131297683;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = 2131299362;
      RecyclerView categoryList = ViewBindings.findChildViewById(rootView, id);
      if (categoryList == null) {
        break missingId;
      }

      id = 2131299568;
      RecyclerView courseList = ViewBindings.findChildViewById(rootView, id);
      if (courseList == null) {
        break missingId;
      }

      id = 2131299983;
      SegmentTabLayout segmentTabs = ViewBindings.findChildViewById(rootView, id);
      if (segmentTabs == null) {
        break missingId;
      }

      // emptyText is resolved through the title id of the imported R class rather than a literal.
      // It fails the same way as the others when that id is absent.
      id = R.id.title;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = 2131300099;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      // The unchecked cast requires the inflated root to be a CoordinatorLayout. Any other type
      // throws ClassCastException after all children were found.
      return new FragmentCourseFilterBinding((CoordinatorLayout) rootView, appBarLayout,
          contentLayout, filterTitle, frameContainer, categoryList, courseList, segmentTabs,
          emptyText, collapsingToolbar);
    }
    // Only the break paths reach here, so id is the failed lookup's value. getResourceName itself
    // throws Resources.NotFoundException if the root's resources do not know that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
