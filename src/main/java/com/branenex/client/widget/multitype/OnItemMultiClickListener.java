package com.branenex.client.widget.multitype;

/**
 * Click callback shared by the list binders: which action (a click id), at which adapter position,
 * and an extra value (item, index or 0).
 */
public interface OnItemMultiClickListener {
    void onBaseItemMultiClick(int clickId, int position, Object extra);
}
