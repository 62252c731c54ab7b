/*
 * Holds direct references to twelve child views of a layout whose root is a RelativeLayout, so
 * callers read fields instead of repeating view lookups. Both inflate overloads inflate the layout
 * and pass its root to bind, and a caller that already has the inflated root can call bind
 * directly. bind looks up each child in a fixed order and either builds the binding with all of
 * them or throws a NullPointerException naming the first id it could not find. The fields are
 * final and set only in the private constructor, so a binding keeps pointing at the same views.
 */
package com.branenex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media.R;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branenex.client.widget.LabelsView;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;

public final class FragmentPayScuuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageLoaderView avatarView;

  @NonNull
  public final TextView descView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final LabelsView labelsView;

  @NonNull
  public final ImageView iconTag;

  @NonNull
  public final TextView priceView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView durationView;

  @NonNull
  public final TextView actionView;

  @NonNull
  public final View divider;

  private FragmentPayScuuBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrow,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageLoaderView avatarView,
      @NonNull TextView descView, @NonNull TextView subtitleView, @NonNull LabelsView labelsView,
      @NonNull ImageView iconTag, @NonNull TextView priceView,
      @NonNull RecyclerView recyclerView, @NonNull TextView durationView,
      @NonNull TextView actionView, @NonNull View divider) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.contentLayout = contentLayout;
    this.avatarView = avatarView;
    this.descView = descView;
    this.subtitleView = subtitleView;
    this.labelsView = labelsView;
    this.iconTag = iconTag;
    this.priceView = priceView;
    this.recyclerView = recyclerView;
    this.durationView = durationView;
    this.actionView = actionView;
    this.divider = divider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPayScuuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPayScuuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToParent false makes inflate return the layout's own root; with true it would
    // return parent, and bind would search the wrong view. parent is still passed so that the root
    // receives layout parameters created by parent.
    View root = inflater.inflate(2131493285, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPayScuuBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves id at the first view that was
    // not found; for example, a missing priceView reaches the throw with id still set to the value
    // assigned just before the priceView lookup.
    missingId: {
      id = 2131296743;
      // findChildViewById searches below rootView and skips rootView itself; assigning its result
      // to a typed local throws ClassCastException if the view with that id has a different class.
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = 2131296790;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131297628;
      ImageLoaderView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = 2131298016;
      TextView descView = ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      id = 2131298018;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = 2131298027;
      LabelsView labelsView = ViewBindings.findChildViewById(rootView, id);
      if (labelsView == null) {
        break missingId;
      }

      id = 2131298504;
      ImageView iconTag = ViewBindings.findChildViewById(rootView, id);
      if (iconTag == null) {
        break missingId;
      }

      id = 2131298834;
      TextView priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      id = 2131299362;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131299943;
      TextView durationView = ViewBindings.findChildViewById(rootView, id);
      if (durationView == null) {
        break missingId;
      }

      // actionView is looked up under the title id of the imported androidx.media R class, not
      // under a numeric constant like the other lookups.
      id = R.id.title;
      TextView actionView = ViewBindings.findChildViewById(rootView, id);
      if (actionView == null) {
        break missingId;
      }

      id = 2131301340;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; the cast requires the root passed in to be a
      // RelativeLayout.
      return new FragmentPayScuuBinding((RelativeLayout) rootView, arrow, contentLayout,
          avatarView, descView, subtitleView, labelsView, iconTag, priceView, recyclerView, durationView,
          actionView, divider);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message shows a
    // readable identifier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
