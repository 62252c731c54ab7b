/*
 * Groups the views of a payment bottom area in one object so they can be handed around together.
 * Instances are normally assembled with the nested builder: aPayBottomBinding creates it, each
 * with call stores one view and returns the builder for chaining, and build copies every stored
 * reference into a new PayBottomBinding. Getters and setters then read or swap single references
 * later. The class holds references only and itself inflates, finds or changes no view.
 */
package com.branenex.client.views.pay.payhandler;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Every field starts null and stays so unless the builder or a setter provides it, so callers must
 * check optional views before use.
 */
public class PayBottomBinding {

    private TextView btnText1;
    private TextView btnText2;
    private ImageView ivAgreePage;
    private ImageView ivPayIcon;
    /**
     * ivPayMore, tvNext and tvPayMore are typed as plain View, so any view type fits, while only
     * the TextView fields can take text without a cast.
     */
    private View ivPayMore;
    /**
     * Typed as ViewGroup, so child views can be added to or removed from it.
     */
    private ViewGroup payMethodContainer;
    private ViewGroup root;
    private TextView tvHint;
    private View tvNext;
    private View tvPayMore;
    private TextView tvPayText;

    public TextView getBtnText1() {
        return btnText1;
    }

    public TextView getBtnText2() {
        return btnText2;
    }

    public ImageView getIvAgreePage() {
        return ivAgreePage;
    }

    public ImageView getIvPayIcon() {
        return ivPayIcon;
    }

    public View getIvPayMore() {
        return ivPayMore;
    }

    public ViewGroup getPayMethodContainer() {
        return payMethodContainer;
    }

    public ViewGroup getRoot() {
        return root;
    }

    public TextView getTvHint() {
        return tvHint;
    }

    public View getTvNext() {
        return tvNext;
    }

    public View getTvPayMore() {
        return tvPayMore;
    }

    public TextView getTvPayText() {
        return tvPayText;
    }

    public void setBtnText1(TextView btnText1) {
        this.btnText1 = btnText1;
    }

    public void setBtnText2(TextView btnText2) {
        this.btnText2 = btnText2;
    }

    public void setIvAgreePage(ImageView ivAgreePage) {
        this.ivAgreePage = ivAgreePage;
    }

    public void setIvPayIcon(ImageView ivPayIcon) {
        this.ivPayIcon = ivPayIcon;
    }

    public void setIvPayMore(View ivPayMore) {
        this.ivPayMore = ivPayMore;
    }

    public void setPayMethodContainer(ViewGroup payMethodContainer) {
        this.payMethodContainer = payMethodContainer;
    }

    public void setRoot(ViewGroup root) {
        this.root = root;
    }

    public void setTvHint(TextView tvHint) {
        this.tvHint = tvHint;
    }

    public void setTvNext(View tvNext) {
        this.tvNext = tvNext;
    }

    public void setTvPayMore(View tvPayMore) {
        this.tvPayMore = tvPayMore;
    }

    public void setTvPayText(TextView tvPayText) {
        this.tvPayText = tvPayText;
    }

    /**
     * Mirrors every field of the outer class; the two field lists must stay in step, since build
     * copies them one by one and any field left out stays null.
     */
    public static final class PayBottomBindingBuilder {
        private TextView btnText1;
        private TextView btnText2;
        private ImageView ivAgreePage;
        private ImageView ivPayIcon;
        private View ivPayMore;
        private ViewGroup payMethodContainer;
        private ViewGroup root;
        private TextView tvHint;
        private View tvNext;
        private View tvPayMore;
        private TextView tvPayText;

        /**
         * Private, so aPayBottomBinding is the only way to start a builder.
         */
        private PayBottomBindingBuilder() {
        }

        /**
         * Returns a fresh builder with all views unset.
         */
        public static PayBottomBindingBuilder aPayBottomBinding() {
            return new PayBottomBindingBuilder();
        }

        /**
         * Stores the view and returns this, so calls chain as
         * aPayBottomBinding().withRoot(root).withTvHint(hint).build().
         */
        public PayBottomBindingBuilder withBtnText1(TextView btnText1) {
            this.btnText1 = btnText1;
            return this;
        }

        public PayBottomBindingBuilder withBtnText2(TextView btnText2) {
            this.btnText2 = btnText2;
            return this;
        }

        public PayBottomBindingBuilder withIvAgreePage(ImageView ivAgreePage) {
            this.ivAgreePage = ivAgreePage;
            return this;
        }

        public PayBottomBindingBuilder withIvPayIcon(ImageView ivPayIcon) {
            this.ivPayIcon = ivPayIcon;
            return this;
        }

        public PayBottomBindingBuilder withIvPayMore(View ivPayMore) {
            this.ivPayMore = ivPayMore;
            return this;
        }

        public PayBottomBindingBuilder withPayMethodContainer(ViewGroup payMethodContainer) {
            this.payMethodContainer = payMethodContainer;
            return this;
        }

        public PayBottomBindingBuilder withRoot(ViewGroup root) {
            this.root = root;
            return this;
        }

        public PayBottomBindingBuilder withTvHint(TextView tvHint) {
            this.tvHint = tvHint;
            return this;
        }

        public PayBottomBindingBuilder withTvNext(View tvNext) {
            this.tvNext = tvNext;
            return this;
        }

        public PayBottomBindingBuilder withTvPayMore(View tvPayMore) {
            this.tvPayMore = tvPayMore;
            return this;
        }

        public PayBottomBindingBuilder withTvPayText(TextView tvPayText) {
            this.tvPayText = tvPayText;
            return this;
        }

        /**
         * Writes straight into the outer class's private fields, which a nested class may do, so
         * no setters run and the order of assignments does not matter. The builder keeps its
         * values, so a second build gives a new binding that points at the same views.
         */
        public PayBottomBinding build() {
            PayBottomBinding payBottomBinding = new PayBottomBinding();
            payBottomBinding.ivAgreePage = this.ivAgreePage;
            payBottomBinding.tvHint = this.tvHint;
            payBottomBinding.btnText1 = this.btnText1;
            payBottomBinding.tvNext = this.tvNext;
            payBottomBinding.ivPayMore = this.ivPayMore;
            payBottomBinding.tvPayText = this.tvPayText;
            payBottomBinding.btnText2 = this.btnText2;
            payBottomBinding.ivPayIcon = this.ivPayIcon;
            payBottomBinding.payMethodContainer = this.payMethodContainer;
            payBottomBinding.tvPayMore = this.tvPayMore;
            payBottomBinding.root = this.root;
            return payBottomBinding;
        }
    }
}
