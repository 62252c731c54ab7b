/*
 * Declares a final class in the call package with no members.
 */
package call;

public final class ResponseUtils {


}
