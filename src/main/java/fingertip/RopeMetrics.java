/*
 * A plain holder of the rope's latest decoded readings. Its fields are package-private, so only
 * classes in this package read or write them.
 */
package fingertip;

/**
 * Last values decoded from the rope's notify frames: real-time frames (type 4) fill the workout
 * figures, battery frames (type 2) the battery level. reset() clears them when a workout stops.
 */
class RopeMetrics {
    int status;
    int time;
    int count;
    int speed;
    int interruptCount;
    int continuousCount;
    int energy;
    int batteryLevel;

    /**
     * batteryLevel is not cleared, so the last battery reading outlives the end of a workout.
     */
    void reset() {
        status = 0;
        time = 0;
        count = 0;
        speed = 0;
        interruptCount = 0;
        continuousCount = 0;
        energy = 0;
    }
}
