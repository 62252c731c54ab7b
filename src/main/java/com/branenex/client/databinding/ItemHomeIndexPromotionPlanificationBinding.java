/*
 * Binds a ConstraintLayout-rooted item with seven required children: an ImageView, a TextView, a
 * LabelsView, a RecyclerView, two more TextViews and a plain View used as a separator. bind checks
 * them one by one in the order the constructor takes them and aborts at the first absent ID, so
 * only a complete view tree yields a binding. Its ID sequence matches that of
 * ItemHomeIndexRecommendPlanBinding with one TextView lookup fewer.
 */
package com.branenex.client.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media.R;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.branenex.client.widget.LabelsView;

public final class ItemHomeIndexPromotionPlanificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final LabelsView labelsView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final View separatorView;

  private ItemHomeIndexPromotionPlanificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull TextView textView, @NonNull LabelsView labelsView,
      @NonNull RecyclerView recyclerView, @NonNull TextView firstTextView,
      @NonNull TextView secondTextView, @NonNull View separatorView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.textView = textView;
    this.labelsView = labelsView;
    this.recyclerView = recyclerView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.separatorView = separatorView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeIndexPromotionPlanificationBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID so a missing one can be reported by name.
    int id;
    // Each break below leaves id at the lookup that just failed, and the code after this block
    // turns it into a resource name for the exception message.
    missingId: {
      id = 2131296743;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131298016;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = 2131298027;
      LabelsView labelsView = ViewBindings.findChildViewById(rootView, id);
      if (labelsView == null) {
        break missingId;
      }

      id = 2131299362;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131299943;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      // This ID comes from the imported R class's title constant rather than a raw number; the
      // lookup works the same way, searching rootView's subtree for that integer.
      id = R.id.title;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = 2131301340;
      // separatorView is typed only as View, so any widget carrying this ID satisfies the lookup.
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; swapping the two TextViews here
      // would still compile but attach each field to the other view.
      return new ItemHomeIndexPromotionPlanificationBinding((ConstraintLayout) rootView, imageView,
          textView, labelsView, recyclerView, firstTextView, secondTextView, separatorView);
    }
    // getResourceName turns the integer ID into its package:type/entry name and throws
    // Resources.NotFoundException if the ID is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
