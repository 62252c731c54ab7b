/*
 * Callback receiving an SPAXError object when an implementation reports an error.
 */
package com.brinetor.callback;

import com.brinetor.model.SPAXError;

public interface OnSpaxErrorListener  {

    void onSpaxError(SPAXError spaxError);
}
