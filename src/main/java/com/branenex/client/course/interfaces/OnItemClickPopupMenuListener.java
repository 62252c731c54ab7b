/*
 * Callback for popup menu actions on a list item; each method receives the item's index.
 */
package com.branenex.client.course.interfaces;

public interface OnItemClickPopupMenuListener {
    void onItemClickCopy(int index);
    void onItemClickCollection(int index);
    void onItemClickTranslation(int index);
    void onItemClickHideTranslation(int index);

}
