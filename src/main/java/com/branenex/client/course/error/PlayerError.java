/*
 * Playback error kinds, passed to PlayErrorFragment by constant name.
 */
package com.branenex.client.course.error;

public enum PlayerError {
    NO_NETWORK, PLAY_FAILED, OVER_COURSE, WILL_COURSE, DROP_OFF_COURSE, READY_COURSE,
    RESOURCE_DOES_NOT_EXIST
}
