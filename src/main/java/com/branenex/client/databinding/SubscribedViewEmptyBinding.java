/*
 * Binds a LinearLayout root to seven required child views found by id and exposes them as final
 * fields. The static bind method looks each id up in a fixed order, stops at the first one that is
 * absent and throws a NullPointerException naming it. Only when every lookup succeeds does it cast
 * the root and call the private constructor, so every instance holds non-null views.
 */
package com.branenex.client.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branenex.client.R;

public final class SubscribedViewEmptyBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is set once by the constructor; textView2 holds the view whose id is
   * subscribedTextView, not one with a textView2 id.
   */
  @NonNull
  public final Button button;

  @NonNull
  public final TextView textView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final TextView textView2;

  private SubscribedViewEmptyBinding(@NonNull LinearLayout rootView, @NonNull Button button,
      @NonNull TextView textView, @NonNull ImageView imageView, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2,
      @NonNull TextView textView2) {
    this.rootView = rootView;
    this.button = button;
    this.textView = textView;
    this.imageView = imageView;
    this.progressBar = progressBar;
    this.linearLayout = linearLayout;
    this.linearLayout2 = linearLayout2;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscribedViewEmptyBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The labeled block is left by break on the first null lookup, which skips the return; id then
    // still holds that view's id. Example: if button is found but text_view is not, id equals
    // R.id.text_view and the message names text_view.
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, R.id.button);
      if (button == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, R.id.text_view);
      if (textView == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.image_view);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progressBar);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.linear_layout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, R.id.linear_layout);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.linear_layout_2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, R.id.linear_layout_2);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.subscribedTextView;
      TextView textView2 = ViewBindings.findChildViewById(rootView, R.id.subscribedTextView);
      if (textView2 == null) {
        break missingId;
      }

      // Reached only after all seven views are found; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new SubscribedViewEmptyBinding((LinearLayout) rootView, button, textView, imageView,
          progressBar, linearLayout, linearLayout2, textView2);
    }
    // getResourceName turns the numeric id into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
