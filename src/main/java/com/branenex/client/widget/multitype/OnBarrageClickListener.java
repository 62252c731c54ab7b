package com.branenex.client.widget.multitype;

/**
 * Click on a barrage line (older screens): its type and the id of the user it names.
 */
public interface OnBarrageClickListener {
    void onBarrageClick(int type, String userId);
}
