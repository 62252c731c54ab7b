/*
 * Marker type with no fields; its class body is empty.
 */
package com.evnera.protocol.command;

public class TreadmillCacheClear {
}
