/*
 * Holds string constants naming the custom permissions, each built around the application package
 * name, that the push-message components use.
 */
package com.branenex.client;

public final class Manifest {
  public static final class permission {
    /**
     * Permission string for getui.
     */
    public static final String client = "getui.permission.GetuiService.com.branenex.client";
    public static final String PROCESS_PUSH_MSG = "com.branenex.client.permission.PROCESS_PUSH_MSG";
    public static final String MIPUSH_RECEIVE = "com.branenex.client.permission.MIPUSH_RECEIVE";
  }
}
