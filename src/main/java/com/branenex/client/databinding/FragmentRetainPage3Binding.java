/*
 * Binds a RelativeLayout root to six views beneath it: a NestedScrollView, an ImageLoaderView, two
 * ImageViews and two TextViews. bind looks each one up by id in order and breaks out at the first
 * that is missing. That id is then turned into a resource name for the NullPointerException
 * message. When all six are present, the root is cast and every reference is stored in final
 * fields through the private constructor.
 */
package com.branenex.client.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobile.auth.R;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;

public final class FragmentRetainPage3Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ImageLoaderView imageLoaderView;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final TextView textView2;

  /**
   * Reachable only from bind, after every argument has passed its null check.
   */
  private FragmentRetainPage3Binding(@NonNull RelativeLayout rootLayout,
      @NonNull NestedScrollView nestedScrollView, @NonNull ImageLoaderView imageLoaderView,
      @NonNull ImageView imageView1, @NonNull TextView textView1, @NonNull ImageView imageView2,
      @NonNull TextView textView2) {
    this.rootLayout = rootLayout;
    this.nestedScrollView = nestedScrollView;
    this.imageLoaderView = imageLoaderView;
    this.imageView1 = imageView1;
    this.textView1 = textView1;
    this.imageView2 = imageView2;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentRetainPage3Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // This lookup comes first, so if it and later ones are all missing, the error names this id.
      id = R.id.content;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = 2131297628;
      ImageLoaderView imageLoaderView = ViewBindings.findChildViewById(rootView, id);
      if (imageLoaderView == null) {
        break missingId;
      }

      id = 2131297819;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = 2131298018;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = 2131298504;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = 2131298834;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // The cast needs rootView to be a RelativeLayout at runtime; otherwise a ClassCastException
      // is thrown here, even though all six views were found.
      return new FragmentRetainPage3Binding((RelativeLayout) rootView, nestedScrollView,
          imageLoaderView, imageView1, textView1, imageView2, textView2);
    }
    // id holds the value of the failed lookup; for example, a null at 2131298018 leaves id equal
    // to 2131298018, and that is the name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
