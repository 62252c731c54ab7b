// Stand-in for EasyGuide (not served by Maven): only the members this app calls.
package com.yuyh.library.support;

/** Shapes of the hole cut around a highlighted view. */
public class HShape {
    public static final int CIRCLE = 0;
    public static final int RECTANGLE = 1;
    public static final int OVAL = 2;
}
