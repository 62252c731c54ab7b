/*
 * Gson target for the mode lists; each field is filled from the JSON key named in its annotation.
 */
package rhythmic;

import com.branenex.client.view.philips.splash.ModeBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The rhythmic (skipping) modes of the partner zone, read from the bundled JSON: the main modes,
 * their alternative names, the shake actions and the auto-set actions.
 */
public class RhythmicModeGroup {
    /**
     * A key missing from the JSON leaves its list null. The getters return the stored list itself,
     * so callers must check for null.
     */
    @SerializedName("modes")
    private List<ModeBean> modes;
    @SerializedName("alt_modes")
    private List<ModeBean> altModes;
    @SerializedName("shake_actions")
    private List<ModeBean> shakeActions;
    @SerializedName("actions")
    private List<ModeBean> actions;

    public List<ModeBean> getModes() {
        return modes;
    }

    public List<ModeBean> getAltModes() {
        return altModes;
    }

    public List<ModeBean> getShakeActions() {
        return shakeActions;
    }

    public List<ModeBean> getActions() {
        return actions;
    }
}
