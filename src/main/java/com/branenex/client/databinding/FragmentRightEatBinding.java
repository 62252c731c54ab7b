/*
 * Binds a RelativeLayout root to five views and to one nested binding. The nested binding is built
 * by passing a found subview to IncludeQuestionHeaderBinding.bind. The static bind works through
 * the ids in order and exits at the first missing view, reporting its resource name in a
 * NullPointerException. Results are kept in final fields set once by the private constructor, and
 * getRoot returns the cast root.
 */
package com.branenex.client.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.media.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

public final class FragmentRightEatBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Holds the binding object returned for the included subview rather than a view; its own fields
   * are reached through it.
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

  private FragmentRightEatBinding(@NonNull RelativeLayout rootLayout,
      @NonNull LinearLayout linearLayout, @NonNull IncludeQuestionHeaderBinding includeQuestionHeader,
      @NonNull LottieAnimationView lottieAnimationView, @NonNull TextView textView1,
      @NonNull TextView textView2, @NonNull TextView textView3) {
    this.rootLayout = rootLayout;
    this.linearLayout = linearLayout;
    this.includeQuestionHeader = includeQuestionHeader;
    this.lottieAnimationView = lottieAnimationView;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentRightEatBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The first lookup; a missing view here is reported before any other id is checked.
      id = 2131296777;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = 2131297550;
      // Fetched as a plain View because it is only handed on to the nested bind call below, not
      // stored directly.
      View includeQuestionHeader = ViewBindings.findChildViewById(rootView, id);
      if (includeQuestionHeader == null) {
        break missingId;
      }
      // Runs only after the null check above. If this call throws, the lookups after it are
      // skipped and this method's own missing-id message is not produced.
      IncludeQuestionHeaderBinding binding_includeQuestionHeader = IncludeQuestionHeaderBinding.bind(includeQuestionHeader);

      id = 2131298044;
      LottieAnimationView lottieAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationView == null) {
        break missingId;
      }

      // The title id comes from the imported R class, but it is checked the same way as the
      // literal ids.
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

      // Every directly looked-up view is non-null here; the cast throws ClassCastException if
      // rootView is not a RelativeLayout.
      return new FragmentRightEatBinding((RelativeLayout) rootView, linearLayout,
          binding_includeQuestionHeader, lottieAnimationView, textView1, textView2, textView3);
    }
    // id holds the id of the failed lookup; for example, a null at 2131300559 makes that id's
    // resource name the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
