/*
 * Binds a ConstraintLayout-rooted layout to twenty-five required child views, including a custom
 * EmptyControlVideo player, stored in public final fields. The one-argument inflate delegates to
 * the three-argument one, which inflates the layout and passes its root to bind. bind resolves
 * each child by ID in a fixed order and constructs the binding only when every one is present.
 * Otherwise it throws with the name of the first missing ID. getRoot then returns the same root
 * view that bind was given.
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
import androidx.media.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branenex.client.views.promotion.video.EmptyControlVideo;

public final class FragmentMoneyBack1Binding implements ViewBinding {
  /**
   * Private root of the bound tree, exposed only through getRoot as the ViewBinding interface
   * requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The fields follow the order of the constructor parameters and of the lookups in bind. Keep all
   * three in step: the constructor call passes its arguments by position, and many share a type,
   * so a swapped pair still compiles but binds the wrong views.
   */
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final LinearLayout linearLayoutOne;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView imageThree;

  @NonNull
  public final ImageView imageFour;

  @NonNull
  public final LinearLayout linearLayoutTwo;

  /**
   * Typed as the custom EmptyControlVideo, so the view found for its ID must be that class or a
   * subclass. Otherwise the generic lookup in bind fails with ClassCastException at the
   * assignment.
   */
  @NonNull
  public final EmptyControlVideo videoPlayer;

  @NonNull
  public final ConstraintLayout constraintLayoutOne;

  @NonNull
  public final ConstraintLayout constraintLayoutTwo;

  @NonNull
  public final LinearLayout linearLayoutThree;

  /**
   * Despite the names, title and textFive are separate views found under different IDs; bind shows
   * which ID feeds each.
   */
  @NonNull
  public final TextView title;

  @NonNull
  public final TextView textFive;

  @NonNull
  public final TextView textSix;

  @NonNull
  public final TextView textSeven;

  @NonNull
  public final TextView textEight;

  @NonNull
  public final TextView textNine;

  @NonNull
  public final TextView textTen;

  @NonNull
  public final TextView textEleven;

  @NonNull
  public final TextView textTwelve;

  @NonNull
  public final TextView textThirteen;

  @NonNull
  public final TextView textFourteen;

  /**
   * Private, so instances are built only by bind after all twenty-five lookups have succeeded; the
   * arguments are stored without further checks.
   */
  private FragmentMoneyBack1Binding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull LinearLayout linearLayoutOne,
      @NonNull TextView textOne, @NonNull TextView textTwo, @NonNull TextView textThree,
      @NonNull ImageView imageOne, @NonNull ImageView ivClose, @NonNull ImageView imageThree,
      @NonNull ImageView imageFour, @NonNull LinearLayout linearLayoutTwo,
      @NonNull EmptyControlVideo videoPlayer, @NonNull ConstraintLayout constraintLayoutOne,
      @NonNull ConstraintLayout constraintLayoutTwo, @NonNull LinearLayout linearLayoutThree,
      @NonNull TextView title, @NonNull TextView textFive, @NonNull TextView textSix,
      @NonNull TextView textSeven, @NonNull TextView textEight, @NonNull TextView textNine,
      @NonNull TextView textTen, @NonNull TextView textEleven, @NonNull TextView textTwelve,
      @NonNull TextView textThirteen, @NonNull TextView textFourteen) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.linearLayoutOne = linearLayoutOne;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.imageOne = imageOne;
    this.ivClose = ivClose;
    this.imageThree = imageThree;
    this.imageFour = imageFour;
    this.linearLayoutTwo = linearLayoutTwo;
    this.videoPlayer = videoPlayer;
    this.constraintLayoutOne = constraintLayoutOne;
    this.constraintLayoutTwo = constraintLayoutTwo;
    this.linearLayoutThree = linearLayoutThree;
    this.title = title;
    this.textFive = textFive;
    this.textSix = textSix;
    this.textSeven = textSeven;
    this.textEight = textEight;
    this.textNine = textNine;
    this.textTen = textTen;
    this.textEleven = textEleven;
    this.textTwelve = textTwelve;
    this.textThirteen = textThirteen;
    this.textFourteen = textFourteen;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoneyBack1Binding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attachment, so the root receives no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoneyBack1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToParent false lets it supply layout params without adding the
    // view; addView below attaches it only on request. A null parent with attachToParent true
    // makes addView throw NullPointerException.
    View root = inflater.inflate(2131493277, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoneyBack1Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // When any lookup returns null, the break skips the constructor and id still holds the failed
    // ID. For example, if frameLayout and linearLayoutOne resolve but textOne does not, id is
    // 2131297161 when the block exits.
    missingId: {
      id = 2131296409;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = 2131296419;
      LinearLayout linearLayoutOne = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutOne == null) {
        break missingId;
      }

      id = 2131297161;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = 2131297572;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = 2131297573;
      TextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = 2131297726;
      ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = 2131297754;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = 2131297898;
      ImageView imageThree = ViewBindings.findChildViewById(rootView, id);
      if (imageThree == null) {
        break missingId;
      }

      id = 2131297901;
      ImageView imageFour = ViewBindings.findChildViewById(rootView, id);
      if (imageFour == null) {
        break missingId;
      }

      id = 2131298088;
      LinearLayout linearLayoutTwo = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutTwo == null) {
        break missingId;
      }

      id = 2131298873;
      // The lookup is generic, so the result is cast to EmptyControlVideo on assignment; a view of
      // another class under this ID throws ClassCastException rather than breaking out.
      EmptyControlVideo videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      id = 2131298883;
      ConstraintLayout constraintLayoutOne = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutOne == null) {
        break missingId;
      }

      id = 2131298884;
      ConstraintLayout constraintLayoutTwo = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutTwo == null) {
        break missingId;
      }

      id = 2131298952;
      LinearLayout linearLayoutThree = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutThree == null) {
        break missingId;
      }

      id = 2131300035;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Unlike the other lookups, this ID comes from the imported androidx.media R class rather
      // than a literal. The layout must carry that library's title ID here, and a miss is reported
      // under that resource's name.
      id = R.id.title;
      TextView textFive = ViewBindings.findChildViewById(rootView, id);
      if (textFive == null) {
        break missingId;
      }

      id = 2131300431;
      TextView textSix = ViewBindings.findChildViewById(rootView, id);
      if (textSix == null) {
        break missingId;
      }

      id = 2131300559;
      TextView textSeven = ViewBindings.findChildViewById(rootView, id);
      if (textSeven == null) {
        break missingId;
      }

      id = 2131300651;
      TextView textEight = ViewBindings.findChildViewById(rootView, id);
      if (textEight == null) {
        break missingId;
      }

      id = 2131300652;
      TextView textNine = ViewBindings.findChildViewById(rootView, id);
      if (textNine == null) {
        break missingId;
      }

      id = 2131300696;
      TextView textTen = ViewBindings.findChildViewById(rootView, id);
      if (textTen == null) {
        break missingId;
      }

      id = 2131300698;
      TextView textEleven = ViewBindings.findChildViewById(rootView, id);
      if (textEleven == null) {
        break missingId;
      }

      id = 2131300699;
      TextView textTwelve = ViewBindings.findChildViewById(rootView, id);
      if (textTwelve == null) {
        break missingId;
      }

      id = 2131300700;
      TextView textThirteen = ViewBindings.findChildViewById(rootView, id);
      if (textThirteen == null) {
        break missingId;
      }

      id = 2131300701;
      TextView textFourteen = ViewBindings.findChildViewById(rootView, id);
      if (textFourteen == null) {
        break missingId;
      }

      // Reached only when none of the twenty-five lookups was null; the root cast throws
      // ClassCastException if the inflated root is not a ConstraintLayout.
      return new FragmentMoneyBack1Binding((ConstraintLayout) rootView, frameLayout, linearLayoutOne,
          textOne, textTwo, textThree, imageOne, ivClose, imageThree, imageFour, linearLayoutTwo,
          videoPlayer, constraintLayoutOne, constraintLayoutTwo, linearLayoutThree, title,
          textFive, textSix, textSeven, textEight, textNine, textTen, textEleven, textTwelve,
          textThirteen, textFourteen);
    }
    // Reached only through a break, so id is the ID of the first lookup that returned null.
    // getResourceName turns it into a package:type/name string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
