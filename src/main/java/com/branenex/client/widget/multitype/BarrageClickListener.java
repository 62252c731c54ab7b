/*
 * Implementers get an int type and a String user id for each click.
 */
package com.branenex.client.widget.multitype;

/**
 * Click on a barrage (bullet comment) line: its type and the id of the user it names.
 */
public interface BarrageClickListener {
    void onBarrageClick(int type, String userId);
}
