/*
 * Holds a package-private constant for the one-key login code of app.launch; the class cannot be
 * instantiated.
 */
package app.launch;

/**
 * Constants of the one-key login. The SDK key that the shipped app passes to
 * PhoneNumberAuthHelper.setAuthSDKInfo is not part of the sources; the key is empty here and the
 * stand-in SDK in stubs/ takes it as it is.
 */
final class ConstantHolder {

    static final String encodedPayload = "";

    private ConstantHolder() {
    }
}
