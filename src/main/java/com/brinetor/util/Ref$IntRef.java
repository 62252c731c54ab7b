/*
 * Serializable mutable box for one int; toString prints its value.
 */
package com.brinetor.util;

import java.io.Serializable;

public final class Ref$IntRef implements Serializable {
    public int element;

    @Override
    public String toString() {
        return String.valueOf(this.element);
    }
}
