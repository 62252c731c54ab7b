/*
 * Gives typed access to twenty views inside a layout whose root is a ConstraintLayout, among them
 * two RecyclerViews, a Lottie animation view and an image-loading avatar view. Callers either
 * inflate the layout through one of the inflate overloads or pass an existing root to bind, and
 * both paths end in bind. bind resolves every view by id in a fixed sequence and returns a binding
 * only when all of them exist. Otherwise it throws a NullPointerException naming the first absent
 * id. After construction the binding holds the same view objects for its lifetime.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;

public final class FragmentPayv3Binding implements ViewBinding {
  /**
   * Private so that callers reach the root only through getRoot; the other fields are public
   * because callers read them directly.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each field's declared class must match the element in the layout, because bind assigns the
   * looked-up view to a local of this type, and a mismatch fails there with ClassCastException.
   */
  @NonNull
  public final FrameLayout bannerFrame;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView captionView;

  @NonNull
  public final TextView footnoteView;

  @NonNull
  public final LinearLayout detailLayout;

  @NonNull
  public final ImageView iconFirst;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView iconThird;

  @NonNull
  public final ImageView iconFourth;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ImageLoaderView avatarView;

  @NonNull
  public final LinearLayout calenderContainer;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final LinearLayout scuusLayout;

  @NonNull
  public final RecyclerView listFirst;

  @NonNull
  public final RecyclerView listSecond;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final LinearLayout actionsLayout;

  @NonNull
  public final TextView summaryView;

  @NonNull
  public final TextView levelView;

  /**
   * Takes the views in the same order in which bind resolves them; bind is its only caller, so
   * every argument has already been checked for null.
   */
  private FragmentPayv3Binding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bannerFrame, @NonNull LinearLayout contentLayout,
      @NonNull TextView captionView, @NonNull TextView footnoteView,
      @NonNull LinearLayout detailLayout, @NonNull ImageView iconFirst,
      @NonNull ImageView ivClose, @NonNull ImageView iconThird, @NonNull ImageView iconFourth,
      @NonNull LottieAnimationView animationView, @NonNull ImageLoaderView avatarView,
      @NonNull LinearLayout calenderContainer, @NonNull ConstraintLayout footerLayout,
      @NonNull LinearLayout scuusLayout, @NonNull RecyclerView listFirst,
      @NonNull RecyclerView listSecond, @NonNull TextView nameView,
      @NonNull LinearLayout actionsLayout, @NonNull TextView summaryView, @NonNull TextView levelView) {
    this.rootView = rootView;
    this.bannerFrame = bannerFrame;
    this.contentLayout = contentLayout;
    this.captionView = captionView;
    this.footnoteView = footnoteView;
    this.detailLayout = detailLayout;
    this.iconFirst = iconFirst;
    this.ivClose = ivClose;
    this.iconThird = iconThird;
    this.iconFourth = iconFourth;
    this.animationView = animationView;
    this.avatarView = avatarView;
    this.calenderContainer = calenderContainer;
    this.footerLayout = footerLayout;
    this.scuusLayout = scuusLayout;
    this.listFirst = listFirst;
    this.listSecond = listSecond;
    this.nameView = nameView;
    this.actionsLayout = actionsLayout;
    this.summaryView = summaryView;
    this.levelView = levelView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPayv3Binding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and without attaching, which leaves placement of the
    // returned root to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPayv3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets parent supply layout parameters while inflate
    // still returns the inflated root itself, which is the view bind needs.
    View root = inflater.inflate(2131493286, parent, false);
    // Attaching happens only after inflation, and only when asked; a null parent with
    // attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPayv3Binding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every failed lookup a single exit: each check breaks to the code
    // after the block and skips the constructor call.
    missingId: {
      // id is set before every lookup and never after it, so at the break it identifies the view
      // that was not found.
      id = 2131296409;
      FrameLayout bannerFrame = ViewBindings.findChildViewById(rootView, id);
      if (bannerFrame == null) {
        break missingId;
      }

      id = 2131296410;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131296688;
      TextView captionView = ViewBindings.findChildViewById(rootView, id);
      if (captionView == null) {
        break missingId;
      }

      id = 2131296689;
      TextView footnoteView = ViewBindings.findChildViewById(rootView, id);
      if (footnoteView == null) {
        break missingId;
      }

      id = 2131296704;
      LinearLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailLayout == null) {
        break missingId;
      }

      id = 2131297726;
      ImageView iconFirst = ViewBindings.findChildViewById(rootView, id);
      if (iconFirst == null) {
        break missingId;
      }

      id = 2131297754;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = 2131297898;
      ImageView iconThird = ViewBindings.findChildViewById(rootView, id);
      if (iconThird == null) {
        break missingId;
      }

      id = 2131297901;
      ImageView iconFourth = ViewBindings.findChildViewById(rootView, id);
      if (iconFourth == null) {
        break missingId;
      }

      // The lookups keep the same pattern, and their order decides which id is reported: if both
      // animationView and avatarView are absent, the exception names animationView's id because it
      // is checked first.
      id = 2131298037;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = 2131298043;
      ImageLoaderView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = 2131298443;
      LinearLayout calenderContainer = ViewBindings.findChildViewById(rootView, id);
      if (calenderContainer == null) {
        break missingId;
      }

      id = 2131298444;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = 2131298952;
      LinearLayout scuusLayout = ViewBindings.findChildViewById(rootView, id);
      if (scuusLayout == null) {
        break missingId;
      }

      id = 2131299557;
      RecyclerView listFirst = ViewBindings.findChildViewById(rootView, id);
      if (listFirst == null) {
        break missingId;
      }

      id = 2131299617;
      RecyclerView listSecond = ViewBindings.findChildViewById(rootView, id);
      if (listSecond == null) {
        break missingId;
      }

      id = 2131300431;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = 2131300559;
      LinearLayout actionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionsLayout == null) {
        break missingId;
      }

      id = 2131300651;
      TextView summaryView = ViewBindings.findChildViewById(rootView, id);
      if (summaryView == null) {
        break missingId;
      }

      id = 2131300652;
      TextView levelView = ViewBindings.findChildViewById(rootView, id);
      if (levelView == null) {
        break missingId;
      }

      // Reached only after all twenty lookups returned non-null; the cast requires rootView to be
      // a ConstraintLayout.
      return new FragmentPayv3Binding((ConstraintLayout) rootView, bannerFrame, contentLayout,
          captionView, footnoteView, detailLayout, iconFirst, ivClose, iconThird, iconFourth,
          animationView, avatarView, calenderContainer, footerLayout, scuusLayout, listFirst,
          listSecond, nameView, actionsLayout, summaryView, levelView);
    }
    // The resource name replaces the bare integer id so that the message points to a named view;
    // for example, it names levelView's id when only that last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so callers never receive a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
