/*
 * Empty public class that declares no fields, constructors or methods of its own.
 */
package util;

public class Stub {
}
