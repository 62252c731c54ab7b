/*
 * Implements ViewBinding for a layout whose root is a RecyclerView; getRoot returns the rootView
 * field and no children are bound.
 */
package com.branenex.client.databinding;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ItemHomeIndexKingkongLayoutBinding implements ViewBinding {
  @NonNull
  private RecyclerView rootView;

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }
}
