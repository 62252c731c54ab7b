// Stand-in for NewbieGuide (not served by Maven): only the members this app calls.
package com.app.hubert.guide.listener;

import android.view.View;

import com.app.hubert.guide.core.Controller;

/** Given the page's layout once it is inflated, to place and wire its views. */
public interface OnLayoutInflatedListener {
    void onLayoutInflated(View view, Controller controller);
}
