/*
 * Gson data holder for a titled, described group of mode items, each with its own title and a list
 * of ModeBean actions; fields are filled by their JSON names and exposed only through getters,
 * with no setters.
 */
package splash;

import com.google.gson.annotations.SerializedName;
import com.branenex.client.view.philips.splash.ModeBean;

import java.util.List;

public class ModeGroup {

    @SerializedName("title")
    private String title;
    @SerializedName("desc")
    private String desc;
    @SerializedName("items")
    private List<ModeItem> items;

    public String getDesc() {
        return desc;
    }

    public List<ModeItem> getItems() {
        return items;
    }

    public String getTitle() {
        return title;
    }

    public static class ModeItem {

        @SerializedName("title")
        private String title;
        @SerializedName("actions")
        private List<ModeBean> actions;

        public List<ModeBean> getActions() {
            return actions;
        }

        public String getTitle() {
            return title;
        }

    }
}
