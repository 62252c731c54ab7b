/*
 * Declares a view binding whose root is the app's ImageLoaderView widget, which getRoot returns as
 * that exact type.
 */
package com.branenex.client.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;

public final class ItemPilelayoutIndexCoachBinding implements ViewBinding {
  @NonNull
  private ImageLoaderView rootView;

  @Override
  @NonNull
  public ImageLoaderView getRoot() {
    return rootView;
  }
}
