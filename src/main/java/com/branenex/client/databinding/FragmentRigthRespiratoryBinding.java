/*
 * Binds a LinearLayout root to a nested header binding, a LottieAnimationView and three TextViews.
 * bind looks them up by id in order, breaks out at the first missing one, and reports its resource
 * name in a NullPointerException. The header's subview is passed to
 * IncludeQuestionHeaderBinding.bind and the returned binding is stored. The private constructor
 * stores every result in final fields.
 */
package com.branenex.client.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.media.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

public final class FragmentRigthRespiratoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * Stores the object IncludeQuestionHeaderBinding.bind returned, so callers go through it to
   * reach the header's views.
   */
  @NonNull
  public final IncludeQuestionHeaderBinding includeQuestionHeader;

  @NonNull
  public final LottieAnimationView lottieAnimationView;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  private FragmentRigthRespiratoryBinding(@NonNull LinearLayout rootLayout,
      @NonNull IncludeQuestionHeaderBinding includeQuestionHeader,
      @NonNull LottieAnimationView lottieAnimationView, @NonNull TextView textView1,
      @NonNull TextView textView2, @NonNull TextView textView3) {
    this.rootLayout = rootLayout;
    this.includeQuestionHeader = includeQuestionHeader;
    this.lottieAnimationView = lottieAnimationView;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentRigthRespiratoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The header lookup is first here, so its absence is reported ahead of all the other ids.
      id = 2131297550;
      View includeQuestionHeader = ViewBindings.findChildViewById(rootView, id);
      if (includeQuestionHeader == null) {
        break missingId;
      }
      // Made only after the null check. If it throws, the four lookups below never run.
      IncludeQuestionHeaderBinding binding_includeQuestionHeader = IncludeQuestionHeaderBinding.bind(includeQuestionHeader);

      id = 2131298044;
      LottieAnimationView lottieAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationView == null) {
        break missingId;
      }

      // The title id is read from the imported R class and falls back to the same break path as
      // the literal ids.
      id = R.id.title;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = 2131300559;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = 2131300949;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      // Reached only with all four direct lookups non-null; ClassCastException follows if rootView
      // is not a LinearLayout.
      return new FragmentRigthRespiratoryBinding((LinearLayout) rootView,
          binding_includeQuestionHeader, lottieAnimationView, textView1, textView2, textView3);
    }
    // For example, if only the lookup for 2131300949 fails, id is 2131300949 here, and its
    // resource name appears after the message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
