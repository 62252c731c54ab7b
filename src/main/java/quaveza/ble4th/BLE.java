/*
 * Decides which BLE scan results to accept, and holds the byte offsets of a command frame. The
 * filter is a process-wide switch that starts off; useReebokEquipmentFilter turns it on, and
 * nothing here turns it off again. While the switch is off, every result passes. Once it is on, a
 * result passes only when one of its advertised service UUIDs matches the stepper prefix, the
 * heart-rate short UUID or the equipment short UUID.
 */
package quaveza.ble4th;

import android.os.ParcelUuid;

import no.nordicsemi.android.support.v18.scanner.ScanResult;

public class BLE
{

  /**
   * Static, so it covers every caller in the process; isReebokEquipment reports the same flag.
   */
  private static boolean USE_REEBOK_EQUIPMENT_FILTER = false;

  /**
   * Compared against characters 4 to 7 of the canonical UUID string, which hold the 16-bit short
   * UUID in a Bluetooth base UUID.
   */
  private static String HRM_FILTER = "180d";
  private static String REEBOK_FILTER = "1324";
  private static String REEBOK_STEPPER_FILTER = "9555e560";

  /**
   * When the filter is enabled, only results advertising a matching service UUID are accepted;
   * otherwise every result, including null input, is accepted.
   */
  static boolean acceptablePeripheral(ScanResult result) {

    if (USE_REEBOK_EQUIPMENT_FILTER)
    {
      if (result != null && result.getScanRecord() != null
          && result.getScanRecord().getServiceUuids() != null)
      {
        for (ParcelUuid uuid : result.getScanRecord().getServiceUuids())
        {

          // Canonical form is "xxxxxxxx-xxxx-…", so "0000180d-0000-1000-8000-00805f9b34fb" has
          // "0000180d" as its first 8 characters and "180d" at 4..8, which matches the heart-rate
          // filter.
          String serviceUuid = uuid.toString();

          // allow stepper
          if (serviceUuid.length() >= 8 &&
              serviceUuid.substring(0, 8).equalsIgnoreCase(REEBOK_STEPPER_FILTER))
            return true;

          // allow other reebok products
          if (serviceUuid.length() >= 8 &&
              (serviceUuid.substring(4, 8).equalsIgnoreCase(REEBOK_FILTER)))
            return true;

          // allow HRM
          if (serviceUuid.length() >= 8 &&
              (serviceUuid.substring(4, 8).equalsIgnoreCase(HRM_FILTER)))
            return true;
        }
        // A scan record was present, but none of its advertised UUIDs matched.
        return false;
      }
      // With the filter on, a result is rejected if it is null or lacks a scan record or a UUID
      // list.
      return false;
    }
    return true;
  }

  public static boolean isReebokEquipment()
  {
    return USE_REEBOK_EQUIPMENT_FILTER;
  }

  public static void useReebokEquipmentFilter()
  {
    USE_REEBOK_EQUIPMENT_FILTER = true;
  }

  /**
   * Starter byte at offset 0, action at 1, length at 2 and data from 3; a command needs at least
   * four bytes, one past the three header bytes.
   */
  public class Protocol
  {
    public static final byte Starter = (byte) 0xf0;
    public static final int StarterIndex = 0;
    public static final int ActionIndex = 1;
    public static final int LengthIndex = 2;
    public static final int DataIndex = 3;
    public static final int MinCmdLen = 4;
  }
}
