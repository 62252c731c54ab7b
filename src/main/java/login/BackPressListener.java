package login;

/**
 * A fragment that handles the back key itself.
 */
public interface BackPressListener {

    /** Returns true when the back press was used up by the fragment. */
    boolean onBackPressed();
}
