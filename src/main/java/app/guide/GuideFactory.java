/*
 * Creates a guide Builder bound to the given Fragment and returns it unchanged.
 */
package app.guide;

import androidx.fragment.app.Fragment;

public class GuideFactory {

    public static com.app.hubert.guide.core.Builder newBuilder(Fragment fragment) {

        return new com.app.hubert.guide.core.Builder(fragment);
    }
}
