/*
 * Converts between sport names, numeric sport type ids and legacy indices using fixed switch
 * tables that cover six sports. In all three methods, unrecognized input falls back to the
 * treadmill entry: id 1000000, name "treadmill" or index 0.
 */
package sporttype;

public final class SportTypeMapper {
    public static int toSportIndex(String type) {
        // A switch on a null String throws NullPointerException, so type must not be null.
        switch (type) {
            case "treadmill":
                return 1000000;
            case "cycling":
                return 1000002;
            case "rowing":
                return 1000005;
            case "elliptical":
                return 1000006;
            case "rope_skipping":
                return 1000015;
            case "abwheel":
                return 1000016;
        }
        // Unknown names map to the treadmill id; for example, "swimming" gives 1000000, and
        // toSportName on that id returns "treadmill".
        return 1000000;
    }

    public static String toSportName(int type) {
        switch (type) {
            case 1000000:
                return "treadmill";
            case 1000002:
                return "cycling";
            case 1000005:
                return "rowing";
            case 1000006:
                return "elliptical";
            case 1000015:
                return "rope_skipping";
            case 1000016:
                return "abwheel";
        }
        return "treadmill";
    }


    /*
      Translates a sport type id to the legacy sport index.
     */
    public static int toIndex(int type) {
        // The legacy indices do not follow table order: rowing 1000005 maps to 9, while elliptical
        // 1000006 maps to 8.
        switch (type) {
            case 1000000:
                return 0;
            case 1000002:
                return 1;
            case 1000005:
                return 9;
            case 1000006:
                return 8;
            case 1000015:
                return 12;
            case 1000016:
                return 11;
        }
        return 0;
    }
}
