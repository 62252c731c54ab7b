/*
 * Has no members and cannot be instantiated; only its package name matters.
 */
package j3;

/**
 * Marks the library's own package: stack frames of classes in it are internal frames.
 */
public final class LibraryMarker {
    private LibraryMarker() {
    }
}
