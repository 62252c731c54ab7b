/*
 * View binding for the mode-choice layout. bind looks up nine children by id in a fixed order.
 * Only when all of them are present does it build the binding, with the views as public final
 * fields. The first absent view aborts with a NullPointerException naming its resource. inflate is
 * the usual entry point and always goes through bind.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.branenex.client.R;

/**
 * Binding of activity_philips_mode_choice: mode choice of a partner device: background (c), back (d), top/centre/sub titles (l, k, j), mode cards (f), connection bar (b) with its status text (h), course button (i).
 */
public final class ActivityPhilipsModeChoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView c;

  @NonNull
  public final ImageView d;

  @NonNull
  public final TextView l;

  @NonNull
  public final TextView k;

  @NonNull
  public final TextView j;

  @NonNull
  public final RecyclerView f;

  @NonNull
  public final LinearLayout b;

  @NonNull
  public final TextView h;

  @NonNull
  public final TextView i;

  /**
   * Plain assignment; bind has already rejected nulls, so every argument here is non-null.
   */
  private ActivityPhilipsModeChoiceBinding(@NonNull LinearLayout rootView, @NonNull ImageView c, @NonNull ImageView d, @NonNull TextView l, @NonNull TextView k, @NonNull TextView j, @NonNull RecyclerView f, @NonNull LinearLayout b, @NonNull TextView h, @NonNull TextView i) {
    this.rootView = rootView;
    this.c = c;
    this.d = d;
    this.l = l;
    this.k = k;
    this.j = j;
    this.f = f;
    this.b = b;
    this.h = h;
    this.i = i;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhilipsModeChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhilipsModeChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand, which keeps the result the layout's own root rather
    // than parent.
    View root = inflater.inflate(R.layout.activity_philips_mode_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhilipsModeChoiceBinding bind(@NonNull View rootView) {
    // Set before each lookup, so the code after the block knows which id failed.
    int id;
    // Any break skips the return, so leaving the block without returning always means a view was
    // missing.
    missingId: {
      id = R.id.c;
      // Lookups run in the order c, d, l, k, j, f, b, h, i; if both c and f are absent, only c is
      // reported.
      ImageView c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.d;
      ImageView d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      id = R.id.l;
      TextView l = ViewBindings.findChildViewById(rootView, id);
      if (l == null) {
        break missingId;
      }

      id = R.id.k;
      TextView k = ViewBindings.findChildViewById(rootView, id);
      if (k == null) {
        break missingId;
      }

      id = R.id.j;
      TextView j = ViewBindings.findChildViewById(rootView, id);
      if (j == null) {
        break missingId;
      }

      id = R.id.f;
      // The declared local type must match the view in the layout. Because findChildViewById
      // returns a generic type, a mismatch fails here with ClassCastException rather than as a
      // null.
      RecyclerView f = ViewBindings.findChildViewById(rootView, id);
      if (f == null) {
        break missingId;
      }

      id = R.id.b;
      LinearLayout b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.h;
      TextView h = ViewBindings.findChildViewById(rootView, id);
      if (h == null) {
        break missingId;
      }

      id = R.id.i;
      TextView i = ViewBindings.findChildViewById(rootView, id);
      if (i == null) {
        break missingId;
      }

      // This cast requires the root to be a LinearLayout.
      return new ActivityPhilipsModeChoiceBinding((LinearLayout) rootView, c, d, l, k, j, f, b, h, i);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message reads like "Missing required view with ID: <package>:id/<name>".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
