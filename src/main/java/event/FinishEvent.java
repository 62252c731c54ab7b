package event;

/**
 * Posted by the partner-zone sport screen when a session ends; the scan, mode and target screens
 * that led there close (or scan again) when they receive it.
 */
public class FinishEvent {
}
