/*
 * Returns the ImageLoaderView held in root as this binding's root view, as the ViewBinding
 * interface requires of it.
 */
package com.branenex.client.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;

public final class ViewLoopAvatarBinding implements ViewBinding {
  @NonNull
  private ImageLoaderView root;

  @Override
  @NonNull
  public ImageLoaderView getRoot() {
    return root;
  }
}
