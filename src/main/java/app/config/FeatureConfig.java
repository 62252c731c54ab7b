/*
 * The flag is a compile-time constant, so useNewProfileLayout always returns true until
 * NEW_PROFILE_LAYOUT is edited.
 */
package app.config;

/**
 * Switches between layouts the app ships in two forms.
 */
public final class FeatureConfig {

    /** The profile screen uses the app-bar header with the feed pager (the newer layout). */
    private static final boolean NEW_PROFILE_LAYOUT = true;

    private FeatureConfig() {
    }

    public static boolean useNewProfileLayout() {
        return NEW_PROFILE_LAYOUT;
    }
}
