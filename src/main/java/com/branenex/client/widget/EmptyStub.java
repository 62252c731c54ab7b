/*
 * A final class with no members, state or behavior.
 */
package com.branenex.client.widget;

public final class EmptyStub {
}
