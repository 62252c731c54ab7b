/*
 * Binds a layout rooted at a ConstraintLayout with seven required children, among them a
 * ProgressBar and a VideoView. inflate produces the tree and passes it to bind, which locates each
 * child by ID in order. bind constructs the binding only when all seven children exist. One of the
 * IDs comes from a library R class rather than a numeric literal, and it resolves against the
 * app's merged resources like the others.
 */
package com.branenex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityPlanGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final View view;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final VideoView videoView;

  /**
   * Only bind invokes this, after all seven views were found.
   */
  private ActivityPlanGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout linearLayout, @NonNull TextView textView1,
      @NonNull ProgressBar progressBar, @NonNull TextView textView2, @NonNull View view,
      @NonNull TextView textView3, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.textView1 = textView1;
    this.progressBar = progressBar;
    this.textView2 = textView2;
    this.view = view;
    this.textView3 = textView3;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlanGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Keeps the inflater's attach flag false so that the inflated root, not the parent, is returned
   * and bound. A true attachToParent then calls addView, which needs a non-null parent.
   */
  @NonNull
  public static ActivityPlanGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131493009, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlanGuideBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every lookup records its ID in id first, so on a null result the break leaves id pointing at
    // the missing child for the message below.
    missingId: {
      id = 2131298886;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = 2131298887;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = 2131299262;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131299845;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = 2131299919;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // This ID comes from the androidx media R class, so the view bound as textView3 must carry
      // that same ID name in the layout, or bind fails at this step.
      id = R.id.title;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = 2131301143;
      // The assignment fails with ClassCastException if the view at this ID is not a VideoView.
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The cast requires the root given to bind to be a ConstraintLayout.
      return new ActivityPlanGuideBinding((ConstraintLayout) rootView, linearLayout, textView1,
          progressBar, textView2, view, textView3, videoView);
    }
    // getResourceName throws Resources.NotFoundException if the ID is not in the resource table,
    // and that exception is raised in place of the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
