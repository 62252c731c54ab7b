/*
 * Receives a filter option's key, value and whether it is now checked.
 */
package com.branenex.client.ui.reord;

public interface OnFilter {
    void fetchOption(String key, String value, boolean isCheck);
}
