/*
 * Generic one-method callback that hands a single value of type T to its implementer.
 */
package com.zennovan.frame.baseui.kit;

public interface SimpleCallback<T> {

    void action(T e);

}
