/*
 * Latest real-time values from a type-4 packet, written by TwistDataParser and read by
 * WaistTwistingDevice.
 */
package waist;

class TwistData {
    int status;
    int duration;
    int energy;
    int cadenceCount;
    int sportMode;
}
