/*
 * Called for each item with its adapter position; returning a class not among the registered
 * binders makes the adapter throw.
 */
package com.branenex.client.widget.multitype;

/**
 * Picks, for an item of a class registered with several binders, the class of the binder that
 * shows it.
 */
public interface ClassLinker<T> {
    Class<?> index(int position, T t);
}
