/*
 * Binds a LinearLayout root holding an included header, an ImageView and a RecyclerView, and
 * exposes them as final fields. Only bind is provided, so the caller inflates or finds the tree
 * itself and passes it in. bind checks the three children in order and throws a
 * NullPointerException naming the first missing one.
 */
package com.branenex.client.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** A class that implements ViewBinding to bind {@code R.layout.fragment_sit_up_count}. */
public final class FragmentSitUpCountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding rather than a plain View, so the header's children are reached through that
   * object's own fields.
   */
  @NonNull
  public final IncludeQuestionHeaderBinding questionHeader;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RecyclerView countList;

  private FragmentSitUpCountBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeQuestionHeaderBinding questionHeader, @NonNull ImageView icon,
      @NonNull RecyclerView countList) {
    this.rootView = rootView;
    this.questionHeader = questionHeader;
    this.icon = icon;
    this.countList = countList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSitUpCountBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      id = 2131297550;
      View questionHeader = ViewBindings.findChildViewById(rootView, id);
      if (questionHeader == null) {
        break missingId;
      }
      // The include root is wrapped right after it is found, so the nested bind runs before the
      // icon and list are checked, and anything it throws propagates out of this method unchanged.
      IncludeQuestionHeaderBinding binding_questionHeader = IncludeQuestionHeaderBinding.bind(questionHeader);

      id = 2131297636;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131299551;
      RecyclerView countList = ViewBindings.findChildViewById(rootView, id);
      if (countList == null) {
        break missingId;
      }

      return new FragmentSitUpCountBinding((LinearLayout) rootView, binding_questionHeader, icon,
          countList);
    }
    // id here is whichever lookup broke out, for example 2131297636 if the header exists but the
    // icon does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
