/*
 * Holds UUID strings for a custom GATT service and one characteristic within it.
 */
package quaveza.ble4th.retrainer

object CyModel {

    const val CyModelIdsCharUDID = "00002002-0000-4008-82E9-8C6A5BC29794";

    const val CyModelServiceUDID = "00002001-0000-4008-82E9-8C6A5BC29794";
}
