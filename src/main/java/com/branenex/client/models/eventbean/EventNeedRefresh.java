/*
 * Event with no fields; its arrival alone is the signal.
 */
package com.branenex.client.models.eventbean;

public class EventNeedRefresh {
    public EventNeedRefresh() {
    }
}
