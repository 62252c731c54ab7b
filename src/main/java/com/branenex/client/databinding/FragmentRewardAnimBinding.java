/*
 * Binds a ConstraintLayout root to a FrameLayout and a VideoView found beneath it by id. bind
 * checks the two in order and names the first absent one in a NullPointerException. Otherwise it
 * casts the root and stores both views in final fields.
 */
package com.branenex.client.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentRewardAnimBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final VideoView videoView;

  private FragmentRewardAnimBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull FrameLayout frameLayout, @NonNull VideoView videoView) {
    this.rootLayout = rootLayout;
    this.frameLayout = frameLayout;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentRewardAnimBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // If both views are missing, only this first id is reported, because the block is left
      // before the second lookup runs.
      id = 2131297475;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = 2131297709;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Both views are non-null here; the cast throws ClassCastException if rootView is not a
      // ConstraintLayout.
      return new FragmentRewardAnimBinding((ConstraintLayout) rootView, frameLayout, videoView);
    }
    // id still holds whichever of the two ids failed, and getResourceName converts it to the name
    // shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
