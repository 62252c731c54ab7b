/*
 * Returns the GridLayout held in root as this binding's root view, as the ViewBinding interface
 * requires.
 */
package com.branenex.client.databinding;

import androidx.annotation.NonNull;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBinding;

public final class ViewRecordStatisticsBinding implements ViewBinding {
  @NonNull
  private GridLayout root;

  @Override
  @NonNull
  public GridLayout getRoot() {
    return root;
  }
}
