/*
 * Binds an inflated item layout rooted in a ConstraintLayout to fifteen typed child fields: two
 * nested ConstraintLayouts, a LinearLayout, two ImageLoaderViews, one plain View and nine
 * TextViews. bind searches for each child under the given root in a fixed order. It throws a
 * NullPointerException naming the first child that is missing, and otherwise hands all of them to
 * the private constructor, which stores them. getRoot returns the root for the ViewBinding
 * contract.
 */
package com.branenex.client.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;

public final class ItemHomeIndexLivingCourseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final ImageLoaderView avatarImage;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final LinearLayout statusLayout;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final ImageLoaderView coverImage;

  /**
   * Typed as plain View, unlike the two ImageLoaderView fields, so callers get only View methods
   * from it without a cast.
   */
  @NonNull
  public final View imageLoaderView5;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView tagText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView timeText;

  /**
   * The parameters imageLoaderView4 and homeIndexLivingCoursesContainer fill the coverImage and
   * container fields. bind passes arguments by position, so their place in this list, not their
   * names, decides which field each view ends up in.
   */
  private ItemHomeIndexLivingCourseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout footerLayout, @NonNull ImageLoaderView avatarImage,
      @NonNull TextView actionText, @NonNull TextView countText, @NonNull TextView nameText,
      @NonNull TextView priceText, @NonNull LinearLayout statusLayout,
      @NonNull TextView statusText, @NonNull ImageLoaderView imageLoaderView4,
      @NonNull View imageLoaderView5, @NonNull ConstraintLayout homeIndexLivingCoursesContainer,
      @NonNull TextView subtitleText, @NonNull TextView tagText, @NonNull TextView titleText,
      @NonNull TextView timeText) {
    this.rootView = rootView;
    this.footerLayout = footerLayout;
    this.avatarImage = avatarImage;
    this.actionText = actionText;
    this.countText = countText;
    this.nameText = nameText;
    this.priceText = priceText;
    this.statusLayout = statusLayout;
    this.statusText = statusText;
    this.coverImage = imageLoaderView4;
    this.imageLoaderView5 = imageLoaderView5;
    this.container = homeIndexLivingCoursesContainer;
    this.subtitleText = subtitleText;
    this.tagText = tagText;
    this.titleText = titleText;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The first null result ends the search. For instance, a missing statusLayout leaves id at that
   * view's resource id, so the message names statusLayout's resource even when later children are
   * also absent.
   */
  @NonNull
  public static ItemHomeIndexLivingCourseBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can name it in the exception.
    int id;
    // Labeled block used as a forward jump: any null check breaks out to the throw, and only a
    // complete pass reaches the return.
    missingId: {
      id = 2131296827;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = 2131296828;
      ImageLoaderView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = 2131296829;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = 2131296830;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = 2131296831;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = 2131296832;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = 2131296995;
      LinearLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = 2131298148;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = 2131298149;
      // This view ends up in the coverImage field.
      ImageLoaderView imageLoaderView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageLoaderView4 == null) {
        break missingId;
      }

      id = 2131298150;
      // Looked up as a plain View, so any view class with this id satisfies the check.
      View imageLoaderView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageLoaderView5 == null) {
        break missingId;
      }

      id = 2131298151;
      // This view ends up in the container field.
      ConstraintLayout homeIndexLivingCoursesContainer = ViewBindings.findChildViewById(rootView, id);
      if (homeIndexLivingCoursesContainer == null) {
        break missingId;
      }

      id = 2131298243;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131298244;
      TextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      // Uses R.id.title from the androidx.media R class instead of a numeric literal, the same
      // field the fitness target and live table bindings use for their title lookups.
      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131300094;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a ConstraintLayout,
      // after all fifteen lookups have succeeded.
      return new ItemHomeIndexLivingCourseBinding((ConstraintLayout) rootView, footerLayout,
          avatarImage, actionText, countText, nameText, priceText, statusLayout, statusText,
          imageLoaderView4, imageLoaderView5, homeIndexLivingCoursesContainer, subtitleText,
          tagText, titleText, timeText);
    }
    // Reached only through a break; getResourceName turns the failing id into its resource name
    // for the message, and throws Resources.NotFoundException itself if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
