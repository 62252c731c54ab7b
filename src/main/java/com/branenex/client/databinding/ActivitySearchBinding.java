/*
 * Binds the search screen's layout to typed view references. inflate builds the tree from
 * R.layout.activity_search and hands its root to bind. bind looks up each of the 25 required
 * children by ID in a fixed order and passes them to the private constructor, or throws naming the
 * first ID it could not find. Many public fields carry names that differ from their layout IDs
 * (textView holds R.id.cancle, clearEditText holds R.id.keywords), so the ID each field comes from
 * is given below.
 */
package com.branenex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.branenex.client.R;
import com.branenex.client.widget.ClearEditText;
import com.branenex.client.widget.GradientTextView;
import com.branenex.client.widget.LabelsView;

public final class ActivitySearchBinding implements ViewBinding {
  /**
   * The ConstraintLayout root, cast in bind and returned as-is by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the TextView found under R.id.cancle.
   */
  @NonNull
  public final TextView textView;

  /**
   * Holds the ImageView found under R.id.clear_history.
   */
  @NonNull
  public final ImageView imageView;

  /**
   * Holds the NestedScrollView found under R.id.content.
   */
  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * Holds the LabelsView under R.id.group_history; labelsView1 holds the one under R.id.group_hot.
   */
  @NonNull
  public final LabelsView labelsView;

  /**
   * Holds the ConstraintLayout Group under R.id.group_history_group; group1 comes from
   * group_hot_group, group3 from group_more_0_0_group, group2 from group_title_number_group, and
   * group4 from sliding_lable_4_group. The numeric suffixes do not follow the lookup order.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final LabelsView labelsView1;

  @NonNull
  public final Group group1;

  @NonNull
  public final View groupLabel0;

  /**
   * Holds the RecyclerView under R.id.group_list_0_0; recyclerView holds the one under
   * R.id.group_title_list.
   */
  @NonNull
  public final RecyclerView recyclerView1;

  @NonNull
  public final GradientTextView groupMore00;

  @NonNull
  public final Group group3;

  @NonNull
  public final View groupTitle0;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final GradientTextView groupTitleNumber;

  @NonNull
  public final Group group2;

  @NonNull
  public final View hLine;

  /**
   * Holds the ClearEditText found under R.id.keywords.
   */
  @NonNull
  public final ClearEditText clearEditText;

  @NonNull
  public final TextView more;

  @NonNull
  public final TextView sliding0;

  @NonNull
  public final ImageView slidingLable4;

  @NonNull
  public final Group group4;

  /**
   * Filled from R.id.title_border, not from an ID named after the field.
   */
  @NonNull
  public final View slidingTab;

  /**
   * Holds the SlidingTabLayout found under R.id.sliding_tabs, and viewPager holds the ViewPager
   * under R.id.vp.
   */
  @NonNull
  public final SlidingTabLayout slidingTabLayout;

