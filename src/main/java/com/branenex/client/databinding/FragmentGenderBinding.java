/*
 * Binds a layout with a LinearLayout root to typed fields: an included question header, two image
 * views, two frame layouts, two text views and two plain views. bind finds each child by ID in the
 * order the fields are declared. It wraps the header in its own IncludeQuestionHeaderBinding, so
 * the header's inner views are reached through header rather than directly. Any absent child stops
 * the whole bind with a NullPointerException naming that view; otherwise the private constructor
 * stores all ten references, which are final and stay fixed.
 */
package com.branenex.client.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentGenderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * Wraps the included header layout; IncludeQuestionHeaderBinding.bind binds its child views, not
   * this class.
   */
  @NonNull
  public final IncludeQuestionHeaderBinding header;

  @NonNull
  public final ImageView ivMale;

  @NonNull
  public final ImageView ivFemale;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final FrameLayout secondFrameLayout;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final View firstView;

  @NonNull
  public final View secondView;

  private FragmentGenderBinding(@NonNull LinearLayout root,
      @NonNull IncludeQuestionHeaderBinding header, @NonNull ImageView ivMale,
      @NonNull ImageView ivFemale, @NonNull FrameLayout frameLayout,
      @NonNull FrameLayout secondFrameLayout, @NonNull TextView textView,
      @NonNull TextView secondTextView, @NonNull View firstView, @NonNull View secondView) {
    this.root = root;
    this.header = header;
    this.ivMale = ivMale;
    this.ivFemale = ivFemale;
    this.frameLayout = frameLayout;
    this.secondFrameLayout = secondFrameLayout;
    this.textView = textView;
    this.secondTextView = secondTextView;
    this.firstView = firstView;
    this.secondView = secondView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentGenderBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a failed lookup reports its resource name.
    int id;
    missingId: {
      id = 2131297550;
      // The include is fetched as a plain View and passed to IncludeQuestionHeaderBinding.bind
      // below, which binds the views inside it.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header is bound as soon as it is found. If its own bind fails, that failure happens
      // here, before any image, frame or text lookup.
      IncludeQuestionHeaderBinding binding_header = IncludeQuestionHeaderBinding.bind(header);

      id = 2131297804;
      ImageView ivMale = ViewBindings.findChildViewById(rootView, id);
      if (ivMale == null) {
        break missingId;
      }

      id = 2131297857;
      ImageView ivFemale = ViewBindings.findChildViewById(rootView, id);
      if (ivFemale == null) {
        break missingId;
      }

      id = 2131298310;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = 2131298311;
      FrameLayout secondFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondFrameLayout == null) {
        break missingId;
      }

      id = 2131300411;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = 2131300412;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = 2131301111;
      // firstView and secondView are typed as plain View, so any view with these IDs satisfies the
      // lookup.
      View firstView = ViewBindings.findChildViewById(rootView, id);
      if (firstView == null) {
        break missingId;
      }

      id = 2131301112;
      View secondView = ViewBindings.findChildViewById(rootView, id);
      if (secondView == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order. Several share the type
      // FrameLayout, TextView or View, so a swap would still compile but bind the wrong views.
      return new FragmentGenderBinding((LinearLayout) rootView, binding_header, ivMale,
          ivFemale, frameLayout, secondFrameLayout, textView, secondTextView, firstView,
          secondView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only a break reaches this point, so the message always names a lookup that returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
