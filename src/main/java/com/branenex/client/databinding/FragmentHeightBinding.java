/*
 * Binds a LinearLayout-rooted layout to an included question header, a RelativeLayout, a
 * RulerView3 and three text views. bind resolves them in declaration order, wraps the header in
 * IncludeQuestionHeaderBinding, and builds the binding only once all six are found. The first
 * missing child stops the lookups and raises a NullPointerException carrying that child's resource
 * name. Callers therefore get either every field set or no binding at all.
 */
package com.branenex.client.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branenex.client.widget.RulerView3;

public final class FragmentHeightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * Gives access to the header's inner views through its own binding object.
   */
  @NonNull
  public final IncludeQuestionHeaderBinding header;

  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final RulerView3 rulerView;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final TextView thirdTextView;

  private FragmentHeightBinding(@NonNull LinearLayout root,
      @NonNull IncludeQuestionHeaderBinding header, @NonNull RelativeLayout layout,
      @NonNull RulerView3 rulerView, @NonNull TextView firstTextView,
      @NonNull TextView secondTextView, @NonNull TextView thirdTextView) {
    this.root = root;
    this.header = header;
    this.layout = layout;
    this.rulerView = rulerView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentHeightBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a failed lookup reports its resource name.
    int id;
    missingId: {
      id = 2131297550;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header is bound as soon as it is found, so its own bind runs before the ruler and text
      // views are looked up.
      IncludeQuestionHeaderBinding binding_header = IncludeQuestionHeaderBinding.bind(header);

      id = 2131299546;
      RelativeLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = 2131299548;
      // findChildViewById is generic, so the found view is cast to RulerView3 at this assignment.
      // A view of another class with this ID throws ClassCastException instead of returning null.
      RulerView3 rulerView = ViewBindings.findChildViewById(rootView, id);
      if (rulerView == null) {
        break missingId;
      }

      id = 2131300429;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = 2131300430;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = 2131300559;
      TextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      // All six lookups have passed. rootView is cast to LinearLayout, which throws
      // ClassCastException if the caller passed a view of another type.
      return new FragmentHeightBinding((LinearLayout) rootView, binding_header, layout, rulerView,
          firstTextView, secondTextView, thirdTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking any of these IDs fails when bind is called, not later when a field is first
    // used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
