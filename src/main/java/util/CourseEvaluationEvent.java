/*
 * Immutable carrier whose three values are fixed at construction; the feedback map is stored by
 * reference, so later changes by the sender show through getFeedback.
 */
package util;

import java.util.HashMap;

/**
 * Posted when a course evaluation is submitted: the answers (feedback), the records page it came
 * from (position) and the row of that page's list (item position). The records screen reads the
 * row through getRating() and applies the feedback to it.
 */
public class CourseEvaluationEvent {
    private final HashMap<String, String> feedback;
    private final int position;
    private final int itemPosition;

    /**
     * No checks are made: a null feedback or a negative item position passes through unchanged to
     * the reader.
     */
    public CourseEvaluationEvent(HashMap<String, String> feedback, int position, int itemPosition) {
        this.feedback = feedback;
        this.position = position;
        this.itemPosition = itemPosition;
    }

    public HashMap<String, String> getFeedback() {
        return feedback;
    }

    public int getPosition() {
        return position;
    }

    /** The list row the evaluation belongs to (negative when unknown). */
    public int getRating() {
        return itemPosition;
    }
}
