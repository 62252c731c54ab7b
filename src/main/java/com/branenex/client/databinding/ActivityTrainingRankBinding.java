/*
 * Gives typed, non-null access to the views of a ranking screen layout. inflate builds the layout,
 * attaches it to the parent if asked, and passes the root to bind. bind looks up each required
 * child by id in a fixed order, turns the included error view into its own ViewErrorBinding, and
 * hands every result to the private constructor. The first null lookup aborts the process with an
 * exception naming that id, so no instance is ever created with a missing view.
 */
package com.branenex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;

/**
 * bind casts the root to ConstraintLayout, so the layout's top-level element must be one.
 */
public final class ActivityTrainingRankBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final ImageLoaderView coverImage;

  /**
   * This holds the result of ViewErrorBinding.bind on the view found by id, not that raw view.
   */
  @NonNull
  public final ViewErrorBinding errorBinding;

  @NonNull
  public final View emptyView;

  @NonNull
  public final ImageLoaderView avatarImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final TextView rankText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageLoaderView bannerImage;

  @NonNull
  public final TextView scoreText;

  /**
   * Arguments are assigned by position, in the same order bind passes them. Since coverImage,
   * avatarImage and bannerImage share a type, as do the TextViews, swapping two of them in bind
   * would compile but wire the wrong views.
   */
  private ActivityTrainingRankBinding(@NonNull ConstraintLayout rootView,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull ImageLoaderView coverImage,
      @NonNull ViewErrorBinding errorBinding, @NonNull View emptyView,
      @NonNull ImageLoaderView avatarImage, @NonNull TextView nameText,
      @NonNull LinearLayout infoLayout, @NonNull TextView rankText,
      @NonNull ConstraintLayout contentLayout, @NonNull RecyclerView recyclerView,
      @NonNull ImageLoaderView bannerImage, @NonNull TextView scoreText) {
    this.rootView = rootView;
    this.collapsingToolbar = collapsingToolbar;
    this.coverImage = coverImage;
    this.errorBinding = errorBinding;
    this.emptyView = emptyView;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.infoLayout = infoLayout;
    this.rankText = rankText;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.bannerImage = bannerImage;
    this.scoreText = scoreText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrainingRankBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater builds no layout params, so the caller must place getRoot
    // into a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrainingRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches on its own, so it returns the layout root; when attachToParent
    // is true, the parent must be non-null because addView is then called on it.
    View root = inflater.inflate(2131493058, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing view throws only after the root has already joined
    // the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityTrainingRankBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each successful lookup falls through to the next, and a break jumps past the constructor to
    // the throw below, with id holding the lookup that failed. For example, if the collapsing
    // toolbar and cover image are found but 2131297296 returns null, that id is reported.
    missingId: {
      id = 2131296822;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = 2131297009;
      ImageLoaderView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = 2131297296;
      View errorBinding = ViewBindings.findChildViewById(rootView, id);
      if (errorBinding == null) {
        break missingId;
      }
      // This nested bind runs as soon as the error view is found, before the later lookups are
      // tried.
      ViewErrorBinding binding_errorBinding = ViewErrorBinding.bind(errorBinding);

      id = 2131297316;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = 2131298637;
      ImageLoaderView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = 2131298642;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = 2131298644;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = 2131298646;
      TextView rankText = ViewBindings.findChildViewById(rootView, id);
      if (rankText == null) {
        break missingId;
      }

      id = 2131298648;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131299362;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131300981;
      ImageLoaderView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = 2131301007;
      TextView scoreText = ViewBindings.findChildViewById(rootView, id);
      if (scoreText == null) {
        break missingId;
      }

      // This line is reached only when all twelve lookups succeed. The cast throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivityTrainingRankBinding((ConstraintLayout) rootView, collapsingToolbar,
          coverImage, binding_errorBinding, emptyView, avatarImage, nameText, infoLayout, rankText,
          contentLayout, recyclerView, bannerImage, scoreText);
    }
    // The numeric id is converted to its resource name for the message; getResourceName throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