  @NonNull
  public final View vLine;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private, so instances come only from bind. Parameters are named after the layout IDs and are
   * stored by position into fields with other names. Five Group parameters, two LabelsView and two
   * RecyclerView parameters sit side by side, so an argument swap compiles silently and would, for
   * example, attach the history visibility group to the hot list.
   */
  private ActivitySearchBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancle,
      @NonNull ImageView clearHistory, @NonNull NestedScrollView content,
      @NonNull LabelsView groupHistory, @NonNull Group groupHistoryGroup,
      @NonNull LabelsView groupHot, @NonNull Group groupHotGroup, @NonNull View groupLabel0,
      @NonNull RecyclerView groupList00, @NonNull GradientTextView groupMore00,
      @NonNull Group groupMore00Group, @NonNull View groupTitle0,
      @NonNull RecyclerView groupTitleList, @NonNull GradientTextView groupTitleNumber,
      @NonNull Group groupTitleNumberGroup, @NonNull View hLine, @NonNull ClearEditText keywords,
      @NonNull TextView more, @NonNull TextView sliding0, @NonNull ImageView slidingLable4,
      @NonNull Group slidingLable4Group, @NonNull View slidingTab,
      @NonNull SlidingTabLayout slidingTabs, @NonNull View vLine, @NonNull ViewPager vp) {
    this.rootView = rootView;
    this.textView = cancle;
    this.imageView = clearHistory;
    this.nestedScrollView = content;
    this.labelsView = groupHistory;
    this.group = groupHistoryGroup;
    this.labelsView1 = groupHot;
    this.group1 = groupHotGroup;
    this.groupLabel0 = groupLabel0;
    this.recyclerView1 = groupList00;
    this.groupMore00 = groupMore00;
    this.group3 = groupMore00Group;
    this.groupTitle0 = groupTitle0;
    this.recyclerView = groupTitleList;
    this.groupTitleNumber = groupTitleNumber;
    this.group2 = groupTitleNumberGroup;
    this.hLine = hLine;
    this.clearEditText = keywords;
    this.more = more;
    this.sliding0 = sliding0;
    this.slidingLable4 = slidingLable4;
    this.group4 = slidingLable4Group;
    this.slidingTab = slidingTab;
    this.slidingTabLayout = slidingTabs;
    this.vLine = vLine;
    this.viewPager = vp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root is left detached and without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so the returned view is this layout's own root and not
    // the parent, which keeps bind's lookups and its ConstraintLayout cast on the right view.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true. The root is added before bind
      // runs, so a bind failure leaves it attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported by its ID.
    int id;
    // Any null lookup breaks here with id set to the missing view's ID. Only the full success path
    // reaches the return, so falling out of the block always means a required view is missing.
    missingId: {
      // Lookups run in this fixed order, and the first miss is the only one reported. If both
      // cancle and vp are missing, the message names cancle.
      id = R.id.cancle;
      TextView cancle = ViewBindings.findChildViewById(rootView, id);
      if (cancle == null) {
        break missingId;
      }

      id = R.id.clear_history;
      ImageView clearHistory = ViewBindings.findChildViewById(rootView, id);
      if (clearHistory == null) {
        break missingId;
      }

      id = R.id.content;
      NestedScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.group_history;
      LabelsView groupHistory = ViewBindings.findChildViewById(rootView, id);
      if (groupHistory == null) {
        break missingId;
      }

      id = R.id.group_history_group;
      Group groupHistoryGroup = ViewBindings.findChildViewById(rootView, id);
      if (groupHistoryGroup == null) {
        break missingId;
      }

      id = R.id.group_hot;
      LabelsView groupHot = ViewBindings.findChildViewById(rootView, id);
      if (groupHot == null) {
        break missingId;
      }

      id = R.id.group_hot_group;
      Group groupHotGroup = ViewBindings.findChildViewById(rootView, id);
      if (groupHotGroup == null) {
        break missingId;
      }

      id = R.id.group_label_0;
      View groupLabel0 = ViewBindings.findChildViewById(rootView, id);
      if (groupLabel0 == null) {
        break missingId;
      }

      id = R.id.group_list_0_0;
      RecyclerView groupList00 = ViewBindings.findChildViewById(rootView, id);
      if (groupList00 == null) {
        break missingId;
      }

      id = R.id.group_more_0_0;
      GradientTextView groupMore00 = ViewBindings.findChildViewById(rootView, id);
      if (groupMore00 == null) {
        break missingId;
      }

      id = R.id.group_more_0_0_group;
      Group groupMore00Group = ViewBindings.findChildViewById(rootView, id);
      if (groupMore00Group == null) {
        break missingId;
      }

      id = R.id.group_title_0;
      View groupTitle0 = ViewBindings.findChildViewById(rootView, id);
      if (groupTitle0 == null) {
        break missingId;
      }

      id = R.id.group_title_list;
      RecyclerView groupTitleList = ViewBindings.findChildViewById(rootView, id);
      if (groupTitleList == null) {
        break missingId;
      }

      id = R.id.group_title_number;
      GradientTextView groupTitleNumber = ViewBindings.findChildViewById(rootView, id);
      if (groupTitleNumber == null) {
        break missingId;
      }

      id = R.id.group_title_number_group;
      Group groupTitleNumberGroup = ViewBindings.findChildViewById(rootView, id);
      if (groupTitleNumberGroup == null) {
        break missingId;
      }

      id = R.id.h_line;
      View hLine = ViewBindings.findChildViewById(rootView, id);
      if (hLine == null) {
        break missingId;
      }

      id = R.id.keywords;
      ClearEditText keywords = ViewBindings.findChildViewById(rootView, id);
      if (keywords == null) {
        break missingId;
      }

      id = R.id.more;
      TextView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.sliding_0;
      TextView sliding0 = ViewBindings.findChildViewById(rootView, id);
      if (sliding0 == null) {
        break missingId;
      }

      id = R.id.sliding_lable_4;
      ImageView slidingLable4 = ViewBindings.findChildViewById(rootView, id);
      if (slidingLable4 == null) {
        break missingId;
      }

      id = R.id.sliding_lable_4_group;
      Group slidingLable4Group = ViewBindings.findChildViewById(rootView, id);
      if (slidingLable4Group == null) {
        break missingId;
      }

      // The slidingTab parameter is filled from R.id.title_border, so a layout must provide that
      // ID under this root for binding to succeed.
      id = R.id.title_border;
      View slidingTab = ViewBindings.findChildViewById(rootView, id);
      if (slidingTab == null) {
        break missingId;
      }

      id = R.id.sliding_tabs;
      SlidingTabLayout slidingTabs = ViewBindings.findChildViewById(rootView, id);
      if (slidingTabs == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.vp;
      ViewPager vp = ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      // Reached only after all 25 lookups succeed. The root cast throws ClassCastException if the
      // inflated root is not a ConstraintLayout. Argument order must follow the constructor's
      // parameter order, not the field names.
      return new ActivitySearchBinding((ConstraintLayout) rootView, cancle, clearHistory, content,
          groupHistory, groupHistoryGroup, groupHot, groupHotGroup, groupLabel0, groupList00,
          groupMore00, groupMore00Group, groupTitle0, groupTitleList, groupTitleNumber,
          groupTitleNumberGroup, hLine, keywords, more, sliding0, slidingLable4, slidingLable4Group,
          slidingTab, slidingTabs, vLine, vp);
    }
    // Maps the failing numeric ID to its full resource name (package, type and entry) for the
    // message; an ID without a name would make Resources throw NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so every binding that callers receive has all fields set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
