/*
 * Callback that receives the clicked view and its position in a list.
 */
package com.branenex.client.ui.training.adapterInterface;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
