/*
 * Binds a layout whose root is a ConstraintLayout to its FrameLayout and VideoView children. bind
 * looks up both by ID, the frame first. It either returns a complete binding or throws
 * NullPointerException naming the first absent view, so a returned binding never holds null
 * fields.
 */
package com.branenex.client.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentGoodStartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final VideoView videoView;

  private FragmentGoodStartBinding(@NonNull ConstraintLayout root,
      @NonNull FrameLayout frameLayout, @NonNull VideoView videoView) {
    this.root = root;
    this.frameLayout = frameLayout;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentGoodStartBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a failed lookup reports its resource name.
    int id;
    missingId: {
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

      // Reached only when both lookups succeeded. The cast requires the given view itself to be a
      // ConstraintLayout; otherwise it throws ClassCastException.
      return new FragmentGoodStartBinding((ConstraintLayout) rootView, frameLayout, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here keeps callers from receiving a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
