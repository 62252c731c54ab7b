/*
 * Creates and binds a LinearLayout-rooted layout that holds a TextView, a RelativeLayout and a
 * RecyclerView. inflate builds the view tree from a layout resource and then calls bind. bind
 * looks up the three children by ID and either returns a full binding or throws
 * NullPointerException naming the first one absent.
 */
package com.branenex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentHrBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView textView;

  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentHrBottomBinding(@NonNull LinearLayout root, @NonNull TextView textView,
      @NonNull RelativeLayout layout, @NonNull RecyclerView recyclerView) {
    this.root = root;
    this.textView = textView;
    this.layout = layout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentHrBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout parameters without adding the
    // view. The returned view is then the inflated root itself, and the explicit addView below
    // does any attaching.
    View root = inflater.inflate(2131493255, parent, false);
    if (attachToParent) {
      // Passing attachToParent as true requires a non-null parent.
      parent.addView(root);
    }
    // bind runs after any attachment, so if a child is missing it throws after the view has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentHrBottomBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a failed lookup reports its resource name.
    int id;
    missingId: {
      id = 2131297186;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = 2131297590;
      RelativeLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = 2131299634;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentHrBottomBinding((LinearLayout) rootView, textView, layout, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
