// Stand-in for DLNA cast control listeners (com.android.cast.dlna, not served by Maven): only the members this app calls.
package com.android.cast.dlna.dmc.control;

/** Outcome of a pause action. */
public interface PauseEventListener extends ServiceActionListener<Void> {
}
