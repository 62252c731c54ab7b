/*
 * Supplies an integer version code from whichever object implements it.
 */
package com.branenex.client.views.living;

public interface VersionProvider {
    int getVersionCode();
}
