/*
 * Holds the adapter and item class between register(clazz) and to(...); to only hands the binders
 * on and changes nothing in the adapter.
 */
package com.branenex.client.widget.multitype;

/**
 * First step of registering one item class with several binders: {@code register(X.class).to(...)}.
 */
public class OneToManyFlow<T> {

    private final MultiTypeAdapter adapter;
    private final Class<? extends T> clazz;

    OneToManyFlow(MultiTypeAdapter adapter, Class<? extends T> clazz) {
        this.adapter = adapter;
        this.clazz = clazz;
    }

    /**
     * The binders' order here sets each one's offset among the class's entries.
     */
    public final OneToManyEndpoint<T> to(ItemViewBinder<?, ?>... binders) {
        return new OneToManyEndpoint<>(adapter, clazz, binders);
    }
}
