/*
 * Binds a view tree rooted at a ConstraintLayout, holding two RecyclerViews, a TextView and a
 * NestedScrollView as final fields. The inflate overloads build the tree and pass it to bind. bind
 * checks the four children in order and either returns a filled instance or throws a
 * NullPointerException naming the first absent one.
 */
package com.branenex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** A class that implements ViewBinding to bind {@code R.layout.fragment_search_result}. */
public final class FragmentSearchResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView resultList;

  @NonNull
  public final TextView emptyText;

  /**
   * bind only checks that a NestedScrollView exists at this ID; it does not verify which views sit
   * inside it.
   */
  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final RecyclerView recommendList;

  private FragmentSearchResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView resultList, @NonNull TextView emptyText,
      @NonNull NestedScrollView scrollContainer, @NonNull RecyclerView recommendList) {
    this.rootView = rootView;
    this.resultList = resultList;
    this.emptyText = emptyText;
    this.scrollContainer = scrollContainer;
    this.recommendList = recommendList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the new root, and the parent only supplies
    // layout params.
    View root = inflater.inflate(2131493332, parent, false);
    // parent must be non-null when this is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchResultBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // A full set of lookups returns from inside this block, so leaving it by break is the only
    // route to the error code below.
    missingId: {
      id = 2131297267;
      RecyclerView resultList = ViewBindings.findChildViewById(rootView, id);
      if (resultList == null) {
        break missingId;
      }

      id = 2131297270;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = 2131297271;
      NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = 2131299362;
      RecyclerView recommendList = ViewBindings.findChildViewById(rootView, id);
      if (recommendList == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens here, after all four lookups, so a root of another
      // class fails with ClassCastException rather than the missing-view error.
      return new FragmentSearchResultBinding((ConstraintLayout) rootView, resultList, emptyText,
          scrollContainer, recommendList);
    }
    // id is left at the failed lookup, for example 2131297270 when only emptyText is missing, and
    // that ID's resource name is what the message reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
