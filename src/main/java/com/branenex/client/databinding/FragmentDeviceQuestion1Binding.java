/*
 * Collects eleven child views of a ConstraintLayout-rooted layout: two LinearLayouts, four
 * ImageViews, a RelativeLayout and four TextViews. bind() resolves them one at a time by id,
 * mixing literal ids with constants from two imported R classes. It builds the holder only when
 * every lookup succeeds. The first missing view ends the search and is reported by its resource
 * name.
 */
package com.branenex.client.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobile.auth.R;

public final class FragmentDeviceQuestion1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout optionLayout;

  @NonNull
  public final ImageView bottomImage;

  @NonNull
  public final ImageView centerImage;

  @NonNull
  public final ImageView topImage;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RelativeLayout detailLayout;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final ImageView topBack;

  /**
   * Private, and fed only by bind(), so every field it sets is a looked-up, non-null view.
   */
  private FragmentDeviceQuestion1Binding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout optionLayout, @NonNull ImageView bottomImage,
      @NonNull ImageView centerImage, @NonNull ImageView topImage,
      @NonNull LinearLayout contentLayout, @NonNull TextView titleText,
      @NonNull RelativeLayout detailLayout, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull TextView thirdText, @NonNull ImageView topBack) {
    this.rootView = rootView;
    this.optionLayout = optionLayout;
    this.bottomImage = bottomImage;
    this.centerImage = centerImage;
    this.topImage = topImage;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.detailLayout = detailLayout;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.topBack = topBack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceQuestion1Binding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Lookups run in declaration order. A null result breaks out here with id still holding that
    // lookup's value, and none of the later ids are queried.
    missingId: {
      id = 2131296550;
      LinearLayout optionLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionLayout == null) {
        break missingId;
      }

      // The ids for bottom, center and up come from the imported com.mobile.auth R class, which is
      // what the simple name R refers to in this file.
      id = R.id.bottom;
      ImageView bottomImage = ViewBindings.findChildViewById(rootView, id);
      if (bottomImage == null) {
        break missingId;
      }

      id = R.id.center;
      ImageView centerImage = ViewBindings.findChildViewById(rootView, id);
      if (centerImage == null) {
        break missingId;
      }

      id = 2131297913;
      ImageView topImage = ViewBindings.findChildViewById(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      id = 2131298091;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The title id is written with its full androidx.media.R name because the simple name R here
      // already means the other imported class.
      id = androidx.media.R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131300103;
      RelativeLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailLayout == null) {
        break missingId;
      }

      id = 2131300565;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131300853;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = 2131300947;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.up;
      ImageView topBack = ViewBindings.findChildViewById(rootView, id);
      if (topBack == null) {
        break missingId;
      }

      // The unchecked cast needs a ConstraintLayout root. Another root type throws
      // ClassCastException even after all eleven views were found.
      return new FragmentDeviceQuestion1Binding((ConstraintLayout) rootView, optionLayout,
          bottomImage, centerImage, topImage, contentLayout, titleText, detailLayout, firstText,
          secondText, thirdText, topBack);
    }
    // This line is reached only by break. getResourceName turns the failed id into its resource
    // name and itself throws Resources.NotFoundException for an id these resources lack.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
