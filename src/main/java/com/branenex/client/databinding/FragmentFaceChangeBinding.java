/*
 * Holds typed references to five views under a LinearLayout root: an ImageView, two TextViews, a
 * RelativeLayout and a LottieAnimationView. bind() finds each one by id in a fixed order and
 * constructs the holder only if all five exist. Otherwise it throws NullPointerException carrying
 * the resource name of the first id that was not found.
 */
package com.branenex.client.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.media.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

public final class FragmentFaceChangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView faceImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RelativeLayout topBack;

  @NonNull
  public final TextView descText;

  @NonNull
  public final LottieAnimationView animationView;

  /**
   * Private. bind() is the only caller, and it passes views already checked for null.
   */
  private FragmentFaceChangeBinding(@NonNull LinearLayout rootView, @NonNull ImageView faceImage,
      @NonNull TextView titleText, @NonNull RelativeLayout topBack,
      @NonNull TextView descText, @NonNull LottieAnimationView animationView) {
    this.rootView = rootView;
    this.faceImage = faceImage;
    this.titleText = titleText;
    this.topBack = topBack;
    this.descText = descText;
    this.animationView = animationView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFaceChangeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Any failed check breaks out of this block, skipping the return so that control falls to the
    // error path below.
    missingId: {
      id = 2131297913;
      ImageView faceImage = ViewBindings.findChildViewById(rootView, id);
      if (faceImage == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131300103;
      // topBack is typed as RelativeLayout. If the view with this id has another type, the generic
      // lookup fails with ClassCastException at this assignment rather than reaching the
      // missing-id path.
      RelativeLayout topBack = ViewBindings.findChildViewById(rootView, id);
      if (topBack == null) {
        break missingId;
      }

      id = 2131300559;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = 2131301006;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      // Casting rootView requires a LinearLayout root; any other type throws ClassCastException
      // after all five lookups succeed.
      return new FragmentFaceChangeBinding((LinearLayout) rootView, faceImage, titleText,
          topBack, descText, animationView);
    }
    // id here is the last one assigned before the break, and getResourceName maps it to its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
