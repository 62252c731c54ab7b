/*
 * Binds fragment_age through bind only, with no inflate, so the caller must supply a view already
 * inflated from that layout. The header is an included layout whose view is wrapped in its own
 * IncludeQuestionHeaderBinding. The other two views are looked up directly and stored as they are.
 */
package com.branenex.client.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branenex.client.R;

/**
 * Binding of fragment_age: the question header, the box the age wheel is shown in, and the next
 * button.
 */
public final class FragmentAgeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IncludeQuestionHeaderBinding header;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final TextView text;

  private FragmentAgeBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeQuestionHeaderBinding header, @NonNull FrameLayout content,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.header = header;
    this.content = content;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAgeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header_view;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The include's binding is created before age_picker_content and age_next_text are checked.
      // If either of those is missing, this header binding is dropped and the error names the
      // later id.
      IncludeQuestionHeaderBinding binding_header = IncludeQuestionHeaderBinding.bind(header);
      id = R.id.age_picker_content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      id = R.id.age_next_text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }
      return new FragmentAgeBinding((LinearLayout) rootView, binding_header, content, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
