/*
 * Stores one slide distance in pixels and derives the animation duration in milliseconds from it.
 */
package animation;

/**
 * Holds the slide distance of the share cards' entry animation; the duration follows it at
 * one millisecond per pixel.
 */
public class AnimationHelper {
    private float distance;

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public float getDistance() {
        return distance;
    }

    /**
     * The sign is dropped and fractions are cut off: -300.7f gives 300.
     */
    public long getDuration() {
        return (long) Math.abs(distance);
    }
}
