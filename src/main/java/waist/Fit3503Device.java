/*
 * Variant of the waist-twisting device for the name "philips fit3503d"; it reuses all connection
 * and parsing logic and only passes type 46 to the base class.
 */
package waist;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;

import com.brinetor.scanner.SpaxScanRecord;

@SuppressLint("MissingPermission")
public class Fit3503Device extends WaistTwistingDevice {
    private static String[] names3 ={"philips fit3503d"};
    public Fit3503Device(BluetoothDevice device) {
        super(device,46);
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
        // Case is ignored but the whole name must match, so "Philips FIT3503D" matches and
        // "philips fit3503d-2" does not; a null record or name returns false.
        String name = scanRecord.getOriginalName().toLowerCase();
        for (int i = 0; i < names3.length; i++){
            if (names3[i].equals(name)){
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
