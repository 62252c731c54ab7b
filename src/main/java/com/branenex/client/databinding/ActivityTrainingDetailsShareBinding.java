/*
 * Maps the child views of one layout to typed final fields, one of them a nested binding for an
 * included sub-layout. inflate inflates the layout resource and hands the root to bind, and bind
 * can also be called on an existing tree. bind looks up each required child by id in a fixed
 * sequence and stops at the first absent one, throwing with that id's resource name. When every
 * lookup succeeds, bind passes all the views to the private constructor. The fields are therefore
 * non-null and are never reassigned once a binding exists.
 */
package com.branenex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobile.auth.R;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;

/**
 * Instances come only from bind, which both inflate overloads end in, so no caller can hold a
 * binding in which a required view was not found.
 */
public final class ActivityTrainingDetailsShareBinding implements ViewBinding {
    /**
     * Top-level view returned by getRoot; bind casts the supplied root to ConstraintLayout, so
     * only a tree whose root is that class can be bound.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Assigned from the lookup named imageView in bind; most fields are renamed between lookup
     * variable, constructor parameter and field, so follow the constructor assignments when
     * matching a field to its id.
     */
    @NonNull
    public final ImageView backgroundImage;

    @NonNull
    public final TextView durationText;

    @NonNull
    public final LinearLayout detailsContainer;

    /**
     * Typed as plain View, so the lookup for it accepts any view class under its id and fails only
     * when the id is absent.
     */
    @NonNull
    public final View view;

    @NonNull
    public final TextView sloganText;

    @NonNull
    public final TextView heartRateText;

    @NonNull
    public final LinearLayout actionContainer;

    @NonNull
    public final TextView energyText;

    @NonNull
    public final TextView distanceText;

    @NonNull
    public final TextView nameText;

    /**
     * Filled from the lookup whose id is R.id.image from the imported R class, not from a numeric
     * literal.
     */
    @NonNull
    public final ImageLoaderView avatarImage;

    @NonNull
    public final ImageView sloganImage;

    @NonNull
    public final View view2;

    @NonNull
    public final TextView tipText;

    @NonNull
    public final TextView caloriesText;

    @NonNull
    public final RelativeLayout bottomBar;

    @NonNull
    public final LinearLayout scoreContainer;

    /**
     * Filled from the lookup named imageLoaderView; it and avatarImage are the only fields of the
     * ImageLoaderView type.
     */
    @NonNull
    public final ImageLoaderView logoImage;

    /**
     * Binding of an included sub-layout, produced by that class's bind on the child found under
     * its id.
     */
    @NonNull
    public final SubscribedViewEmptyBinding subscribedViewEmpty;

    /**
     * A ConstraintLayout child found by id below the root, distinct from rootView itself.
     */
    @NonNull
    public final ConstraintLayout shareLayout;

    @NonNull
    public final ImageView qrImage;

    @NonNull
    public final ImageView headImage;

    /**
     * Looked up by androidx.media.R.id.title, an id taken from a library's R class rather than a
     * literal.
     */
    @NonNull
    public final TextView headerTitle;

    @NonNull
    public final RelativeLayout relativeLayout2;

    /**
     * From relativeLayout2 through textView15 the fields keep the same names as their constructor
     * parameters; statsContainer is the exception, taking linearLayout4.
     */
    @NonNull
    public final TextView textView9;

    @NonNull
    public final TextView textView10;

    @NonNull
    public final TextView textView11;

    @NonNull
    public final View view3;

    @NonNull
    public final TextView textView12;

    @NonNull
    public final TextView textView13;

    @NonNull
    public final TextView textView14;

    @NonNull
    public final View view4;

    @NonNull
    public final TextView textView15;

    @NonNull
    public final LinearLayout statsContainer;

