package app.picker;

/**
 * Gives the one string a picker shows for an item.
 */
public interface PickerViewItem {
    String getPickerViewText();
}
