/*
 * Maps one inflated layout onto eleven typed view fields, including a ClearEditText and two fields
 * typed only as View. inflate uses either no parent or a given one, adds the root to the parent
 * only when asked, and always finishes through bind. bind searches the ids one after another. At
 * the first id that finds nothing, it leaves the block and throws with that id's resource name.
 * Only a full set of matches builds the binding.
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
import androidx.media.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branenex.client.widget.ClearEditText;

public final class DialogGuideEditNameBinding implements ViewBinding {
  /**
   * The LinearLayout root; bind casts the view it is given to LinearLayout, so a root of any other
   * class throws ClassCastException there.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so it accepts whatever class the layout puts under its id; like every
   * public field here, it is final and set once by the private constructor.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final View view2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final TextView textView2;

  /**
   * Declared as ClearEditText, so the lookup for its id must find that class or a subclass; a
   * different widget there fails with ClassCastException at the assignment in bind.
   */
  @NonNull
  public final ClearEditText editName;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  private DialogGuideEditNameBinding(@NonNull LinearLayout rootView, @NonNull View view1,
      @NonNull ImageView imageView1, @NonNull ImageView imageView2, @NonNull TextView textView1,
      @NonNull View view2, @NonNull ImageView imageView3, @NonNull ImageView imageView4,
      @NonNull TextView textView2, @NonNull ClearEditText editName, @NonNull TextView textView3,
      @NonNull TextView textView4) {
    this.rootView = rootView;
    this.view1 = view1;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.textView1 = textView1;
    this.view2 = view2;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.textView2 = textView2;
    this.editName = editName;
    this.textView3 = textView3;
    this.textView4 = textView4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGuideEditNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload that passes a null parent and false, so the root is neither attached
    // nor given layout params by a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGuideEditNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false the inflater does not attach; a non-null parent only lends layout params, and the
    // explicit addView below does the attaching.
    View root = inflater.inflate(2131493144, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGuideEditNameBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // Lookups run top to bottom: if view1 and imageView1 are found but imageView2 is not, the
      // break leaves id at imageView2's id and the remaining eight lookups never run.
      id = 2131297345;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = 2131297346;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = 2131297347;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = 2131297348;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = 2131298562;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = 2131298563;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = 2131298564;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = 2131298565;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = 2131298837;
      ClearEditText editName = ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      id = 2131299946;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      return new DialogGuideEditNameBinding((LinearLayout) rootView, view1, imageView1, imageView2,
          textView1, view2, imageView3, imageView4, textView2, editName, textView3, textView4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
