/*
 * Gives indexed access to a counted sequence of items.
 */
package app.adapter;

public interface ItemProvider<T> {
    T getItem(int index);

    int getItemsCount();
}
