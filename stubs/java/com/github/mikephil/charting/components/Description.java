// Stand-in for MPAndroidChart (not served by Maven): only the members this app calls.
package com.github.mikephil.charting.components;

/** The text in the bottom right corner of a chart. */
public class Description extends ComponentBase {
    private String text = "Description Label";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
