/*
 * Host callback asked to retry playback for the given PlayerError.
 */
package com.branenex.client.course.error;

public interface IErrorListener {

    void onRefreshPlayer(PlayerError error);

}
