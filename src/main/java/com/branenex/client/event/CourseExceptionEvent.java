/*
 * Empty event object with no fields; its type alone is the signal.
 */
package com.branenex.client.event;

public class CourseExceptionEvent {

    public CourseExceptionEvent() {
    }

}
