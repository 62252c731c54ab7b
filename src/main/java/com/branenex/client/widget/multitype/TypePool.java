/*
 * Keeps three parallel lists, classes, binders and linkers, which always grow and shrink together
 * so one index names a whole registration. MultiTypeAdapter finds an item's first entry with
 * indexOf, adds the linker's offset, and reads the binder at the sum.
 */
package com.branenex.client.widget.multitype;

import java.util.ArrayList;
import java.util.List;

/**
 * The registrations of a {@link MultiTypeAdapter}: one entry per (item class, binder); an item
 * class with several binders has consecutive entries sharing one linker. The view type of an item
 * is the index of its entry.
 */
public class TypePool {

    /** Chooses the offset among the consecutive entries of one class. */
    interface Linker {
        int index(int position, Object item);
    }

    /**
     * Offset 0 for every item; a class registered with one binder has only one entry to pick.
     */
    static final Linker FIRST = (position, item) -> 0;

    private final List<Class<?>> classes = new ArrayList<>();
    private final List<ItemViewBinder<?, ?>> binders = new ArrayList<>();
    private final List<Linker> linkers = new ArrayList<>();

    void register(Class<?> clazz, ItemViewBinder<?, ?> binder, Linker linker) {
        classes.add(clazz);
        binders.add(binder);
        linkers.add(linker);
    }

    /** Drops every entry of the class, so that registering it again replaces its binders. */
    void unregister(Class<?> clazz) {
        // Walks backwards so removing an index does not shift the next entry still to be checked.
        for (int i = classes.size() - 1; i >= 0; i--) {
            if (classes.get(i).equals(clazz)) {
                classes.remove(i);
                binders.remove(i);
                linkers.remove(i);
            }
        }
    }

    /**
     * First entry of exactly this class, else the first entry whose class is a supertype of it,
     * else -1.
     */
    public int indexOf(Class<?> clazz) {
        // An exact match wins over any supertype; among supertypes the first registered one wins,
        // whatever its place in the class tree.
        int index = classes.indexOf(clazz);
        if (index != -1) {
            return index;
        }
        for (int i = 0; i < classes.size(); i++) {
            if (classes.get(i).isAssignableFrom(clazz)) {
                return i;
            }
        }
        return -1;
    }

    public int size() {
        return classes.size();
    }

    ItemViewBinder<?, ?> getItemViewBinder(int index) {
        return binders.get(index);
    }

    Linker getLinker(int index) {
        return linkers.get(index);
    }
}
