/*
 * Declares a final class with no members, so it holds no state or behaviour.
 */
package com.branenex.client.views.living;

public final class LivingRoomUtils {
}
