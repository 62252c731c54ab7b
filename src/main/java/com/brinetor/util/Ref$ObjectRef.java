/*
 * Serializable mutable box for one T; toString prints it, or "null".
 */
package com.brinetor.util;

import java.io.Serializable;

public final class Ref$ObjectRef<T> implements Serializable {
    public T element;

    @Override
    public String toString() {
        return String.valueOf(this.element);
    }
}
