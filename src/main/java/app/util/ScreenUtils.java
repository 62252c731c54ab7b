package app.util;

/**
 * Screen sizes and dp conversion under the name some screens use; all of them are
 * {@link ImageUtils}'.
 */
public class ScreenUtils extends ImageUtils {
}
