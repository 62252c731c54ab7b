/*
 * Binds a LinearLayout-rooted layout that embeds a nested header plus an animation view and three
 * text views. bind looks up each child in order. It wraps the header's view in its own
 * IncludeQuestionHeaderBinding. If any id is missing, it throws with that id's resource name. The
 * private constructor only stores the results, and getRoot returns the root.
 */
package com.branenex.client.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.branenex.client.R;

public final class FragmentPotentialBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a binding object for the embedded header rather than a raw View, so its own children are
   * reached through this field.
   */
  @NonNull
  public final IncludeQuestionHeaderBinding questionHeader;

  @NonNull
  public final LottieAnimationView animation;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView footerText;

  private FragmentPotentialBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeQuestionHeaderBinding questionHeader, @NonNull LottieAnimationView animation,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.questionHeader = questionHeader;
    this.animation = animation;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPotentialBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the error can name the missing one
    int id;
    // Labeled block: any missing view breaks out with id naming it, and success returns from
    // inside, so the throw below runs only on failure.
    missingId: {
      id = R.id.question_header;
      View questionHeader = ViewBindings.findChildViewById(rootView, id);
      if (questionHeader == null) {
        break missingId;
      }
      // The header is bound immediately after its view is found, before the remaining ids are
      // checked.
      IncludeQuestionHeaderBinding binding_questionHeader = IncludeQuestionHeaderBinding.bind(questionHeader);

      id = 2131298036;
      LottieAnimationView animation = ViewBindings.findChildViewById(rootView, id);
      if (animation == null) {
        break missingId;
      }

      id = 2131300559;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131300856;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast assumes the root is a LinearLayout
      // and throws ClassCastException otherwise.
      return new FragmentPotentialBinding((LinearLayout) rootView, binding_questionHeader, animation,
          titleText, subtitleText, footerText);
    }
    // getResourceName converts the failing id into a readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
