// Stand-in for NewbieGuide (not served by Maven): only the members this app calls.
package com.app.hubert.guide.model;

public class HighLight {
    public enum Shape {
        CIRCLE, RECTANGLE, OVAL, ROUND_RECTANGLE
    }
}
