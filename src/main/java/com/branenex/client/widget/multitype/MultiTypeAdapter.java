/*
 * Adapts a list of mixed items to a RecyclerView through its TypePool. getItemViewType turns an
 * item into a view type, the index of its class's first entry plus the offset its linker picks,
 * and every other callback looks the binder up by that view type. The holder carries nothing else,
 * so registering or replacing a class after holders exist shifts the indexes of later entries
 * while those holders keep their old view type.
 */
package com.branenex.client.widget.multitype;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A RecyclerView adapter for lists of mixed items: each item class is registered with the
 * {@link ItemViewBinder} that creates and binds its views (or with several binders and a linker
 * that picks one per item).
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Object> items;
    private final TypePool typePool = new TypePool();

    public MultiTypeAdapter() {
        this(new ArrayList<>());
    }

    public MultiTypeAdapter(List<?> items) {
        // The list is kept as given and cast; each item must be of a registered class or a
        // subclass of one.
        this.items = (List<Object>) items;
    }

    /** Registers the binder of an item class; registering the class again replaces its binder. */
    public void register(Class<?> clazz, ItemViewBinder<?, ?> binder) {
        // Unregistering first drops every earlier entry of the class, including ones from a
        // multi-binder registration; the new entry goes at the end with offset 0.
        typePool.unregister(clazz);
        typePool.register(clazz, binder, TypePool.FIRST);
    }

    /** Starts registering an item class with several binders. */
    public <T> OneToManyFlow<T> register(Class<T> clazz) {
        // Nothing is registered until to(...) and then withLinker or withClassLinker complete the
        // flow.
        return new OneToManyFlow<>(this, clazz);
    }

    public <T> OneToManyFlow<T> registerMulti(Class<T> clazz) {
        return register(clazz);
    }

    /** The list is kept, not copied: changes to it show after a notify call. */
    public void setItems(List<?> items) {
        this.items = (List<Object>) items;
    }

    public List<Object> getItems() {
        return items;
    }

    public TypePool getTypePool() {
        return typePool;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        // Falls back to a registered supertype: with only a base class registered, an item of a
        // subclass uses the base class's binder.
        int index = typePool.indexOf(item.getClass());
        if (index == -1) {
            throw new IllegalStateException("No binder registered for " + item.getClass().getName());
        }
        // Example: entries are A, then B with binder 0, then B with binder 1; B's first index is
        // 1, so a linker offset of 1 gives view type 2.
        return index + typePool.getLinker(index).index(position, item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewBinder binder = typePool.getItemViewBinder(viewType);
        // Set here, so getAdapter works from holder creation on.
        binder.adapter = this;
        return binder.onCreateViewHolder(LayoutInflater.from(parent.getContext()), parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The two-argument form goes through the payload form with an empty list, so binders get
        // one entry point.
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        binderOf(holder).onBindViewHolder(holder, items.get(position), payloads);
    }

    @Override
    public long getItemId(int position) {
        // Recomputes the view type, so the linker runs again for each id asked for.
        return ((ItemViewBinder) typePool.getItemViewBinder(getItemViewType(position))).getItemId(items.get(position));
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        binderOf(holder).onViewRecycled(holder);
    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        return binderOf(holder).onFailedToRecycleView(holder);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        binderOf(holder).onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        binderOf(holder).onViewDetachedFromWindow(holder);
    }

    // The view type was fixed when the holder was created and is the index of its binder's entry.
    private ItemViewBinder binderOf(RecyclerView.ViewHolder holder) {
        return typePool.getItemViewBinder(holder.getItemViewType());
    }
}
