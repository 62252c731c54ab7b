/*
 * Base class of every binder; MultiTypeAdapter calls these methods for each holder of the binder's
 * view type and sets the adapter field before creating holders. The factory and bind methods form
 * two chains of defaults that end in a throw, so a binder overriding none of a chain fails on
 * first use with its own class name in the message. The lifecycle hooks do nothing by default.
 */
package com.branenex.client.widget.multitype;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Creates and binds the views of one item class in a {@link MultiTypeAdapter}.
 * <p>
 * The binders of this app name their two hooks in several ways; a binder overrides one factory
 * (onCreateViewHolder, createViewHolder or createHolder) and one bind method
 * (onBindViewHolder, bindViewHolder, bind, bindData or bindItem). Each default passes the call
 * on to the next name, so whichever one a binder overrides is the one that runs.
 *
 * @param <T>  the item class
 * @param <VH> the view holder class
 */
public abstract class ItemViewBinder<T, VH extends RecyclerView.ViewHolder> {

    /** The adapter this binder was last used by. */
    MultiTypeAdapter adapter;

    /** The adapter this binder is registered with (null before its first use). */
    protected final MultiTypeAdapter getAdapter() {
        // Null until the adapter has created a holder with this binder; a binder used by two
        // adapters holds the one that created a holder last.
        return adapter;
    }

    protected VH onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    protected VH createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    protected VH createHolder(LayoutInflater inflater, ViewGroup parent) {
        throw new IllegalStateException(getClass().getName() + " creates no view holder");
    }

    /**
     * Payloads are dropped by default; only a binder overriding this three-argument form sees
     * partial-update payloads.
     */
    protected void onBindViewHolder(VH holder, T item, List<Object> payloads) {
        onBindViewHolder(holder, item);
    }

    protected void onBindViewHolder(VH holder, T item) {
        bindViewHolder(holder, item);
    }

    protected void bindViewHolder(VH holder, T item) {
        bind(holder, item);
    }

    protected void bind(VH holder, T item) {
        bindData(holder, item);
    }

    protected void bindData(VH holder, T item) {
        bindItem(holder, item);
    }

    protected void bindItem(VH holder, T item) {
        throw new IllegalStateException(getClass().getName() + " binds no item");
    }

    /**
     * NO_ID unless overridden, so stable ids need the binder to supply them.
     */
    protected long getItemId(T item) {
        return RecyclerView.NO_ID;
    }

    protected void onViewRecycled(VH holder) {
    }

    /**
     * false tells RecyclerView not to reuse a holder it could not recycle because of transient
     * state.
     */
    protected boolean onFailedToRecycleView(VH holder) {
        return false;
    }

    /**
     * Attach and detach pass on to onHolderAttached and onHolderDetached, so either name can be
     * overridden.
     */
    protected void onViewAttachedToWindow(VH holder) {
        onHolderAttached(holder);
    }

    protected void onViewDetachedFromWindow(VH holder) {
        onHolderDetached(holder);
    }

    protected void onHolderAttached(VH holder) {
    }

    protected void onHolderDetached(VH holder) {
    }
}
