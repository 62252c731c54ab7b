/*
 * Holds typed references to the views of the activity_plan_list layout so callers avoid repeated
 * id lookups. A caller either inflates the layout through inflate, which then delegates to bind,
 * or hands an already inflated root to bind directly. bind resolves eight views in a fixed order
 * and wraps the three included layouts in their own binding objects. If any view is absent, it
 * fails with a NullPointerException naming the first id it cannot find.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branenex.client.R;

/**
 * Instances come only from bind, because the constructor is private, and every public field is
 * final and set once there.
 */
public final class ActivityPlanListBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind casts it to ConstraintLayout, so a root
   * of any other class fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Binding built by ViewIncludingAppbarBinding.bind on the view found under app_bar_include.
   */
  @NonNull
  public final ViewIncludingAppbarBinding appBarInclude;

  @NonNull
  public final ViewErrorBinding errorInclude;

  /**
   * Set from the ImageView found under the tab_signal id, not from an id matching this field's
   * name.
   */
  @NonNull
  public final ImageView emptyImage;

  /**
   * Set from the LinearLayout found under the tabs_layout id.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LayoutLoadingBinding loadingInclude;

  /**
   * Bound to the RecyclerView found under the recycler_view id.
   */
  @NonNull
  public final RecyclerView planList;

  /**
   * Bound to the RecyclerView found under the planTypeList id, which the constructor receives as
   * planTypeList.
   */
  @NonNull
  public final RecyclerView detailList;

  @NonNull
  public final TextView titleText;

  /**
   * Only assigns views that bind has already checked for null. The parameter names follow the
   * layout ids while the fields carry the names callers use, so tabSignal ends up in emptyImage.
   */
  private ActivityPlanListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewIncludingAppbarBinding appBarInclude, @NonNull ViewErrorBinding errorInclude,
      @NonNull ImageView tabSignal, @NonNull LinearLayout tabsLayout,
      @NonNull LayoutLoadingBinding loadingInclude, @NonNull RecyclerView planList,
      @NonNull RecyclerView planTypeList, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.appBarInclude = appBarInclude;
    this.errorInclude = errorInclude;
    this.emptyImage = tabSignal;
    this.container = tabsLayout;
    this.loadingInclude = loadingInclude;
    this.planList = planList;
    this.detailList = planTypeList;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlanListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlanListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout parameters from the parent while
    // leaving attachment to the explicit addView below, so the view is added at most once.
    View root = inflater.inflate(R.layout.activity_plan_list, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlanListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labelled block with id still holding the id just tried,
    // skipping the constructor and reaching the throw. For example, if tabs_layout is absent,
    // app_bar_include, error_include and tab_signal succeed and the message names tabs_layout.
    missingId: {
      id = R.id.app_bar_include;
      View appBarInclude = ViewBindings.findChildViewById(rootView, id);
      if (appBarInclude == null) {
        break missingId;
      }
      // The included layout's root view is handed to that layout's own binding class, and the
      // field stores the resulting binding.
      ViewIncludingAppbarBinding binding_appBarInclude = ViewIncludingAppbarBinding.bind(appBarInclude);

      id = R.id.error_include;
      View errorInclude = ViewBindings.findChildViewById(rootView, id);
      if (errorInclude == null) {
        break missingId;
      }
      ViewErrorBinding binding_errorInclude = ViewErrorBinding.bind(errorInclude);

      id = R.id.tab_signal;
      ImageView tabSignal = ViewBindings.findChildViewById(rootView, id);
      if (tabSignal == null) {
        break missingId;
      }

      id = R.id.tabs_layout;
      LinearLayout tabsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabsLayout == null) {
        break missingId;
      }

      id = R.id.loading_include;
      View loadingInclude = ViewBindings.findChildViewById(rootView, id);
      if (loadingInclude == null) {
        break missingId;
      }
      LayoutLoadingBinding binding_loadingInclude = LayoutLoadingBinding.bind(loadingInclude);

      id = R.id.recycler_view;
      RecyclerView planList = ViewBindings.findChildViewById(rootView, id);
      if (planList == null) {
        break missingId;
      }

      id = R.id.planTypeList;
      RecyclerView planTypeList = ViewBindings.findChildViewById(rootView, id);
      if (planTypeList == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast requires the root to be a
      // ConstraintLayout.
      return new ActivityPlanListBinding((ConstraintLayout) rootView, binding_appBarInclude,
          binding_errorInclude, tabSignal, tabsLayout, binding_loadingInclude, planList,
          planTypeList, titleText);
    }
    // Converts the recorded numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
