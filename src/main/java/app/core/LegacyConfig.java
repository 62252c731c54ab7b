/*
 * Deprecated empty abstract class with no members or behavior.
 */
package app.core;

@Deprecated
public abstract class LegacyConfig {
}
