/*
 * Builds an IntentFilter holding every given action; called with none, it returns a filter with no
 * actions.
 */
package app.presenter;

import android.content.IntentFilter;

public class ReceiverPresenter extends BasePresenter {
    public IntentFilter buildIntentFilter(String... actions){
        IntentFilter intentFilter = new IntentFilter();
        for (String action : actions) {
            intentFilter.addAction(action);
        }
        return intentFilter;
    }
}
