/*
 * Deprecated callback for wattage, resistance and Bluetooth level readings.
 */
package app.device.events;

@Deprecated
public interface MeasurementListener {
    void onMeasure(double currentWattage, int resistance, int bluetoothLevel);
}
