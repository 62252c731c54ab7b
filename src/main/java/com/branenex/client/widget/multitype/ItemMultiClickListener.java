package com.branenex.client.widget.multitype;

/**
 * Same callback as {@link OnItemMultiClickListener}, under the name some screens implement.
 */
public interface ItemMultiClickListener extends OnItemMultiClickListener {
}
