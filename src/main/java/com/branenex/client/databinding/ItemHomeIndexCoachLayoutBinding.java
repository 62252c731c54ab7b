/*
 * Wraps an inflated row view together with its RecyclerView and title TextView children, exposing
 * them as final fields. bind looks each child up by id in a fixed order, then either builds the
 * binding or throws, naming the first id it could not find.
 */
package com.branenex.client.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.media.R;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemHomeIndexCoachLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleView;

  /**
   * Private, so bind is the only way to create an instance, which means every field has passed a
   * null check before it is set.
   */
  private ItemHomeIndexCoachLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The view passed in must be a LinearLayout, because the return line casts it to one.
   */
  @NonNull
  public static ItemHomeIndexCoachLayoutBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id for the error message
    int id;
    // A failed lookup breaks out of this block while id still holds the id just tried, so the
    // message below names exactly that view.
    missingId: {
      id = 2131299362;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, 2131299362);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleView = ViewBindings.findChildViewById(rootView, R.id.title);
      if (titleView == null) {
        break missingId;
      }

      return new ItemHomeIndexCoachLayoutBinding((LinearLayout) rootView, recyclerView, titleView);
    }
    // Reached only after a break; getResourceName turns the numeric id into its resource name for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
