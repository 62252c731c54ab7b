/*
 * Binds a LinearLayout-rooted layout holding a RecyclerView with an indicator, an included header
 * exposed as a nested IncludeQuestionHeaderBinding, and five texts. Only bind creates instances:
 * it finds each child under the given root in a fixed order, stops at the first missing one and
 * throws a NullPointerException naming that child's resource, and otherwise passes all views to
 * the private constructor.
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

import com.branenex.client.widget.indicator.RecyclerViewIndicator;

public final class FragmentPhysiqueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final IncludeQuestionHeaderBinding headerBinding;

  @NonNull
  public final RecyclerViewIndicator indicatorView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final TextView fifthText;

  private FragmentPhysiqueBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull IncludeQuestionHeaderBinding headerBinding,
      @NonNull RecyclerViewIndicator indicatorView, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull TextView thirdText, @NonNull TextView fourthText,
      @NonNull TextView fifthText) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.headerBinding = headerBinding;
    this.indicatorView = indicatorView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.fifthText = fifthText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Callers inflate the layout and pass its root, which must be a LinearLayout for the final cast.
   * The lookup order decides which id is reported when several views are missing, since only the
   * first absent one is named.
   */
  @NonNull
  public static FragmentPhysiqueBinding bind(@NonNull View rootView) {
    // id holds the first required view id that could not be found
    int id;
    missingId: {
      id = 2131296525;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Same id literal as the header in FragmentPhysiqueBaBinding.
      id = 2131297550;
      View headerBinding = ViewBindings.findChildViewById(rootView, id);
      if (headerBinding == null) {
        break missingId;
      }
      // The header view is wrapped in its own binding right after its null check, so the header's
      // children are reached through headerBinding rather than through fields of this class.
      IncludeQuestionHeaderBinding binding_headerLayout = IncludeQuestionHeaderBinding.bind(headerBinding);

      id = 2131297690;
      RecyclerViewIndicator indicatorView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorView == null) {
        break missingId;
      }

      // This id and the one for fourthText come from the imported R class instead of numeric
      // literals; the lookup and null check work as they do for the literal ids.
      id = R.id.text;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131300072;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = 2131300074;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      // Same id literal as firstText in FragmentPhysiqueBaBinding.
      id = 2131300559;
      TextView fifthText = ViewBindings.findChildViewById(rootView, id);
      if (fifthText == null) {
        break missingId;
      }

      return new FragmentPhysiqueBinding((LinearLayout) rootView, recyclerView,
          binding_headerLayout, indicatorView, firstText, secondText, thirdText, fourthText, fifthText);
    }
    // Reached only after a break, with id still holding the id of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
