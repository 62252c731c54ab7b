/*
 * Maps exercise modes between names, power-of-two mode codes and large type codes, and turns
 * device action ids into labelled actions read from bundled JSON assets. Every table is a static
 * map built on first use. clearModeCache drops the dumbbell and kettlebell tables so the next
 * lookup reloads them, while the rhythmic tables stay loaded. A lookup that misses returns a fixed
 * fallback instead of null. A few helpers convert speeds and rates to paces and divide with a zero
 * guard.
 */
package philips.mode;

import android.util.Pair;

import com.brinetor.SPAXDevice;
import com.brinetor.SpaxBleManager;
import com.branenex.client.view.philips.scan.PhilipsScanController;
import com.branenex.client.view.philips.splash.ModeBean;
import com.branenex.client.view.philips.target.ModeListBean;

import java.util.HashMap;
import java.util.List;

import rhythmic.RhythmicModeGroup;
import json.JsonUtils;
import splash.ModeGroup;
import app.util.FileUtil;

public class PhilipsModes {

    private static HashMap<String, Integer> modeCodesByName;
    private static HashMap<Integer, String> modeNamesByCode;

    public static String getModeName(int modeCode) {
        // Each mode code is a single bit value (1, 2, 4 and so on up to 8192). Any code not listed
        // here, 256 among them, gives the empty string.
        switch (modeCode) {
            case 2:
                return "elliptical";
            case 1:
                return "treadmill";
            case 4:
                return "cycling";
            case 8:
                return "rowing";
            case 32:
                return "jump_rope";
            case 64:
                return "dumbbells";
            case 128:
                return "kettlebells";
            case 512:
                return "waist_twister";
            case 1024:
                return "rhythmic";
            case 16:
                return "philips_ab_wheel";
            case 2048:
                return "ab_crunch";
            case 4096:
                return "squat";
            case 8192:
                return "stepper";
            default:
                return "";
        }
    }

    public static final String getModeNameByTypeCode(int typeCode) {
        // The table is built on the first call only. A type code that is not in it, such as
        // 1000001, falls back to cycling rather than to an empty name.
        if (null == modeNamesByCode) {
            modeNamesByCode = new HashMap<>();

            modeNamesByCode.put(1000002, "cycling");
            modeNamesByCode.put(1000015, "jump_rope");
            modeNamesByCode.put(1000017, "dumbbells");
            modeNamesByCode.put(1000005, "rowing");
            modeNamesByCode.put(1000018, "kettlebells");
            modeNamesByCode.put(1000019, "rhythmic");
            modeNamesByCode.put(1000016, "philips_ab_wheel");
            modeNamesByCode.put(1000021, "waist_twister");
            modeNamesByCode.put(1000022, "squat");
            modeNamesByCode.put(1000023, "stepper");
            modeNamesByCode.put(1000000, "treadmill");
            modeNamesByCode.put(1000006, "elliptical");
        }
        if (modeNamesByCode.containsKey(typeCode))
            return modeNamesByCode.get(typeCode);
        else
            return "cycling";
    }

    private static HashMap<Integer, Pair<String, Integer>> dumbbellModes;

    public static Pair<String, Integer> getDumbbellMode(int actionId) {
        // Keys are the spax values read from the dumbbell asset; a miss yields a fixed default
        // label paired with 0.
        if (dumbbellModes == null) loadDumbbellModes();

        if (dumbbellModes.containsKey(actionId)) {
            return dumbbellModes.get(actionId);
        } else {
            return new Pair<>("直臂弯举", 0);
        }
    }

    public static int speedToPace(float speed) {
        // Zero speed returns 0 rather than dividing by zero. Otherwise the speed is converted to
        // metres per second, so 12 km/h gives 1000 / 3.33 = 300 seconds.
        if (speed == 0) return 0;
        // seconds per kilometre, speed given in km/h
        return (int) (1000 / (speed / 3.6f));
    }

    public static int rateToPace(float rate, int defaultRate) {
        if (defaultRate == 0) return 0;
        // The rate is scaled against the default rate before 1000 is divided by it, so a rate of
        // 30 with a default of 60 gives 1000 / 0.5 = 2000.
        return (int) (1000 / (rate / (1f * defaultRate)));
    }

    public static int getModeCodeByName(String typeName) {
        // Names here carry a prefix, unlike most of the names getModeName returns. This table also
        // includes 256, which getModeName does not name, and an unknown name yields -1.
        if (null == modeCodesByName) {
            modeCodesByName = new HashMap<>();
            modeCodesByName.put("philips_cycling", 4);
            modeCodesByName.put("philips_elliptical", 2);
            modeCodesByName.put("philips_rowing", 8);
            modeCodesByName.put("philips_jump_rope", 32);
            modeCodesByName.put("philips_dumbbells", 64);
            modeCodesByName.put("philips_kettlebells", 128);
            modeCodesByName.put("philips_waist_twister", 512);
            modeCodesByName.put("philips_situp_machine", 256);
            modeCodesByName.put("philips_rhythmic", 1024);
            modeCodesByName.put("philips_ab_wheel", 16);
            modeCodesByName.put("philips_ab_crunch", 2048);
            modeCodesByName.put("philips_squat", 4096);
            modeCodesByName.put("philips_treadmill", 1);
            modeCodesByName.put("philips_stepper", 8192);
        }

        Integer i = modeCodesByName.get(typeName);
        return i != null ? i : -1;
    }

