/*
 * Both static methods take a long-press callback and return without using it.
 */
package com.branenex.client.widget;

public final class StatusImageHelper {

    public static void show(StatusImageView.LongPressCallback callback) {
    }

    public static void hide(StatusImageView.LongPressCallback callback) {
    }
}
