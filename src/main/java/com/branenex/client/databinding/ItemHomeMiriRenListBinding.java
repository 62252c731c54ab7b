/*
 * Binds a ConstraintLayout-rooted list item with a TextView, an ImageLoaderView, a
 * SpaxCircleProgressBar, a RecyclerView and two further TextViews. bind fetches the six children
 * in that order, mixing raw integer IDs with R.id constants. It stops at the first lookup that
 * returns null and raises a NullPointerException with that ID's resource name. Otherwise the root
 * and all six views go to the private constructor.
 */
package com.branenex.client.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobile.auth.R;
import com.branenex.client.widget.SpaxCircleProgressBar;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;

public final class ItemHomeMiriRenListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final ImageLoaderView imageLoaderView;

  @NonNull
  public final SpaxCircleProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  private ItemHomeMiriRenListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textView, @NonNull ImageLoaderView imageLoaderView,
      @NonNull SpaxCircleProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull TextView firstTextView, @NonNull TextView secondTextView) {
    this.rootView = rootView;
    this.textView = textView;
    this.imageLoaderView = imageLoaderView;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeMiriRenListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID so a missing one can be reported by name.
    int id;
    // Labeled block: a break from any lookup falls through to the code after it, where id still
    // holds the missing view's ID.
    missingId: {
      id = 2131296696;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.image;
      ImageLoaderView imageLoaderView = ViewBindings.findChildViewById(rootView, id);
      if (imageLoaderView == null) {
        break missingId;
      }

      id = 2131299262;
      // The generic findChildViewById takes SpaxCircleProgressBar from the assignment, so a view
      // of another type under this ID fails with ClassCastException instead of taking the null
      // path.
      SpaxCircleProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131299362;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131299943;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      // Written fully qualified because the imported R in this file is a different class, whose
      // R.id.image is used above.
      id = androidx.media.R.id.title;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      // Arguments must match the constructor order: textView and imageLoaderView first, then
      // progressBar and recyclerView, then the two TextViews.
      return new ItemHomeMiriRenListBinding((ConstraintLayout) rootView, textView, imageLoaderView,
          progressBar, recyclerView, firstTextView, secondTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
