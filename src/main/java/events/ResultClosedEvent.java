package events;

/** Posted on the EventBus when the partner zone's result screen closes. */
public class ResultClosedEvent {
}
