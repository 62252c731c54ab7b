/*
 * Binds fragment_bg_question1 from a view the caller has already inflated, since no inflate method
 * is offered. bind looks up seven views under a RelativeLayout root and fails with the first
 * missing id in lookup order.
 */
package com.branenex.client.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branenex.client.R;

/**
 * Binding of fragment_bg_question1: a statement picture with two lines of text and yes/no
 * answers, under a top bar with the back button.
 */
public final class FragmentBgQuestion1Binding implements ViewBinding {
  /**
   * Unlike most bindings here, the root is a RelativeLayout, and bind casts the given view to that
   * type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivStatement;

  /**
   * Holds the bar itself. backButton is looked up from the root, not from this FrameLayout, so it
   * is found wherever it sits under the root.
   */
  @NonNull
  public final FrameLayout topBar;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView tvStatement1;

  @NonNull
  public final TextView tvStatement2;

  @NonNull
  public final TextView btnYes;

  @NonNull
  public final TextView btnNo;

  private FragmentBgQuestion1Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivStatement, @NonNull FrameLayout topBar, @NonNull ImageView backButton,
      @NonNull TextView tvStatement1, @NonNull TextView tvStatement2, @NonNull TextView btnYes,
      @NonNull TextView btnNo) {
    this.rootView = rootView;
    this.ivStatement = ivStatement;
    this.topBar = topBar;
    this.backButton = backButton;
    this.tvStatement1 = tvStatement1;
    this.tvStatement2 = tvStatement2;
    this.btnYes = btnYes;
    this.btnNo = btnNo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBgQuestion1Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_statement;
      ImageView ivStatement = ViewBindings.findChildViewById(rootView, id);
      if (ivStatement == null) {
        break missingId;
      }
      // Field names differ from their ids: topBar comes from bg_question_top, backButton from
      // bg_question_back, and btnYes and btnNo from tv_statement_yes and tv_statement_no. Search
      // by the id when editing the layout.
      id = R.id.bg_question_top;
      FrameLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      id = R.id.bg_question_back;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }
      id = R.id.tv_statement_1;
      TextView tvStatement1 = ViewBindings.findChildViewById(rootView, id);
      if (tvStatement1 == null) {
        break missingId;
      }
      id = R.id.tv_statement_2;
      TextView tvStatement2 = ViewBindings.findChildViewById(rootView, id);
      if (tvStatement2 == null) {
        break missingId;
      }
      id = R.id.tv_statement_yes;
      TextView btnYes = ViewBindings.findChildViewById(rootView, id);
      if (btnYes == null) {
        break missingId;
      }
      id = R.id.tv_statement_no;
      TextView btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }
      // Built only when all seven views were found. The arguments follow the constructor's order,
      // which matches the lookup order above; swapping two TextView arguments would still compile
      // but bind the wrong views.
      return new FragmentBgQuestion1Binding((RelativeLayout) rootView, ivStatement, topBar,
          backButton, tvStatement1, tvStatement2, btnYes, btnNo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
