/*
 * Binds a LinearLayout root to four views and to one nested binding made by
 * IncludeQuestionHeaderBinding.bind from a found subview. bind looks each id up in a fixed order
 * and, at the first null, leaves the block to throw a NullPointerException naming that id. When
 * everything is found, the root is cast and the private constructor stores the results in final
 * fields.
 */
package com.branenex.client.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.media.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentRigthPlaceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final TextView textView1;

  /**
   * A binding object for an included subview, not a View; it is the value
   * IncludeQuestionHeaderBinding.bind returned.
   */
  @NonNull
  public final IncludeQuestionHeaderBinding includeQuestionHeader;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  private FragmentRigthPlaceBinding(@NonNull LinearLayout rootLayout, @NonNull TextView textView1,
      @NonNull IncludeQuestionHeaderBinding includeQuestionHeader, @NonNull ImageView imageView,
      @NonNull TextView textView2, @NonNull TextView textView3) {
    this.rootLayout = rootLayout;
    this.textView1 = textView1;
    this.includeQuestionHeader = includeQuestionHeader;
    this.imageView = imageView;
    this.textView2 = textView2;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentRigthPlaceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checked before the included header, so it takes precedence in the error message if both
      // are missing.
      id = 2131297171;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = 2131297550;
      View includeQuestionHeader = ViewBindings.findChildViewById(rootView, id);
      if (includeQuestionHeader == null) {
        break missingId;
      }
      // Called only once the subview exists. Anything this call throws propagates out, and the
      // remaining lookups do not run.
      IncludeQuestionHeaderBinding binding_includeQuestionHeader = IncludeQuestionHeaderBinding.bind(includeQuestionHeader);

      id = 2131297650;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = 2131300559;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout at runtime, or ClassCastException is
      // thrown after all lookups have passed.
      return new FragmentRigthPlaceBinding((LinearLayout) rootView, textView1,
          binding_includeQuestionHeader, imageView, textView2, textView3);
    }
    // id is left at the value of the lookup that failed, and getResourceName maps it to the name
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
