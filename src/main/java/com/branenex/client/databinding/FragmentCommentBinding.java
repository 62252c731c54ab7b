/*
 * Holds typed references to the views of a LinearLayout-rooted layout: a nested question-header
 * binding, a Banner and two TextViews. bind() looks up each child by id under the given root and
 * wraps the header view in its own binding. If every lookup succeeds it builds the holder;
 * otherwise it throws, naming the first id that was absent.
 */
package com.branenex.client.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.media.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.to.aboomy.pager2banner.Banner;

public final class FragmentCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IncludeQuestionHeaderBinding questionHeader;

  @NonNull
  public final Banner rvSelectContainer;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView commentCountText;

  /**
   * Private, so instances come only from bind(), which passes only views it has already checked
   * for null.
   */
  private FragmentCommentBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeQuestionHeaderBinding questionHeader, @NonNull Banner rvSelectContainer,
      @NonNull TextView title, @NonNull TextView commentCountText) {
    this.rootView = rootView;
    this.questionHeader = questionHeader;
    this.rvSelectContainer = rvSelectContainer;
    this.title = title;
    this.commentCountText = commentCountText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Any failed check breaks out of this labeled block. That skips the constructor call and lands
    // on the shared error path, so only a complete set of views reaches the return.
    missingId: {
      id = 2131297550;
      View questionHeader = ViewBindings.findChildViewById(rootView, id);
      if (questionHeader == null) {
        break missingId;
      }
      // The header is bound through its own binding class before the remaining lookups run, so an
      // exception raised inside that call propagates from here before the Banner is searched.
      IncludeQuestionHeaderBinding binding_questionHeader = IncludeQuestionHeaderBinding.bind(questionHeader);

      id = 2131299551;
      Banner rvSelectContainer = ViewBindings.findChildViewById(rootView, id);
      if (rvSelectContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = 2131300559;
      TextView commentCountText = ViewBindings.findChildViewById(rootView, id);
      if (commentCountText == null) {
        break missingId;
      }

      // The cast of rootView is unchecked. A root that is not a LinearLayout throws
      // ClassCastException here, even after all four children were found.
      return new FragmentCommentBinding((LinearLayout) rootView, binding_questionHeader, rvSelectContainer,
          title, commentCountText);
    }
    // This line is reached only by break, so id still holds the value whose lookup returned null.
    // getResourceName turns that id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
