package login;

/**
 * The login screen as its step fragments see it.
 */
public interface LoginHost {

    /** The step the login screen was started with. */
    int getStep();

    /** The page that asked for the login, reported with the login events. */
    String getSource();
}
