/*
 * Declares a string-keyed holder of serializable extras passed to frame readers and writers.
 */
package io.protocol;

import java.io.Serializable;

public interface Extras {
    public void put(String key, Serializable extra);

    public void remove(String key);
}
