/*
 * Callback interface with one method that receives an integer value for showing unread state.
 */
package com.branenex.client.interfaces;

public interface OnShowUnReadListener {
    void onShowUnRead(int value);
}
