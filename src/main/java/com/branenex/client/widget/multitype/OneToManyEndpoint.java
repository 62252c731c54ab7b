/*
 * Completes a one-to-many registration: it wraps the caller's ClassLinker, which names a binder
 * class, in a TypePool linker that turns that class into an offset among the given binders. It
 * then replaces the item class's entries with one consecutive entry per binder, in array order,
 * all sharing that linker.
 */
package com.branenex.client.widget.multitype;

/**
 * Last step of registering one item class with several binders: the linker that picks the binder
 * of each item. Nothing is registered before the linker is given.
 */
public class OneToManyEndpoint<T> {

    private final MultiTypeAdapter adapter;
    private final Class<? extends T> clazz;
    private final ItemViewBinder<?, ?>[] binders;

    OneToManyEndpoint(MultiTypeAdapter adapter, Class<? extends T> clazz, ItemViewBinder<?, ?>[] binders) {
        this.adapter = adapter;
        this.clazz = clazz;
        this.binders = binders;
    }

    /**
     * Same registration as withClassLinker.
     */
    public void withLinker(ClassLinker<T> linker) {
        withClassLinker(linker);
    }

    @SuppressWarnings("unchecked")
    public void withClassLinker(ClassLinker<T> linker) {
        TypePool.Linker offset = (position, item) -> {
            Class<?> binderClass = linker.index(position, (T) item);
            for (int i = 0; i < binders.length; i++) {
                // Binders are matched by exact class with equals: two binders of one class always
                // resolve to the first, and a subclass of a binder never matches it.
                if (binders[i].getClass().equals(binderClass)) {
                    return i;
                }
            }
            // Thrown while the adapter asks for a view type, not at registration time.
            throw new IllegalStateException(binderClass + " is not among the binders of " + clazz.getName());
        };
        adapter.getTypePool().unregister(clazz);
        for (ItemViewBinder<?, ?> binder : binders) {
            adapter.getTypePool().register(clazz, binder, offset);
        }
    }
}
