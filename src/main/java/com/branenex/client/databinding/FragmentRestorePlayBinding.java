/*
 * Inflates or binds a ConstraintLayout-rooted layout holding a button, a LinearLayout container
 * and a message text view. The one-argument inflate delegates to the three-argument form with no
 * parent. That form inflates without attaching, adds the root to the parent only when asked, and
 * then calls bind. bind fails with the missing view's resource name if any of the three children
 * is absent.
 */
package com.branenex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branenex.client.R;

public final class FragmentRestorePlayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button restoreButton;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView messageText;

  private FragmentRestorePlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button restoreButton, @NonNull LinearLayout container, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.restoreButton = restoreButton;
    this.container = container;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRestorePlayBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the inflated root receives no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRestorePlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the inflater returns the layout's own root rather than the
    // parent; attaching, if wanted, happens separately just below.
    View root = inflater.inflate(R.layout.fragment_restore_play, parent, false);
    // parent must be non-null whenever attachToParent is true, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so the children are resolved from the inflated root either
    // way.
    return bind(root);
  }

  @NonNull
  public static FragmentRestorePlayBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the error can name the missing one
    int id;
    // Labeled block: a missing child breaks out with id naming it, while success returns from
    // inside, so the throw runs only on failure.
    missingId: {
      id = R.id.restore_button;
      Button restoreButton = ViewBindings.findChildViewById(rootView, id);
      if (restoreButton == null) {
        break missingId;
      }

      id = 2131298393;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout, which holds for views created by inflate
      // from this layout.
      return new FragmentRestorePlayBinding((ConstraintLayout) rootView, restoreButton, container,
          messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
