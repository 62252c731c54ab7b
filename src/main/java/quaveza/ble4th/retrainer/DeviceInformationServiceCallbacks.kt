/*
 * Declares one callback per device information string: model number, serial number, hardware
 * revision and firmware revision.
 */
package quaveza.ble4th.retrainer

interface DeviceInformationServiceCallbacks {

    fun onModelNumberResponse(modelNumber: String)
    fun onSerialNumberResponse(serialNumber: String)
    fun onHardwareRevisionResponse(hardwareRevision: String)
    fun onFirmwareRevisionResponse(firmwareRevision: String)
}
