/*
 * Binds a LinearLayout root holding an included header and a RecyclerView as final fields. bind,
 * the only factory here, looks up the header, wraps it in its own binding, then looks up the list.
 * It throws a NullPointerException naming the first missing ID.
 */
package com.branenex.client.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** A class that implements ViewBinding to bind {@code R.layout.fragment_target_select}. */
public final class FragmentTargetSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found at the same header ID, 2131297550, as in the sit-up and target-physique bindings in this
   * package, and wrapped by the same IncludeQuestionHeaderBinding.
   */
  @NonNull
  public final IncludeQuestionHeaderBinding questionHeader;

  @NonNull
  public final RecyclerView optionList;

  private FragmentTargetSelectBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeQuestionHeaderBinding questionHeader, @NonNull RecyclerView optionList) {
    this.rootView = rootView;
    this.questionHeader = questionHeader;
    this.optionList = optionList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTargetSelectBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      id = 2131297550;
      View questionHeader = ViewBindings.findChildViewById(rootView, id);
      if (questionHeader == null) {
        break missingId;
      }
      IncludeQuestionHeaderBinding binding_questionHeader = IncludeQuestionHeaderBinding.bind(questionHeader);

      // This list ID is the same one FragmentSitUpCountBinding uses for its RecyclerView.
      id = 2131299551;
      RecyclerView optionList = ViewBindings.findChildViewById(rootView, id);
      if (optionList == null) {
        break missingId;
      }

      return new FragmentTargetSelectBinding((LinearLayout) rootView, binding_questionHeader,
          optionList);
    }
    // id is 2131297550 if the header is absent, otherwise 2131299551 for the list, since these are
    // the only two lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
