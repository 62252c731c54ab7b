/*
 * Maps partner-zone device kinds, identified by single-bit bleType codes, to display texts,
 * drawable names and list rows. Builders that start from a mode name resolve it with
 * PhilipsModes.getModeCodeByName, retrying with a "philips_" prefix; kindOf and nameOf then supply
 * the drawable base and the shown name. getSplashBean is reached through the shared converter
 * instance, while the scan, record and result builders are static. A kind that fails to resolve
 * stays -1, which yields an empty kind and the generic name 设备.
 */
package philips.mode;

import com.branenex.client.R;
import com.branenex.client.models.pojo.PhilipsResult;
import com.branenex.client.models.pojo.PhilipsSport;
import com.branenex.client.view.philips.bean.RecordBean;
import com.branenex.client.view.philips.bean.ScanBean;
import com.branenex.client.view.philips.bean.SplashBean;
import com.branenex.client.view.philips.result.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

import app.util.DateUtils;

/**
 * Turns partner-zone device kinds and server records into what its screens show: the one-time
 * splash texts, the scan screen texts and images (drawable names of the device kind), the rows of
 * the scan screen's record list and the summary of one result.
 */
public class DortaNixMapper {

    /** Shared instance; the splash screens call {@code converter.getSplashBean(mode)}. */
    public static final DortaNixMapper converter = new DortaNixMapper();

    /** Drawable base name of a device kind, by single-bit bleType ("" for an unknown kind). */
    static String kindOf(int bleType) {
        // Only single-bit values match; any combination such as 3 (1|2), and the -1 of a failed
        // name lookup, fall to default.
        switch (bleType) {
            case 1: return "treadmill";
            case 2: return "cross_trainer";
            case 4: return "bike";
            case 8: return "rowing";
            case 16: return "ab_wheel";
            case 32: return "jr";
            case 64: return "dumbbells";
            case 128: return "kettlebell";
            case 512: return "twist";
            case 1024: return "rhythmic";
            case 2048: return "ab_crunch";
            case 4096: return "squat_rack";
            case 8192: return "stepper";
            default: return "";
        }
    }

    /** Name shown for a device kind, by single-bit bleType. */
    static String nameOf(int bleType) {
        // Uses the same codes as kindOf; the default 设备 keeps sentences built from it readable for
        // an unknown kind, e.g. 连接飞利浦设备.
        switch (bleType) {
            case 1: return "跑步机";
            case 2: return "椭圆机";
            case 4: return "动感单车";
            case 8: return "划船机";
            case 16: return "健腹轮";
            case 32: return "跳绳";
            case 64: return "哑铃";
            case 128: return "壶铃";
            case 512: return "扭腰盘";
            case 1024: return "律动器";
            case 2048: return "卷腹器";
            case 4096: return "深蹲架";
            case 8192: return "踏步机";
            default: return "设备";
        }
    }

    /**
     * Splash of a mode name as the zone passes it ("philips_cycling" or "cycling"); an unknown name
     * gives the generic texts.
     */
    public SplashBean getSplashBean(String modeName) {
        // The name is tried as given first, so both "philips_cycling" and "cycling" resolve; the
        // null check keeps the retry from looking up "philips_null".
        int bleType = PhilipsModes.getModeCodeByName(modeName);
        if (bleType == -1 && modeName != null) {
            bleType = PhilipsModes.getModeCodeByName("philips_" + modeName);
        }
        // A -1 left here produces the generic 设备 texts in the int overload.
        return getSplashBean(bleType);
    }

    /** Splash of a device kind by its single-bit bleType. */
    public SplashBean getSplashBean(int bleType) {
        String name = nameOf(bleType);
        SplashBean bean = new SplashBean();
        // The background and top title are the same for every kind; only the centre texts use the
        // name.
        bean.setZoneBg(R.drawable.bg_philips_device_connect);
        bean.setZoneTopTitle("飞利浦专区");
        bean.setZoneCenterTitle("连接飞利浦" + name);
        bean.setZoneCenterSubTile("实时记录你的" + name + "运动数据");
        return bean;
    }

    /** Texts and images of the scan screen for a bleType. */
    public static ScanBean getScanBean(int bleType) {
        String kind = kindOf(bleType);
        String name = nameOf(bleType);
        ScanBean bean = new ScanBean();
        bean.setDeviceTypeName(name);
        // An unknown kind gets no icon names, leaving those ScanBean fields unset instead of
        // naming a drawable such as "philips_device_".
        if (!kind.isEmpty()) {
            bean.setDeviceTypeIcon("philips_device_" + kind);
            bean.setInitConnectIcon("philips_device_" + kind + "_init");
        }
        bean.setInitConnectTitle("正在搜索" + name);
        bean.setInitConnectTips("请打开" + name + "电源并靠近手机");
        return bean;
    }

