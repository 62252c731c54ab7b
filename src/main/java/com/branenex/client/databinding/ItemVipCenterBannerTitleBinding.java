/*
 * Implements ViewBinding by handing back the TextView kept in rootView as this binding's root
 * view.
 */
package com.branenex.client.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemVipCenterBannerTitleBinding implements ViewBinding {
  @NonNull
  private TextView rootView;

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

}
