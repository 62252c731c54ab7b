/*
 * Gives player engines no-op listener and fallback hooks that subclasses may override.
 */
package player.control;

import media.PlayerStreams;

public abstract class BasePlayer implements PlayerEngine {

    public void setListener(Listener l) {
    }

    public interface Listener {

    }
    protected void fallback(PlayerStreams streams){}

}
