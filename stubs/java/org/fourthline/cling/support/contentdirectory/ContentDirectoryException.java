// Stand-in for Cling UPnP/DLNA (not served by Maven): only the members this app calls.
package org.fourthline.cling.support.contentdirectory;

/**
 * Cling's extends ActionException; this one extends Exception.
 */
public class ContentDirectoryException extends Exception {
    private final int errorCode;

    public ContentDirectoryException(ContentDirectoryErrorCode code, String message) {
        super(code.getDescription() + ". " + message + ".");
        this.errorCode = code.getCode();
    }

    public int getErrorCode() {
        return errorCode;
    }
}
