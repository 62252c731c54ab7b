/*
 * Integer error codes; the null-device and null-service codes use a separate 100 range.
 */
package com.branenex.client.widget.cling;

public class VError {

    public static int NO_ERROR = 0;
    public static int UNKNOWN = 1;
    public static int SYSTEM = 2;
    public static int DEVICE_IS_NULL = 100;
    public static int SERVICE_IS_NULL = 101;
}
