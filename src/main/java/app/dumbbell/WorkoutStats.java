/*
 * Holds the last values decoded from dumbbell frames. reset clears the running totals but keeps
 * status, speedLevel, speed and distance.
 */
package app.dumbbell;

public class WorkoutStats {
    int status;
    int speedLevel;
    float speed;
    int duration;
    int cadenceCount;
    int stepCount;
    int cadence;
    int distance;
    int reserved;
    float energy;

    public void reset() {
        duration = 0;
        energy = 0;
        cadenceCount = 0;
        stepCount = 0;
        cadence = 0;
        reserved = 0;
    }
}
