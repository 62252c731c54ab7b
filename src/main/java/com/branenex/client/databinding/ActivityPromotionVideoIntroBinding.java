/*
 * Gives typed access to the four views of the activity_promotion_video_intro layout, including the
 * custom VerticalVideo view. inflate builds the layout and delegates to bind. bind looks up
 * cover_image, video_view, video_widow and video_widow_title_text in that order and constructs the
 * binding only if all four are present. The first missing id is reported by resource name in a
 * NullPointerException.
 */
package com.branenex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branenex.client.R;
import com.branenex.client.views.promotion.video.VerticalVideo;

public final class ActivityPromotionVideoIntroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView coverImage;

  /**
   * Typed as the custom VerticalVideo, so the generic lookup result is cast at assignment; a view
   * of another class under video_view fails with a ClassCastException.
   */
  @NonNull
  public final VerticalVideo videoView;

  @NonNull
  public final RelativeLayout videoWidow;

  @NonNull
  public final TextView videoWidowTitleText;

  private ActivityPromotionVideoIntroBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView coverImage, @NonNull VerticalVideo videoView,
      @NonNull RelativeLayout videoWidow, @NonNull TextView videoWidowTitleText) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.videoView = videoView;
    this.videoWidow = videoWidow;
    this.videoWidowTitleText = videoWidowTitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPromotionVideoIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, leaving the caller to place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPromotionVideoIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; addView below does it when asked, and that requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_promotion_video_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPromotionVideoIntroBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out with id set to the id just tried. For example, a missing
    // video_widow skips the title lookup and the constructor, and the message names video_widow.
    missingId: {
      id = R.id.cover_image;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.video_view;
      VerticalVideo videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.video_widow;
      RelativeLayout videoWidow = ViewBindings.findChildViewById(rootView, id);
      if (videoWidow == null) {
        break missingId;
      }

      id = R.id.video_widow_title_text;
      TextView videoWidowTitleText = ViewBindings.findChildViewById(rootView, id);
      if (videoWidowTitleText == null) {
        break missingId;
      }

      // Only reached when all four views were found; the root must be a ConstraintLayout for this
      // cast.
      return new ActivityPromotionVideoIntroBinding((ConstraintLayout) rootView, coverImage,
          videoView, videoWidow, videoWidowTitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
