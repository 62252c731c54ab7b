/*
 * Wraps a LinearLayout root with seventeen child views: ImageView and ImageLoaderView images, one
 * nested LinearLayout and many text views. bind looks them up one by one in ascending id order,
 * stops at the first id not found and throws with that id's resource name; when every lookup
 * succeeds it passes all seventeen to the private constructor by position.
 */
package com.branenex.client.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;

public final class DialogProfileCoutdownBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as ImageLoaderView, so the generic lookup result is cast to that type on assignment;
   * a plain ImageView at this id would throw ClassCastException during bind.
   */
  @NonNull
  public final ImageLoaderView avatarImage;

  @NonNull
  public final ImageView imageBadge;

  @NonNull
  public final ImageView imageIcon;

  /**
   * A nested LinearLayout inside the layout, held separately from rootView itself.
   */
  @NonNull
  public final LinearLayout layoutContainer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageLoaderView coverImage;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView dayText;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView hourText;

  @NonNull
  public final TextView minuteText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final ImageLoaderView thumbImage;

  /**
   * Parameter order follows the lookup order in bind, not the field declaration order; the eleven
   * TextView parameters can be swapped without a compile error, so any edit here must be matched
   * by the call in bind.
   */
  private DialogProfileCoutdownBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageIcon, @NonNull ImageLoaderView avatarImage,
      @NonNull ImageView imageBadge, @NonNull ImageLoaderView coverImage,
      @NonNull TextView titleText, @NonNull ImageLoaderView thumbImage,
      @NonNull LinearLayout layoutContainer, @NonNull TextView hourText,
      @NonNull TextView minuteText, @NonNull TextView secondText, @NonNull TextView dayText,
      @NonNull TextView dateText, @NonNull TextView nameText, @NonNull TextView descText,
      @NonNull TextView priceText, @NonNull TextView tipText, @NonNull TextView noteText) {
    this.rootView = rootView;
    this.imageIcon = imageIcon;
    this.avatarImage = avatarImage;
    this.imageBadge = imageBadge;
    this.coverImage = coverImage;
    this.titleText = titleText;
    this.thumbImage = thumbImage;
    this.layoutContainer = layoutContainer;
    this.hourText = hourText;
    this.minuteText = minuteText;
    this.secondText = secondText;
    this.dayText = dayText;
    this.dateText = dateText;
    this.nameText = nameText;
    this.descText = descText;
    this.priceText = priceText;
    this.tipText = tipText;
    this.noteText = noteText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Accepts any inflated View of this layout; rootView must be a LinearLayout, but it is cast only
   * at the end, after all seventeen lookups.
   */
  @NonNull
  public static DialogProfileCoutdownBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup inside this block either assigns a local or breaks out, and the block's only
    // normal exit is the return, so the code after it runs only for a missing view.
    missingId: {
      // The first lookup: if imageIcon is missing, the error names this id even when later views
      // are missing too.
      id = 2131297597;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = 2131297651;
      ImageLoaderView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = 2131297652;
      ImageView imageBadge = ViewBindings.findChildViewById(rootView, id);
      if (imageBadge == null) {
        break missingId;
      }

      id = 2131298012;
      ImageLoaderView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = 2131298013;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131298014;
      ImageLoaderView thumbImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbImage == null) {
        break missingId;
      }

      id = 2131298088;
      LinearLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = 2131300263;
      TextView hourText = ViewBindings.findChildViewById(rootView, id);
      if (hourText == null) {
        break missingId;
      }

      id = 2131300690;
      TextView minuteText = ViewBindings.findChildViewById(rootView, id);
      if (minuteText == null) {
        break missingId;
      }

      id = 2131300693;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = 2131300694;
      TextView dayText = ViewBindings.findChildViewById(rootView, id);
      if (dayText == null) {
        break missingId;
      }

      id = 2131300696;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = 2131300697;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = 2131300698;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = 2131300699;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = 2131300700;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      id = 2131300701;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      // Arguments must stay in the constructor's parameter order; since every lookup passed, each
      // field of the new binding is non-null.
      return new DialogProfileCoutdownBinding((LinearLayout) rootView, imageIcon, avatarImage,
          imageBadge, coverImage, titleText, thumbImage, layoutContainer, hourText, minuteText,
          secondText, dayText, dateText, nameText, descText, priceText, tipText, noteText);
    }
    // Reached only through a break, with id set to the first lookup that returned null; for
    // example, if imageIcon and avatarImage were found but imageBadge was not, id is 2131297652
    // and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
