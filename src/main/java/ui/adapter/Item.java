/*
 * A marker interface with no methods, typed by the item data.
 */
package ui.adapter;

public interface Item<T> {

}
