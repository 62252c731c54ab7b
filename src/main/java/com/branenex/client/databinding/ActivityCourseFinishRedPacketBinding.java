/*
 * Turns the activity_course_finish_red_packet layout into one holder of typed view references.
 * Both inflate methods build the tree from that layout and pass its root to bind. bind looks up
 * ten child views in a fixed order: three ImageLoaderViews, two ImageViews, a LinearLayout and
 * four TextViews. It keeps them with the ConstraintLayout root only if all are found. At the first
 * absent id it stops the remaining lookups and throws a NullPointerException carrying that id's
 * resource name. The holder is immutable after construction.
 */
package com.branenex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branenex.client.R;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;

/**
 * Every view field is final and assigned once by the private constructor, so the references never
 * change after bind returns the holder.
 */
public final class ActivityCourseFinishRedPacketBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageLoaderView imageLoaderFirst;

  @NonNull
  public final ImageLoaderView imageLoaderSecond;

  @NonNull
  public final ImageLoaderView imageLoaderThird;

  @NonNull
  public final ImageView imageViewFirst;

  @NonNull
  public final ImageView imageViewSecond;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textSecond;

  @NonNull
  public final TextView textThird;

  @NonNull
  public final TextView textFourth;

  /**
   * Private, so the only way to get an instance is bind, after each of the ten views was found.
   */
  private ActivityCourseFinishRedPacketBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageLoaderView imageLoaderFirst, @NonNull ImageLoaderView imageLoaderSecond,
      @NonNull ImageLoaderView imageLoaderThird, @NonNull ImageView imageViewFirst,
      @NonNull ImageView imageViewSecond, @NonNull LinearLayout layout, @NonNull TextView textFirst,
      @NonNull TextView textSecond, @NonNull TextView textThird, @NonNull TextView textFourth) {
    this.rootView = rootView;
    this.imageLoaderFirst = imageLoaderFirst;
    this.imageLoaderSecond = imageLoaderSecond;
    this.imageLoaderThird = imageLoaderThird;
    this.imageViewFirst = imageViewFirst;
    this.imageViewSecond = imageViewSecond;
    this.layout = layout;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.textThird = textThird;
    this.textFourth = textFourth;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCourseFinishRedPacketBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root with no layout params derived from a parent and
    // does not attach it anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCourseFinishRedPacketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout params for the root;
    // attachToRoot stays false so the call returns the layout's own root, which bind needs, and
    // attaching happens in a separate step.
    View root = inflater.inflate(R.layout.activity_course_finish_red_packet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCourseFinishRedPacketBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    // A break out of this block skips the constructor call and lands on the throw below, with id
    // holding the lookup that failed.
    missingId: {
      id = R.id.image_loader_first;
      ImageLoaderView imageLoaderFirst = ViewBindings.findChildViewById(rootView, id);
      if (imageLoaderFirst == null) {
        break missingId;
      }

      id = R.id.image_loader_second;
      ImageLoaderView imageLoaderSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageLoaderSecond == null) {
        break missingId;
      }

      id = R.id.image_loader_third;
      ImageLoaderView imageLoaderThird = ViewBindings.findChildViewById(rootView, id);
      if (imageLoaderThird == null) {
        break missingId;
      }

      id = R.id.image_view_first;
      ImageView imageViewFirst = ViewBindings.findChildViewById(rootView, id);
      if (imageViewFirst == null) {
        break missingId;
      }

      id = R.id.image_view_second;
      ImageView imageViewSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSecond == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      // The field textFirst is bound to the view whose id is primary_text, not text_first;
      // renaming either side means changing this lookup.
      id = R.id.primary_text;
      TextView textFirst = ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = R.id.text_second;
      TextView textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      id = R.id.text_third;
      TextView textThird = ViewBindings.findChildViewById(rootView, id);
      if (textThird == null) {
        break missingId;
      }

      id = R.id.text_fourth;
      TextView textFourth = ViewBindings.findChildViewById(rootView, id);
      if (textFourth == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeeded, in the order above. The cast fails unless
      // the layout's root is a ConstraintLayout.
      return new ActivityCourseFinishRedPacketBinding((ConstraintLayout) rootView, imageLoaderFirst,
          imageLoaderSecond, imageLoaderThird, imageViewFirst, imageViewSecond, layout, textFirst,
          textSecond, textThird, textFourth);
    }
    // Translates the numeric id into its resource name; if, say, text_third is absent, the message
    // ends in package:id/text_third, and no later lookup is attempted.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
