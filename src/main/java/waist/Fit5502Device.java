/*
 * Variant of the waist-twisting device for the name "philips fit5502d"; it reuses all connection
 * and parsing logic and only passes type 45 to the base class.
 */
package waist;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;

import com.brinetor.scanner.SpaxScanRecord;

@SuppressLint("MissingPermission")
public class Fit5502Device extends WaistTwistingDevice {
    private static String[] names2 ={"philips fit5502d"};
    public Fit5502Device(BluetoothDevice device) {
        super(device,45);
    }

    public static boolean isSupportedName(SpaxScanRecord scanRecord) {
        boolean match = false;
        if (scanRecord == null){
            return false;
        }
        if (scanRecord.getOriginalName() == null){
            return false;
        }

        int index = -1;
        // Case is ignored but the whole name must match, so "Philips FIT5502D" matches and
        // "philips fit5502d-2" does not; a null record or name returns false.
        String name = scanRecord.getOriginalName().toLowerCase();
        for (int i = 0; i < names2.length; i++){
            if (names2[i].equals(name)){
                index = i;
                break;
            }
        }
        if (index >= 0){
            match = true;
        }
        return match;
    }
}
