/*
 * Binds the child views of the dialog_custom_pay layout into public final fields: a
 * ConstraintLayout holding a buy text view, a close image, a recycler view, and explanation and
 * selection text views. inflate builds the view tree with no parent and passes it to bind, which
 * resolves every id in one fixed pass. The binding is returned only if all lookups succeed;
 * otherwise a NullPointerException names the first id that failed. Callers therefore get either a
 * fully populated object or none.
 */
package com.branenex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branenex.client.R;

/**
 * Holds the seventeen child views of this dialog, resolved once in bind. The select and gou text
 * views come in pairs for Alipay and WeChat Pay, and the pairs are looked up separately.
 * inflate() inflates dialog_custom_pay and binds it.
 */
public final class DialogCustomPayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed TextView, matching the type bind looks it up as; a view of another type under this id
   * fails with ClassCastException at that assignment in bind.
   */
  @NonNull
  public final TextView btnBuy;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView tvAlipaySelect;

  /**
   * Each select view has a matching gou view bound beside it; the two are stored separately and
   * nothing here keeps their states in step.
   */
  @NonNull
  public final TextView tvAlipaySelectGou;

  @NonNull
  public final TextView tvExplain1;

  @NonNull
  public final TextView tvExplain2;

  @NonNull
  public final TextView tvExplain3;

  @NonNull
  public final TextView tvNewFree;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWechatPaySelect;

  @NonNull
  public final TextView tvWechatPaySelectGou;

  /**
   * tvWechatPaySelectGouPlus and tvWechatPayselectPlus are extra views alongside the plain select
   * and gou pair; their field names differ in capitalisation and must be spelled exactly as
   * declared.
   */
  @NonNull
  public final TextView tvWechatPaySelectGouPlus;

  @NonNull
  public final TextView tvWechatPayselectPlus;

  @NonNull
  public final TextView tvXieyi;

  /**
   * Looked up last, so it is reported only when every earlier view was found.
   */
  @NonNull
  public final TextView tvLabel;

  /**
   * Private, so bind is the only caller and every argument has been checked non-null before it
   * runs.
   */
  private DialogCustomPayBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnBuy,
      @NonNull ImageView imgClose, @NonNull LinearLayout llBottom,
      @NonNull RecyclerView recyclerview, @NonNull TextView tvAlipaySelect,
      @NonNull TextView tvAlipaySelectGou, @NonNull TextView tvExplain1,
      @NonNull TextView tvExplain2, @NonNull TextView tvExplain3, @NonNull TextView tvNewFree,
      @NonNull TextView tvTitle, @NonNull TextView tvWechatPaySelect,
      @NonNull TextView tvWechatPaySelectGou, @NonNull TextView tvWechatPaySelectGouPlus,
      @NonNull TextView tvWechatPayselectPlus, @NonNull TextView tvXieyi,
      @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.btnBuy = btnBuy;
    this.imgClose = imgClose;
    this.llBottom = llBottom;
    this.recyclerview = recyclerview;
    this.tvAlipaySelect = tvAlipaySelect;
    this.tvAlipaySelectGou = tvAlipaySelectGou;
    this.tvExplain1 = tvExplain1;
    this.tvExplain2 = tvExplain2;
    this.tvExplain3 = tvExplain3;
    this.tvNewFree = tvNewFree;
    this.tvTitle = tvTitle;
    this.tvWechatPaySelect = tvWechatPaySelect;
    this.tvWechatPaySelectGou = tvWechatPaySelectGou;
    this.tvWechatPaySelectGouPlus = tvWechatPaySelectGouPlus;
    this.tvWechatPayselectPlus = tvWechatPayselectPlus;
    this.tvXieyi = tvXieyi;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomPayBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null as parent means the root gets no layout params from a parent at inflation, and
    // whatever later adds the root supplies them; attachToRoot must be false because there is no
    // parent to attach to.
    return bind(inflater.inflate(R.layout.dialog_custom_pay, null, false));
  }

  @NonNull
  public static DialogCustomPayBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // On a failed lookup, control breaks here with id unchanged, so the thrown message names that
    // view; if both tv_explain_2 and tv_xieyi are absent, tv_explain_2 is reported because it is
    // looked up first.
    missingId: {
      id = R.id.btnBuy;
      TextView btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = 2131297598;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = 2131298288;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.tv_alipay_select;
      TextView tvAlipaySelect = ViewBindings.findChildViewById(rootView, id);
      if (tvAlipaySelect == null) {
        break missingId;
      }

      id = R.id.tv_alipay_select_gou;
      TextView tvAlipaySelectGou = ViewBindings.findChildViewById(rootView, id);
      if (tvAlipaySelectGou == null) {
        break missingId;
      }

      id = R.id.tv_explain_1;
      TextView tvExplain1 = ViewBindings.findChildViewById(rootView, id);
      if (tvExplain1 == null) {
        break missingId;
      }

      id = R.id.tv_explain_2;
      TextView tvExplain2 = ViewBindings.findChildViewById(rootView, id);
      if (tvExplain2 == null) {
        break missingId;
      }

      id = R.id.tv_explain_3;
      TextView tvExplain3 = ViewBindings.findChildViewById(rootView, id);
      if (tvExplain3 == null) {
        break missingId;
      }

      id = R.id.tv_new_free;
      TextView tvNewFree = ViewBindings.findChildViewById(rootView, id);
      if (tvNewFree == null) {
        break missingId;
      }

      id = 2131300692;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_wechatPay_select;
      TextView tvWechatPaySelect = ViewBindings.findChildViewById(rootView, id);
      if (tvWechatPaySelect == null) {
        break missingId;
      }

      id = R.id.tv_wechatPay_select_gou;
      TextView tvWechatPaySelectGou = ViewBindings.findChildViewById(rootView, id);
      if (tvWechatPaySelectGou == null) {
        break missingId;
      }

      id = R.id.tv_wechatPay_select_gou_plus;
      TextView tvWechatPaySelectGouPlus = ViewBindings.findChildViewById(rootView, id);
      if (tvWechatPaySelectGouPlus == null) {
        break missingId;
      }

      id = R.id.tv_wechatPay_selectplus;
      TextView tvWechatPayselectPlus = ViewBindings.findChildViewById(rootView, id);
      if (tvWechatPayselectPlus == null) {
        break missingId;
      }

      id = R.id.tv_xieyi;
      TextView tvXieyi = ViewBindings.findChildViewById(rootView, id);
      if (tvXieyi == null) {
        break missingId;
      }

      id = 2131300701;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all seventeen lookups, so a root of
      // another type fails here with ClassCastException rather than earlier.
      return new DialogCustomPayBinding((ConstraintLayout) rootView, btnBuy, imgClose, llBottom,
          recyclerview, tvAlipaySelect, tvAlipaySelectGou, tvExplain1, tvExplain2, tvExplain3,
          tvNewFree, tvTitle, tvWechatPaySelect, tvWechatPaySelectGou, tvWechatPaySelectGouPlus,
          tvWechatPayselectPlus, tvXieyi, tvLabel);
    }
    // Converts the failing id to its resource name for the message, such as package:id/tv_xieyi;
    // an id with no resource entry makes this call throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
