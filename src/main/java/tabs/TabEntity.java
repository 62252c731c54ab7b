/*
 * Supplies the tab layout library's CustomTabEntity from a title alone, for layouts with text-only
 * tabs.
 */
package tabs;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * A tab of a tab layout that shows only a title (no icons).
 */
public class TabEntity implements CustomTabEntity {
    private final String title;

    public TabEntity(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        // 0 means no icon resource, so the tab shows text only.
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }
}
