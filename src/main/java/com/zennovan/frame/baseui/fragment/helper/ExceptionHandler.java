/*
 * Callback contract through which code hands a caught Exception to a single handler method.
 */
package com.zennovan.frame.baseui.fragment.helper;

public interface ExceptionHandler {
    public void onException(Exception e);
}