    private static HashMap<Integer, String> rhythmicAltNames, rhythmicNames;

    public static CharSequence getRhythmicAltName(int value) {
        // Loading fills both rhythmic tables at once, so a null check on either one covers both; a
        // missing value gives the empty string.
        if (null == rhythmicAltNames) loadRhythmicModes();

        return rhythmicAltNames.containsKey(value) ? rhythmicAltNames.get(value) : "";
    }

    public static CharSequence getRhythmicName(int value) {
        if (null == rhythmicNames) loadRhythmicModes();

        return rhythmicNames.containsKey(value) ? rhythmicNames.get(value) : "";
    }

    private static void loadDumbbellModes() {
        dumbbellModes = new HashMap<>();
        String default_modes = FileUtil.readAppAssetText("philips/dumbbells_mode_group.json");
        ModeGroup mg = JsonUtils.getInstance().fromJson(default_modes, ModeGroup.class);
        // Every action of every group goes into one flat table keyed by spax value, so a spax
        // value repeated across groups keeps the last action read.
        for (ModeGroup.ModeItem mi : mg.getItems()) {
            for (ModeBean mb : mi.getActions()) {
                dumbbellModes.put(mb.getSpaxValue(), new Pair<>(mb.getModeAction(), mb.getValue()));
            }
        }
    }

    private static HashMap<Integer, Pair<String, Integer>> kettlebellModes;

    private static void loadKettlebellModes() {
        SPAXDevice dev = SpaxBleManager.getInstance().getCurrentDevice();
        // With no connected device the table stays null, so the next getKettlebellMode call tries
        // the load again.
        if (dev == null) return;

        kettlebellModes = new HashMap<>();
        int modelType = PhilipsScanController.getFitModelC(dev);
        String jsonStr = FileUtil.readAppAssetText("philips/kettlebells_mini_mode.json");
        // The mini asset is the default. Model type 3 switches to the mini2 file and 2 to the
        // leather file; any other value keeps the default.
        if (modelType == 3) {
            jsonStr = FileUtil.readAppAssetText("philips/kettlebells_mini2_mode.json");
        } else if (modelType == 2) {
            jsonStr = FileUtil.readAppAssetText("philips/kettlebells_leather_mode.json");
        }
        List<ModeBean> mbs = JsonUtils.getInstance().fromJson(jsonStr, ModeListBean.class).getData();
        for (int i=0;i<mbs.size();i++) {
            ModeBean mi = mbs.get(i);
            kettlebellModes.put(mi.getSpaxValue(), new Pair<>(mi.getModeAction(), mi.getValue()));
        }
    }

    private static void loadRhythmicModes() {
        rhythmicNames = new HashMap<>();
        rhythmicAltNames = new HashMap<>();
        String default_modes = FileUtil.readAppAssetText("philips/rhythmic2_mode.json");
        RhythmicModeGroup mg = JsonUtils.getInstance().fromJson(default_modes, RhythmicModeGroup.class);
        // Both tables are keyed by the mode's value, not by its spax value as in the dumbbell and
        // kettlebell tables.
        for (ModeBean mb : mg.getModes()) {
            rhythmicNames.put(mb.getValue(), mb.getModeAction());
        }

        for (ModeBean mb : mg.getAltModes()) {
            rhythmicAltNames.put(mb.getValue(), mb.getModeAction());
        }
    }

    public static Pair<String, Integer> getKettlebellMode(int actionId) {
        if (kettlebellModes == null) loadKettlebellModes();

        // the modes stay unloaded while no device is connected
        if (kettlebellModes != null && kettlebellModes.containsKey(actionId)) return kettlebellModes.get(actionId);
        else return new Pair<>("壶铃摇摆", 0);
    }

    public static void clearModeCache() {
        kettlebellModes = null;
        dumbbellModes = null;
    }

    public static float safeDivide(float x, float y) {
        // If either operand is zero the result is 0, so safeDivide(5, 0) is 0 instead of infinity.
        if (y == 0) return 0;
        else if (x == 0) return 0;
        else return x / y;
    }

    public static float safeDivideInt(int a, int b) {
        if (b == 0) return 0;
        else if (a == 0) return 0;

        // Multiplying by 1.0f makes the division floating point, so safeDivideInt(7, 2) gives 3.5
        // rather than 3.
        return a / (b * 1.0f);
    }
}
