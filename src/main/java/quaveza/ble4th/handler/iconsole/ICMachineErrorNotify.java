/*
 * Declares an empty class in the iconsole handler package, with no members.
 */
package quaveza.ble4th.handler.iconsole;

public class ICMachineErrorNotify {
}
