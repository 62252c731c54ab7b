package com.branenex.client.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** A class that implements ViewBinding to bind {@code R.layout.fragment_suggest}. */
public final class FragmentSuggestBinding implements ViewBinding {
  /**
   * Returned as is by getRoot; this class declares no bind or inflate method.
   */
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
