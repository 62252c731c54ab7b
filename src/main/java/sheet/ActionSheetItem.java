/*
 * Holds the immutable data of one sheet row; ActionSheetDialog reads the texts and color to build
 * the row and calls perform when the row is tapped.
 */
package sheet;

/**
 * One row of an {@link ActionSheetDialog}: its text, text color, the action run on a tap (returns
 * true when the sheet should close) and an optional second line.
 */
public class ActionSheetItem {

    /**
     * Return true to close the sheet after the action, or false to keep it open.
     */
    public interface OnItemClick {
        boolean onClick();
    }

    private final String text;
    private final int textColor;
    private final OnItemClick onClick;
    private final String subText;

    public ActionSheetItem(String text, int textColor, OnItemClick onClick, String subText) {
        this.text = text;
        this.textColor = textColor;
        this.onClick = onClick;
        this.subText = subText;
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    public String getSubText() {
        return subText;
    }

    /** Runs the row's action; true means the sheet closes. */
    public boolean perform() {
        // With no action set, a tap just closes the sheet.
        return onClick == null || onClick.onClick();
    }
}
