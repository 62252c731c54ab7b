/*
 * An ArrayList of Object with ArrayList's three constructors, used as a MultiTypeAdapter's list;
 * items of any registered class can be mixed.
 */
package com.branenex.client.widget.multitype;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The list of mixed items a {@link MultiTypeAdapter} shows; each item's class picks its binder.
 */
public class Items extends ArrayList<Object> {

    public Items() {
        super();
    }

    public Items(int initialCapacity) {
        super(initialCapacity);
    }

    public Items(Collection<?> c) {
        super(c);
    }
}
