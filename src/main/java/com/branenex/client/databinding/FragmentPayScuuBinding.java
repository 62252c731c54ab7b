package com.branenex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media.R;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branenex.client.widget.LabelsView;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;

/**
 * Holds the views of one inflated layout; every field is set once in the constructor and is never
 * null, because bind throws before constructing if any lookup fails.
 */
public final class FragmentPayScuuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageLoaderView coverView;

  @NonNull
  public final TextView descView;

  @NonNull
  public final TextView joinView;

  @NonNull
  public final LabelsView labels;

  @NonNull
  public final ImageView iconTag;

  @NonNull
  public final TextView portionView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView timeView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final View divider;

  private FragmentPayScuuBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrow,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageLoaderView coverView,
      @NonNull TextView descView, @NonNull TextView joinView, @NonNull LabelsView labels,
      @NonNull ImageView iconTag, @NonNull TextView portionView,
      @NonNull RecyclerView recyclerView, @NonNull TextView timeView,
      @NonNull TextView titleView, @NonNull View divider) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.contentLayout = contentLayout;
    this.coverView = coverView;
    this.descView = descView;
    this.joinView = joinView;
    this.labels = labels;
    this.iconTag = iconTag;
    this.portionView = portionView;
    this.recyclerView = recyclerView;
    this.timeView = timeView;
    this.titleView = titleView;
    this.divider = divider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPayScuuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachToRoot false and added by hand, so the returned root
   * is the inflated view itself; attachToParent true with a null parent throws on addView.
   */
  @NonNull
  public static FragmentPayScuuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params from it even though attaching is
    // deferred to the next step.
    View root = inflater.inflate(2131493285, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The given view must be the layout's root and a RelativeLayout, otherwise the cast at the end
   * throws ClassCastException.
   */
  @NonNull
  public static FragmentPayScuuBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so after a break it names the view that was not found.
    int id;
    // Every lookup breaks out of this block on null; only when all twelve views are present does
    // the block return a binding.
    missingId: {
      id = 2131296743;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = 2131296790;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131297628;
      ImageLoaderView coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      id = 2131298016;
      TextView descView = ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      id = 2131298018;
      TextView joinView = ViewBindings.findChildViewById(rootView, id);
      if (joinView == null) {
        break missingId;
      }

      id = 2131298027;
      LabelsView labels = ViewBindings.findChildViewById(rootView, id);
      if (labels == null) {
        break missingId;
      }

      id = 2131298504;
      ImageView iconTag = ViewBindings.findChildViewById(rootView, id);
      if (iconTag == null) {
        break missingId;
      }

      id = 2131298834;
      TextView portionView = ViewBindings.findChildViewById(rootView, id);
      if (portionView == null) {
        break missingId;
      }

      id = 2131299362;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131299943;
      TextView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      // This id comes from a library's R class, not the app's, so the layout must use that same
      // shared title id.
      id = R.id.title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = 2131301340;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new FragmentPayScuuBinding((RelativeLayout) rootView, arrow, contentLayout,
          coverView, descView, joinView, labels, iconTag, portionView, recyclerView, timeView,
          titleView, divider);
    }
    // Reached only through a break; the resource name of the failed id goes into the message so
    // the missing view can be found in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
