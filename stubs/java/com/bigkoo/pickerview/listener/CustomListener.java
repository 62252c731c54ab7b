// Stand-in for Android-PickerView (not served by Maven): only the members this app calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Given the custom layout once it is inflated, to wire its buttons. */
public interface CustomListener {
    void customLayout(View v);
}
