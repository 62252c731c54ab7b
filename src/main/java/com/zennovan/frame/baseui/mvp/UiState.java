/*
 * Four display states of a page: empty, content, error and loading.
 */
package com.zennovan.frame.baseui.mvp;

public enum UiState {
    STATE_EMPTY, STATE_OK, STATE_ERROR, STATE_LOADING;

}
