/*
 * Ties a LinearLayout root to a title TextView, an EditText and two more TextViews. bind finds
 * each of them by id in order and throws an exception naming the resource of the first id it
 * cannot find.
 */
package com.branenex.client.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branenex.client.R;

public final class FragmentWecomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final EditText inputEdit;

  @NonNull
  public final TextView submitText;

  @NonNull
  public final TextView tvTitle;

  private FragmentWecomeBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText,
      @NonNull EditText inputEdit, @NonNull TextView submitText, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.inputEdit = inputEdit;
    this.submitText = submitText;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a LinearLayout; the cast runs only after all four lookups succeed.
   */
  @NonNull
  public static FragmentWecomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Field names and ids differ here: titleText comes from welcomeTitleText, submitText from
      // weightValue, and tvTitle from tipText.
      id = R.id.welcomeTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.inputEdit;
      EditText inputEdit = ViewBindings.findChildViewById(rootView, id);
      if (inputEdit == null) {
        break missingId;
      }

      id = R.id.weightValue;
      TextView submitText = ViewBindings.findChildViewById(rootView, id);
      if (submitText == null) {
        break missingId;
      }

      id = R.id.tipText;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentWecomeBinding((LinearLayout) rootView, titleText, inputEdit, submitText,
          tvTitle);
    }
    // Example: if inputEdit is absent, id equals R.id.inputEdit here, so the two views after it
    // are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
