/*
 * Binds the dialog_wx_assistant layout: a TextView and a RecyclerView under a LinearLayout root.
 * bind finds them after inflate builds the tree.
 */
package com.branenex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branenex.client.R;

/**
 * Binding of dialog_wx_assistant: the assistant's WeChat id and the list of what it offers.
 */
public final class DialogWxAssistantBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final RecyclerView list;

  private DialogWxAssistantBinding(@NonNull LinearLayout rootView, @NonNull TextView subtitleText,
      @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.subtitleText = subtitleText;
    this.list = list;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWxAssistantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWxAssistantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_wx_assistant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWxAssistantBinding bind(@NonNull View rootView) {
    // Nested checks replace the labeled block used elsewhere. id is reassigned before the second
    // lookup, so when either lookup fails control falls through with id set to the missing view:
    // subtitle_text if the first lookup failed, list if only the second did.
    int id = R.id.subtitle_text;
    TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
    if (subtitleText != null) {
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list != null) {
        // The root is cast to LinearLayout here, so this binding only fits a layout whose root is
        // that type; any other root throws ClassCastException.
        return new DialogWxAssistantBinding((LinearLayout) rootView, subtitleText, list);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
