/*
 * Declares a final class in the call package that has no members.
 */
package call;

public final class CallUtils {

}
