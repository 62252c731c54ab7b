// Stand-in for PinnedSectionItemDecoration (not served by Maven): only the members this app calls.
package com.oushangfeng.pinnedsectionitemdecoration.callback;

import android.view.View;

/**
 * Told about taps on a pinned header: {@code id} is the id of the tapped click view (one of the
 * builder's click ids), or -1 for the header itself; {@code position} is the header's adapter position.
 */
public interface OnHeaderClickListener {
    void onHeaderClick(View view, int id, int position);

    void onHeaderLongClick(View view, int id, int position);
}
