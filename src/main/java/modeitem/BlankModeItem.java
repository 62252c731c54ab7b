package modeitem;

/**
 * Empty cell of the partner-zone mode grid: added after an odd number of modes so the two-column
 * grid stays aligned (drawn by ModeItemBlankBinder as item_philips_blank).
 */
public class BlankModeItem {
}
