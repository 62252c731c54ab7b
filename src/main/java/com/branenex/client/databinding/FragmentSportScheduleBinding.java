package com.branenex.client.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** A class that implements ViewBinding to bind {@code R.layout.fragment_sport_schedule}. */
public final class FragmentSportScheduleBinding implements ViewBinding {
  /**
   * Returned as is by getRoot; this class declares no bind or inflate method.
   */
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
