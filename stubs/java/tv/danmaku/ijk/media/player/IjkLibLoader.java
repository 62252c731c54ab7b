// Stand-in for ijkplayer (not served by Maven): only the members this app calls.
package tv.danmaku.ijk.media.player;

/** Loads a native library by name. */
public interface IjkLibLoader {
    void loadLibrary(String libName) throws UnsatisfiedLinkError, SecurityException;
}
