// Stand-in for DLNA cast control listeners (com.android.cast.dlna, not served by Maven): only the members this app calls.
package com.android.cast.dlna.dmc.control;

/** Outcome of a seek action. */
public interface SeekToEventListener extends ServiceActionListener<Long> {
}
