// Stand-in for Cling UPnP/DLNA (not served by Maven): only the members this app calls.
package org.fourthline.cling.support.contentdirectory;

/** UPnP ContentDirectory error codes. */
public enum ContentDirectoryErrorCode {
    NO_SUCH_OBJECT(701, "The specified ObjectID is invalid"),
    CANNOT_PROCESS(720, "Cannot process the request");

    private final int code;
    private final String description;

    ContentDirectoryErrorCode(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
