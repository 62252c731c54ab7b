/*
 * Binds a LinearLayout root to a LottieAnimationView and two TextViews found beneath it. bind()
 * fetches them by id in a fixed order and builds the holder once all three are found. Otherwise it
 * throws with the resource name of the first missing id.
 */
package com.branenex.client.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.media.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

public final class FragmentDeviceAnimBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView descText;

  private FragmentDeviceAnimBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull TextView title,
      @NonNull TextView descText) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.title = title;
    this.descText = descText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceAnimBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Each null check breaks out of this block, so the constructor runs only with three non-null
    // views.
    missingId: {
      id = 2131298035;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = 2131300815;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      // Casting the root assumes it is a LinearLayout; any other root type raises
      // ClassCastException here.
      return new FragmentDeviceAnimBinding((LinearLayout) rootView, animationView, title,
          descText);
    }
    // getResourceName resolves the failed id through the root's Resources and throws
    // Resources.NotFoundException if that id is unknown there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
