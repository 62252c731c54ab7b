/*
 * Enumerates three log-sharing strategies, one constant for each target.
 */
package com.branenex.frame.util.log;

public enum ShareLogStrategy {
    TYPE_UPLOAD,
    TYPE_SEND_TO_QQ,
    TYPE_WX
}
