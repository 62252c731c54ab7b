/*
 * Ties a LinearLayout root to typed references for an avatar ImageView, three TextViews, a
 * RelativeLayout and a Lottie animation view. bind looks up each child by id in order and throws
 * an exception naming the first id it cannot find. Otherwise it builds the binding through the
 * private constructor, whose fields are final. getRoot returns the view passed to bind.
 */
package com.branenex.client.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.branenex.client.R;

public final class FragmentUserAvatarLoopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final RelativeLayout topBack;

  @NonNull
  public final TextView badgeText;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  private FragmentUserAvatarLoopBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView avatarImage, @NonNull TextView nameText, @NonNull TextView subtitleText,
      @NonNull RelativeLayout topBack, @NonNull TextView badgeText,
      @NonNull LottieAnimationView loadingAnimation) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.subtitleText = subtitleText;
    this.topBack = topBack;
    this.badgeText = badgeText;
    this.loadingAnimation = loadingAnimation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a LinearLayout; otherwise the cast at the end throws ClassCastException, but
   * only after all six lookups succeed.
   */
  @NonNull
  public static FragmentUserAvatarLoopBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatarImage;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // The field subtitleText is filled from the view whose id is title, so renaming one does not
      // rename the other.
      id = R.id.title;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // Likewise, topBack comes from the view with id infoLayout, so the layout must keep that id
      // for this lookup to succeed.
      id = R.id.infoLayout;
      RelativeLayout topBack = ViewBindings.findChildViewById(rootView, id);
      if (topBack == null) {
        break missingId;
      }

      id = R.id.badgeText;
      TextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = R.id.loadingAnimation;
      LottieAnimationView loadingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimation == null) {
        break missingId;
      }

      return new FragmentUserAvatarLoopBinding((LinearLayout) rootView, avatarImage, nameText,
          subtitleText, topBack, badgeText, loadingAnimation);
    }
    // id holds whichever lookup was current at the break; for example, with badgeText absent the
    // message names its resource, and loadingAnimation is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
