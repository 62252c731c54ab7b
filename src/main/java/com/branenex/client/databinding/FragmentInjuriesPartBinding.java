/*
 * Binds a LinearLayout-rooted layout to a RecyclerView, an included question header and a
 * TextView. bind looks them up in that order and wraps the header in IncludeQuestionHeaderBinding.
 * It throws NullPointerException with the resource name of the first child not found, so a
 * returned binding has every field set.
 */
package com.branenex.client.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jpush.client.android.R;

public final class FragmentInjuriesPartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final IncludeQuestionHeaderBinding header;

  @NonNull
  public final TextView textView;

  private FragmentInjuriesPartBinding(@NonNull LinearLayout root,
      @NonNull RecyclerView recyclerView, @NonNull IncludeQuestionHeaderBinding header,
      @NonNull TextView textView) {
    this.root = root;
    this.recyclerView = recyclerView;
    this.header = header;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentInjuriesPartBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a failed lookup reports its resource name.
    int id;
    missingId: {
      // This ID comes from the imported R class rather than a literal, so the lookup uses whatever
      // that class's banner constant holds.
      id = R.id.banner;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131297550;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Binding the header here means its inner views are handled before the TextView lookup runs.
      IncludeQuestionHeaderBinding binding_header = IncludeQuestionHeaderBinding.bind(header);

      id = 2131300559;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout; otherwise it throws ClassCastException.
      return new FragmentInjuriesPartBinding((LinearLayout) rootView, recyclerView, binding_header,
          textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
