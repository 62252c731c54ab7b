/*
 * Picks a title string for the authorization-code screen based on whichever activity is currently
 * on top of the app's activity stack.
 */
package app.authcode;

import android.app.Activity;

import com.branenex.client.MyApplication;
import com.branenex.client.views.RouterLandscapeActivity;
import com.branenex.client.views.seldanex.detail.SeldaNexActivity;
import com.branenex.client.views.seldanex.intro.IntroSeldaNexActivity;
import com.branenex.client.views.living.LivingRoomActivity;
import com.branenex.client.views.my_equipment.view.BlueScreenActivity;
import com.branenex.client.views.my_equipment.view.MyEquipmentActivity;
import com.branenex.client.views.scene.running.SceneRunningActivity;

public class AuthCodeTitles {

    /**
     * The branches are checked in order and the first instanceof match decides the title. A null
     * top activity matches no branch.
     */
    public static String getAuthCodeTitle() {
        @SuppressWarnings("ConstantConditions")
        Activity activity = MyApplication.getInstance().getActivityStack().getTopActivity();
        if (activity instanceof LivingRoomActivity) {
            return "授权码-课程跑";
        } else if (activity instanceof RouterLandscapeActivity) {
            // Comparing from the literal is null-safe, so a null page type simply falls through to
            // the second title.
            if ("fragment_play_ground_page".equals(((RouterLandscapeActivity) activity).getPageType())) {
                return "授权码-社交跑";
            }
            return "授权码-模式跑";
        } else if (activity instanceof SceneRunningActivity) {
            return "授权码-实景跑";
        } else if (activity instanceof BlueScreenActivity) {
            // BlueScreenActivity and MyEquipmentActivity both map to the same title.
            return "授权码-我的设备";
        } else if (activity instanceof SeldaNexActivity || activity instanceof IntroSeldaNexActivity) {
            return "授权码-自由跑";
        } else if (activity instanceof MyEquipmentActivity) {
            return "授权码-我的设备";
        }
        // Callers get null when the top activity matches none of the listed types.
        return null;
    }

}
