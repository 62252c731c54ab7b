/*
 * Serializable mutable box for one boolean; toString prints its value.
 */
package com.brinetor.util;

import java.io.Serializable;

public final class Ref$BooleanRef implements Serializable {
    public boolean element;

    @Override
    public String toString() {
        return String.valueOf(this.element);
    }
}
