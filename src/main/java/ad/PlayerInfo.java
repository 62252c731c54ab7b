package ad;

/** Information the player passes to its controller (ControllerFullScreen.onPlayerInfo). */
public class PlayerInfo {
}
