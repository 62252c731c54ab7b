/*
 * Wraps a ConstraintLayout root with text views, three plain Views, an ImageLoaderView and a
 * nested ConstraintLayout. inflate builds the view tree from a layout resource and passes it to
 * bind, which looks up the fourteen children in a fixed order, throws with the first missing
 * view's resource name, and otherwise returns a binding holding them all.
 */
package com.branenex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobile.auth.R;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;

public final class DialogReceivedMelmeTraBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final View divider;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final ImageLoaderView coverImage;

  /**
   * Nested ConstraintLayout found at the id from the imported R class; it is a different view from
   * rootView.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView titleText;

  private DialogReceivedMelmeTraBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actionText, @NonNull TextView dateText, @NonNull View divider,
      @NonNull View dividerBottom, @NonNull TextView footerText, @NonNull TextView hintText,
      @NonNull ImageLoaderView coverImage, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView statusText, @NonNull View separator, @NonNull TextView subtitleText,
      @NonNull TextView summaryText, @NonNull TextView timeText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.dateText = dateText;
    this.divider = divider;
    this.dividerBottom = dividerBottom;
    this.footerText = footerText;
    this.hintText = hintText;
    this.coverImage = coverImage;
    this.contentLayout = contentLayout;
    this.statusText = statusText;
    this.separator = separator;
    this.subtitleText = subtitleText;
    this.summaryText = summaryText;
    this.timeText = timeText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout parameters from the layout resource are not
   * applied and the view is left unattached.
   */
  @NonNull
  public static DialogReceivedMelmeTraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReceivedMelmeTraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater never attaches the view itself, while a non-null parent
    // still supplies layout parameters; attaching happens below only when attachToParent is true.
    View root = inflater.inflate(2131493180, parent, false);
    // attachToParent set to true requires a non-null parent, since parent.addView is then called
    // on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the view is added to parent, so a missing child throws only once the root is
    // already attached.
    return bind(root);
  }

  @NonNull
  public static DialogReceivedMelmeTraBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in an order different from both the fields and the constructor parameters, so
      // the first missing view reported depends on this sequence; with divider present and
      // dividerBottom absent, the error names the resource for 2131296626.
      id = 2131296599;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131296626;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      // The id comes from a library R class field rather than a literal; the lookup fails like any
      // other if the layout does not use that id.
      id = R.id.content;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131296990;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = 2131296991;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = 2131297571;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = 2131299339;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = 2131299340;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // summaryText is looked up at the id from androidx.media's R class, while titleText uses the
      // literal further down, so the two fields come from different ids.
      id = androidx.media.R.id.title;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = 2131300125;
      ImageLoaderView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = 2131300246;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = 2131300356;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The same literal is looked up for title or message text in several other bindings.
      id = 2131300856;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131301200;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // Nine arguments are TextView and three are plain View, so the order must match the
      // constructor exactly; the compiler catches only a mismatch between types.
      return new DialogReceivedMelmeTraBinding((ConstraintLayout) rootView, actionText, dateText,
          divider, dividerBottom, footerText, hintText, coverImage, contentLayout, statusText,
          separator, subtitleText, summaryText, timeText, titleText);
    }
    // Runs only after a break, with id holding the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
