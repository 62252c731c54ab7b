package com.branenex.client.course.player;

/**
 * Fragment factory
 */

public class CourseFragmentFactory {

    /**
     * Builds the player by calling IjkPlayerFragment.newInstance with null.
     */
    public static BasePlayerFragment createIjkByType() {
        return IjkPlayerFragment.newInstance(null);
    }
}
