package util;

import app.util.ImageUtils;

/**
 * Sizes and screen helpers under the name some screens use; all of them are {@link ImageUtils}'.
 */
public class DisplayUtil extends ImageUtils {
}