    /**
     * One row of the record list: count for counted kinds, distance for treadmill, bike, rowing
     * and cross trainer, else calories; date and duration from the record.
     */
    public static RecordBean toRecordBean(PhilipsSport.PhilipsSportItem item, String type) {
        int bleType = PhilipsModes.getModeCodeByName(type);
        // Same two-step lookup as getSplashBean, so a row accepts type with or without the prefix.
        if (bleType == -1) bleType = PhilipsModes.getModeCodeByName("philips_" + type);
        String value;
        String unit;
        PhilipsSport.PhilipsSportItem.TrainingData data = item.getTrainingData();
        // Distance is chosen for treadmill (1), cross trainer (2), bike (4) and rowing (8) even
        // when it is 0; other kinds show count only when it is positive, otherwise calories.
        // Missing training data always ends at calories.
        if ((bleType == 1 || bleType == 2 || bleType == 4 || bleType == 8) && data != null) {
            // Divides by 1000 and prints two decimals, e.g. 1500 gives "1.50" 公里; Locale.US keeps
            // the decimal separator a dot whatever the device locale.
            value = String.format(java.util.Locale.US, "%.2f", data.getDistance() / 1000f);
            unit = "公里";
        } else if (data != null && data.getCount() > 0) {
            value = String.valueOf(data.getCount());
            unit = "个";
        } else {
            value = String.valueOf(item.getCalorie());
            unit = "千卡";
        }
        String date = DateUtils.formatDate(item.getStartTime());
        // The row keeps the raw type string as passed but shows the name of the resolved code.
        RecordBean bean = new RecordBean(type, nameOf(bleType), value, unit,
                date, DateUtils.formatDuration(item.getSeconds()));
        bean.setId(item.getId());
        String kind = kindOf(bleType);
        if (!kind.isEmpty()) {
            // The icon is looked up only for a known kind, so an unknown kind keeps RecordBean's
            // own default.
            bean.setSportIcon(iconOf(kind));
        }
        return bean;
    }

    private static int iconOf(String kind) {
        android.content.Context ctx = com.branenex.client.MyApplication.getAppContext();
        // Without an application context the row gets 0, the same value getIdentifier returns when
        // no drawable has that name.
        if (ctx == null) return 0;
        return ctx.getResources().getIdentifier("ic_local_config_philips_device_" + kind, "drawable",
                ctx.getPackageName());
    }

    /**
     * Summary of one kept record: its device kind's name, type and picture (the record keeps no
     * device id, version or firmware), and duration, distance, count (of a counted kind) and
     * calories as data items.
     */
    public static DeviceInfo toResultRecord(PhilipsResult result) {
        // The result stores a course type id, so it is turned into a mode name and then a bleType,
        // with the same prefix retry as the other builders.
        String type = PhilipsModes.getModeNameByTypeCode(result.getCourseTypeId());
        int bleType = PhilipsModes.getModeCodeByName(type);
        if (bleType == -1) bleType = PhilipsModes.getModeCodeByName("philips_" + type);
        DeviceInfo info = new DeviceInfo();
        info.setName("飞利浦" + nameOf(bleType));
        info.setType(nameOf(bleType));
        // Set for every kind; for an unknown kind kindOf gives "" and the model becomes
        // "philips_device_".
        info.setModel("philips_device_" + kindOf(bleType));
        info.setFirmware("");
        List<DeviceInfo.DeviceInfoItem> items = new ArrayList<>();
        items.add(new DeviceInfo.DeviceInfoItem("result_time",
                DateUtils.formatDuration(result.getSeconds()), "", ""));
        // Unlike toRecordBean, which shows one value, the summary lists distance for every kind,
        // counted ones included.
        items.add(new DeviceInfo.DeviceInfoItem("result_swipe_distance",
                String.format(java.util.Locale.US, "%.2f", result.getDistance() / 1000f), "公里", ""));
        // The count item appears only when training data exists and its count is positive.
        if (result.getTrainingData() != null && result.getTrainingData().getCount() > 0) {
            items.add(new DeviceInfo.DeviceInfoItem("philips_mode_count",
                    String.valueOf(result.getTrainingData().getCount()), "个", ""));
        }
        // Items stay in the order they are added: time, distance, optional count, calories.
        items.add(new DeviceInfo.DeviceInfoItem("result_kcal",
                String.valueOf(result.getCalorie()), "千卡", ""));
        info.setItems(items);
        return info;
    }
}
