/*
 * Builds an Android IntentFilter that matches each action string passed in; calling it with no
 * strings gives a filter with no actions.
 */
package com.branenex.client.present;

import android.content.IntentFilter;

public class BroadcastPresenter extends BaseCustomPresenter {

    public IntentFilter onRegisterFilter(String... filters){
        IntentFilter intentFilter = new IntentFilter();
        for (String filter : filters){
            intentFilter.addAction(filter);
        }
        return intentFilter;
    }
}
