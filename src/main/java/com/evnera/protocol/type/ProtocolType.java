/*
 * Enumerates two protocol variants; the enum carries no values or behavior.
 */
package com.evnera.protocol.type;

public enum ProtocolType {

    EVNERA,
    QIMAISI
}
