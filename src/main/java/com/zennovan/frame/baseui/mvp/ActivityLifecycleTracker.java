/*
 * Declares an empty public class with no fields or methods.
 */
package com.zennovan.frame.baseui.mvp;

public class ActivityLifecycleTracker {
}
