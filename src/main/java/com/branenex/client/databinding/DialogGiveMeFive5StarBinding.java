/*
 * Connects an inflated dialog layout to typed view fields. inflate builds the view tree from a
 * fixed layout id, adds it to the parent only on request, and passes the root to bind. bind looks
 * up seven views in a fixed order: TextViews, a FrameLayout, an ImageView and two
 * ImageLoaderViews. It either builds the binding or throws, naming the first id that matched
 * nothing. There is no one-argument inflate here, so callers always pass a parent and the attach
 * flag.
 */
package com.branenex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;

public final class DialogGiveMeFive5StarBinding implements ViewBinding {
  /**
   * The root of the inflated tree, held as ConstraintLayout because bind casts its argument to
   * that type before building the binding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * All public view fields are final and are assigned once by the private constructor, which is
   * reached only from bind after every lookup returned a view.
   */
  @NonNull
  public final TextView textView1;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageLoaderView imageLoaderView1;

  @NonNull
  public final ImageLoaderView imageLoaderView2;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  private DialogGiveMeFive5StarBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textView1, @NonNull FrameLayout frameLayout,
      @NonNull ImageLoaderView imageLoaderView1, @NonNull ImageLoaderView imageLoaderView2,
      @NonNull ImageView imageView1, @NonNull TextView textView2, @NonNull TextView textView3) {
    this.rootView = rootView;
    this.textView1 = textView1;
    this.frameLayout = frameLayout;
    this.imageLoaderView1 = imageLoaderView1;
    this.imageLoaderView2 = imageLoaderView2;
    this.imageView1 = imageView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGiveMeFive5StarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False stops the inflater from attaching; a given parent only supplies layout params, and
    // attaching happens below through addView.
    View root = inflater.inflate(2131493142, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGiveMeFive5StarBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = 2131296707;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = 2131297432;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = 2131297599;
      // findChildViewById returns a generic type, so the result is cast to ImageLoaderView here; a
      // view of another class under this id fails with ClassCastException rather than coming back
      // null.
      ImageLoaderView imageLoaderView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageLoaderView1 == null) {
        break missingId;
      }

      id = 2131297641;
      ImageLoaderView imageLoaderView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageLoaderView2 == null) {
        break missingId;
      }

      id = 2131297644;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = 2131298023;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = 2131300037;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view; this is the sole path that returns a
      // binding.
      return new DialogGiveMeFive5StarBinding((ConstraintLayout) rootView, textView1, frameLayout,
          imageLoaderView1, imageLoaderView2, imageView1, textView2, textView3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
