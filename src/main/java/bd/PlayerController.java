/*
 * Gives the player one call that dismisses any overlay controller, whatever its type.
 */
package bd;

/** A controller drawn over the player: it can be hidden by the player or its own timer. */
public interface PlayerController {
    void hide();
}
