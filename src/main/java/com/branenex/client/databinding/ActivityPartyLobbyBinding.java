/*
 * Wraps one inflated layout so callers get typed references to its views instead of looking each
 * one up again. A caller normally starts at inflate, which turns the layout resource into a view
 * tree and hands its root to bind. bind finds each required child by ID in a fixed order and stops
 * at the first one that is absent; otherwise it passes every reference to the private constructor.
 * The references never change after construction, and getRoot returns the same FrameLayout that
 * bind received.
 */
package com.branenex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ActivityPartyLobbyBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, whose FrameLayout return type relies on the
   * cast bind applies to the root.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout layoutFirst;

  @NonNull
  public final LinearLayout layoutSecond;

  @NonNull
  public final LinearLayout layoutThird;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Holds a nested binding for the header rather than a raw view; bind builds it from the child
   * found under the header's ID.
   */
  @NonNull
  public final ViewPartyLobbyHotHeaderBinding hotHeader;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textSecond;

  @NonNull
  public final TextView textThird;

  @NonNull
  public final TextView textFourth;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null
   * before calling it.
   */
  private ActivityPartyLobbyBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageView,
      @NonNull LinearLayout layoutFirst, @NonNull LinearLayout layoutSecond,
      @NonNull LinearLayout layoutThird, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull ViewPartyLobbyHotHeaderBinding hotHeader, @NonNull RecyclerView recyclerView,
      @NonNull View dividerView, @NonNull TextView textFirst, @NonNull TextView textSecond,
      @NonNull TextView textThird, @NonNull TextView textFourth) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.layoutFirst = layoutFirst;
    this.layoutSecond = layoutSecond;
    this.layoutThird = layoutThird;
    this.refreshLayout = refreshLayout;
    this.hotHeader = hotHeader;
    this.recyclerView = recyclerView;
    this.dividerView = dividerView;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.textThird = textThird;
    this.textFourth = textFourth;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPartyLobbyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is left unattached
    // for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPartyLobbyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false: with true, LayoutInflater would return the parent instead of the
    // inflated root, and bind would then search and cast the wrong view. Passing the parent still
    // lets the root's layout parameters be generated for that container.
    View root = inflater.inflate(2131492994, parent, false);
    // Attaching happens by hand after inflation, so a true attachToParent needs a non-null parent
    // to call addView on.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPartyLobbyBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when the block below is left early it still holds the ID of the
    // view that was not found.
    int id;
    // A break skips the return and falls through to the exception; reaching the end means every
    // view was found. Lookups run in field order, so if several are absent the first one in that
    // order is reported.
    missingId: {
      id = 2131297876;
      // findChildViewById returns null when no view under rootView has the ID; a view that has the
      // ID but a different type fails with ClassCastException at this assignment.
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131298925;
      LinearLayout layoutFirst = ViewBindings.findChildViewById(rootView, id);
      if (layoutFirst == null) {
        break missingId;
      }

      id = 2131298926;
      LinearLayout layoutSecond = ViewBindings.findChildViewById(rootView, id);
      if (layoutSecond == null) {
        break missingId;
      }

      id = 2131298927;
      LinearLayout layoutThird = ViewBindings.findChildViewById(rootView, id);
      if (layoutThird == null) {
        break missingId;
      }

      id = 2131298934;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = 2131298945;
      View hotHeader = ViewBindings.findChildViewById(rootView, id);
      if (hotHeader == null) {
        break missingId;
      }
      // The header binding is built only after its view is known to exist.
      ViewPartyLobbyHotHeaderBinding binding_hotHeader = ViewPartyLobbyHotHeaderBinding.bind(hotHeader);

      id = 2131299607;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131299919;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = 2131300591;
      TextView textFirst = ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = 2131300592;
      TextView textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      id = 2131300630;
      TextView textThird = ViewBindings.findChildViewById(rootView, id);
      if (textThird == null) {
        break missingId;
      }

      id = 2131300645;
      TextView textFourth = ViewBindings.findChildViewById(rootView, id);
      if (textFourth == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException here even though every child was found.
      return new ActivityPartyLobbyBinding((FrameLayout) rootView, imageView, layoutFirst,
          layoutSecond, layoutThird, refreshLayout, binding_hotHeader, recyclerView, dividerView,
          textFirst, textSecond, textThird, textFourth);
    }
    // Turns the numeric ID into its resource name for the message; for example, if the
    // RecyclerView lookup fails, id still holds 2131299607 and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