    /**
     * Parameters arrive in the same order as bind's lookups and as its final argument list; many
     * share the TextView or View type, so reordering one place but not the other would compile
     * while binding the wrong views.
     */
    private ActivityTrainingDetailsShareBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView imageView, @NonNull TextView textView,
            @NonNull LinearLayout linearLayout, @NonNull View view, @NonNull TextView textView2,
            @NonNull TextView textView3, @NonNull LinearLayout linearLayout2,
            @NonNull TextView textView4, @NonNull TextView textView5, @NonNull TextView textView6,
            @NonNull ImageLoaderView image, @NonNull ImageView imageView2, @NonNull View view2,
            @NonNull TextView textView7, @NonNull TextView textView8,
            @NonNull RelativeLayout relativeLayout, @NonNull LinearLayout linearLayout3,
            @NonNull ImageLoaderView imageLoaderView,
            @NonNull SubscribedViewEmptyBinding subscribedViewEmpty,
            @NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView3,
            @NonNull ImageView imageView4, @NonNull TextView title,
            @NonNull RelativeLayout relativeLayout2, @NonNull TextView textView9,
            @NonNull TextView textView10, @NonNull TextView textView11, @NonNull View view3,
            @NonNull TextView textView12, @NonNull TextView textView13,
            @NonNull TextView textView14, @NonNull View view4, @NonNull TextView textView15,
            @NonNull LinearLayout linearLayout4) {
        this.rootView = rootView;
        this.backgroundImage = imageView;
        this.durationText = textView;
        this.detailsContainer = linearLayout;
        this.view = view;
        this.sloganText = textView2;
        this.heartRateText = textView3;
        this.actionContainer = linearLayout2;
        this.energyText = textView4;
        this.distanceText = textView5;
        this.nameText = textView6;
        this.avatarImage = image;
        this.sloganImage = imageView2;
        this.view2 = view2;
        this.tipText = textView7;
        this.caloriesText = textView8;
        this.bottomBar = relativeLayout;
        this.scoreContainer = linearLayout3;
        this.logoImage = imageLoaderView;
        this.subscribedViewEmpty = subscribedViewEmpty;
        this.shareLayout = constraintLayout;
        this.qrImage = imageView3;
        this.headImage = imageView4;
        this.headerTitle = title;
        this.relativeLayout2 = relativeLayout2;
        this.textView9 = textView9;
        this.textView10 = textView10;
        this.textView11 = textView11;
        this.view3 = view3;
        this.textView12 = textView12;
        this.textView13 = textView13;
        this.textView14 = textView14;
        this.view4 = view4;
        this.textView15 = textView15;
        this.statsContainer = linearLayout4;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with a null parent and no attachment, so layout attributes on the root element are
     * dropped until a caller attaches the root somewhere.
     */
    @NonNull
    public static ActivityTrainingDetailsShareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTrainingDetailsShareBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the inflater returns the layout root rather than the
        // parent; a non-null parent still lets the root's layout params be generated.
        View root = inflater.inflate(2131493054, parent, false);
        // With attachToParent true, parent must not be null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after any attachment, so a missing-view exception leaves the new root
        // already added to parent.
        return bind(root);
    }

    @NonNull
    public static ActivityTrainingDetailsShareBinding bind(@NonNull View rootView) {
        // Looks up every required child in turn; the first missing id is reported.
        int id;
        // id is reassigned before every lookup so that, after a break, it still holds the id of
        // the view that was not found.
        missingId: {
            id = 2131296576;
            // The generic result is cast to ImageView on assignment, so a view with this id but an
            // incompatible class throws ClassCastException rather than taking the missing-view
            // path.
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = 2131296613;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = 2131296907;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            id = 2131297142;
            View view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }

            id = 2131297144;
            TextView textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }

            id = 2131297161;
            TextView textView3 = ViewBindings.findChildViewById(rootView, id);
            if (textView3 == null) {
                break missingId;
            }

            id = 2131297474;
            LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout2 == null) {
                break missingId;
            }

            id = 2131297551;
            TextView textView4 = ViewBindings.findChildViewById(rootView, id);
            if (textView4 == null) {
                break missingId;
            }

            id = 2131297552;
            TextView textView5 = ViewBindings.findChildViewById(rootView, id);
            if (textView5 == null) {
                break missingId;
            }

            id = 2131297553;
            TextView textView6 = ViewBindings.findChildViewById(rootView, id);
            if (textView6 == null) {
                break missingId;
            }

            // Uses the imported R class instead of a literal; the lookup and null check behave
            // like the others.
            id = R.id.image;
            ImageLoaderView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = 2131297754;
            ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
            if (imageView2 == null) {
                break missingId;
            }

            id = 2131298535;
            View view2 = ViewBindings.findChildViewById(rootView, id);
            if (view2 == null) {
                break missingId;
            }

            id = 2131298646;
            TextView textView7 = ViewBindings.findChildViewById(rootView, id);
            if (textView7 == null) {
                break missingId;
            }

            id = 2131298699;
            TextView textView8 = ViewBindings.findChildViewById(rootView, id);
            if (textView8 == null) {
                break missingId;
            }

            id = 2131299497;
            RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout == null) {
                break missingId;
            }

            id = 2131299644;
            LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout3 == null) {
                break missingId;
            }

            id = 2131299687;
            ImageLoaderView imageLoaderView = ViewBindings.findChildViewById(rootView, id);
            if (imageLoaderView == null) {
                break missingId;
            }

            id = 2131299800;
            View subscribedViewEmpty = ViewBindings.findChildViewById(rootView, id);
            if (subscribedViewEmpty == null) {
                break missingId;
            }
            // The included layout's own bind runs at this point, before any later id in this
            // method is looked up.
            SubscribedViewEmptyBinding binding_subscribedViewEmpty =
                    SubscribedViewEmptyBinding.bind(subscribedViewEmpty);

            id = 2131299806;
            ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout == null) {
                break missingId;
            }

            id = 2131299808;
            ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
            if (imageView3 == null) {
                break missingId;
            }

            id = 2131299824;
            ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
            if (imageView4 == null) {
                break missingId;
            }

            // Resolved through another library's R class; the matching view must still sit below
            // rootView for the lookup to find it.
            id = androidx.media.R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = 2131300082;
            RelativeLayout relativeLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout2 == null) {
                break missingId;
            }

            id = 2131300100;
            TextView textView9 = ViewBindings.findChildViewById(rootView, id);
            if (textView9 == null) {
                break missingId;
            }

            id = 2131300120;
            TextView textView10 = ViewBindings.findChildViewById(rootView, id);
            if (textView10 == null) {
                break missingId;
            }

            id = 2131300121;
            TextView textView11 = ViewBindings.findChildViewById(rootView, id);
            if (textView11 == null) {
                break missingId;
            }

            id = 2131300123;
            View view3 = ViewBindings.findChildViewById(rootView, id);
            if (view3 == null) {
                break missingId;
            }

            id = 2131300126;
            TextView textView12 = ViewBindings.findChildViewById(rootView, id);
            if (textView12 == null) {
                break missingId;
            }

            id = 2131300127;
            TextView textView13 = ViewBindings.findChildViewById(rootView, id);
            if (textView13 == null) {
                break missingId;
            }

            id = 2131300128;
            TextView textView14 = ViewBindings.findChildViewById(rootView, id);
            if (textView14 == null) {
                break missingId;
            }

            id = 2131300129;
            View view4 = ViewBindings.findChildViewById(rootView, id);
            if (view4 == null) {
                break missingId;
            }

            id = 2131300557;
            TextView textView15 = ViewBindings.findChildViewById(rootView, id);
            if (textView15 == null) {
                break missingId;
            }

            id = 2131301265;
            LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout4 == null) {
                break missingId;
            }

            // Reached only when every lookup above has found its view; the cast of rootView can
            // still throw ClassCastException here if the root is not a ConstraintLayout.
            return new ActivityTrainingDetailsShareBinding((ConstraintLayout) rootView, imageView,
                    textView, linearLayout, view, textView2, textView3, linearLayout2, textView4,
                    textView5, textView6, image, imageView2, view2, textView7, textView8,
                    relativeLayout, linearLayout3, imageLoaderView, binding_subscribedViewEmpty,
                    constraintLayout, imageView3, imageView4, title, relativeLayout2, textView9,
                    textView10, textView11, view3, textView12, textView13, textView14, view4,
                    textView15, linearLayout4);
        }
        // getResourceName converts the failing numeric id into its resource name for the message;
        // for an id these resources do not know, it throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
