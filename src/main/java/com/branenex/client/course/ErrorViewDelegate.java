/*
 * Puts a playback error screen over the video container: PlayErrorFragment goes into
 * R.id.fl_live_video under the tag "CourseErrorFragment". isShow looks up that same tag to tell
 * whether such a screen is attached.
 */
package com.branenex.client.course;

import android.support.v4.app.FragmentManager;

import com.branenex.client.R;
import com.branenex.client.course.error.PlayErrorFragment;
import com.branenex.client.course.error.PlayerError;
import com.branenex.client.util.ActivityUtils;

public class ErrorViewDelegate {

    private boolean show;
    private FragmentManager manager;

    public ErrorViewDelegate(FragmentManager manager) {
        this.manager = manager;
    }

    public void showError(PlayerError error) {
        // Only NO_NETWORK and PLAY_FAILED add a fragment; any other value does nothing.
        switch (error) {
            case NO_NETWORK:
                ActivityUtils.addFragmentToActivity(manager,
                        PlayErrorFragment.newInstance(PlayerError.NO_NETWORK),
                        R.id.fl_live_video, "CourseErrorFragment");
                break;
            case PLAY_FAILED:
                ActivityUtils.addFragmentToActivity(manager,
                        PlayErrorFragment.newInstance(PlayerError.PLAY_FAILED),
                        R.id.fl_live_video, "CourseErrorFragment");
                break;
        }
    }

    public boolean isShow() {
        // Checks the fragment manager rather than a stored flag, so the result reflects an error
        // fragment of either kind that is attached under the tag.
        return manager.findFragmentByTag("CourseErrorFragment") != null;
    }

}
