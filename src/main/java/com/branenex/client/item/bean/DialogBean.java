/*
 * Describes one row in a list dialog: its label, an optional colour, an optional text size, and
 * whether a line is drawn above and below it. The constants supply the label texts for
 * report-reason, delete, copy, cancel, report and image-source rows, and a report-dialog title.
 * The overloaded constructors set different subsets of fields and leave the rest at their
 * defaults.
 */
package com.branenex.client.item.bean;

public class DialogBean {

    /**
     * The four report-reason labels: ads or plagiarised spam, personal attacks or malicious
     * remarks, breaking the law, and pornographic, obscene or vulgar content.
     */
    public static final String DESCRIPTION_1_ITEM_DIALOG = "广告、抄袭垃圾信息";
    public static final String DESCRIPTION_2_ITEM_DIALOG = "人身攻击、恶意言论";
    public static final String DESCRIPTION_3_ITEM_DIALOG = "违反法律";
    public static final String DESCRIPTION_4_ITEM_DIALOG = "色情、淫秽或低俗内容";
    /**
     * Labels for the delete, copy, cancel and report actions.
     */
    public static final String DELETE_ITEM_DIALOG = "删除";
    public static final String COPY_ITEM_DIALOG = "复制";
    public static final String CANCEL_ITEM_DIALOG = "取消";
    public static final String REPORT_ITEM_DIALOG = "举报";
    /**
     * Labels for picking an image from the works library or from the phone album, followed by the
     * report dialog's title.
     */
    public static final String LOCAL_ALBUM_ITEM_DIALOG = "作品库中选择";
    public static final String LOCAL_CAMERA_ITEM_DIALOG = "从手机相册选择";
    public static final String REPORT_TITLE_ITEM_DIALOG = "选择举报原因";
    private String name;
    /**
     * Defaults to the empty string rather than null, so any constructor that takes no colour
     * leaves it as "", and callers can test for an empty value instead of null.
     */
    private String color = "";
    private boolean hasTopLine;
    private boolean hasBottomLine;
    /**
     * Stays 0 unless a constructor or setTextSize sets it, so 0 means that no size was given.
     */
    private int textSize;

    /**
     * Sets only the label; colour stays "", text size stays 0 and both lines stay false.
     */
    public DialogBean(String name) {
        this.name = name;
    }

    public String getColor() {
        return color;
    }

    public String getName() {
        return name;
    }

    public int getTextSize() {
        return textSize;
    }

    public boolean isHasBottomLine() {
        return hasBottomLine;
    }

    public boolean isHasTopLine() {
        return hasTopLine;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setHasBottomLine(boolean hasBottomLine) {
        this.hasBottomLine = hasBottomLine;
    }

    public void setHasTopLine(boolean hasTopLine) {
        this.hasTopLine = hasTopLine;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public DialogBean(String name, String color) {
        this.name = name;
        this.color = color;
    }

    public DialogBean(String name, String color, boolean hasTopLine, boolean hasBottomLine) {
        this.name = name;
        this.color = color;
        this.hasTopLine = hasTopLine;
        this.hasBottomLine = hasBottomLine;
    }

    /**
     * Keeps the default "" colour and 0 text size and sets only the label and the two line flags.
     */
    public DialogBean(String name, boolean hasTopLine, boolean hasBottomLine) {
        this.name = name;
        this.hasTopLine = hasTopLine;
        this.hasBottomLine = hasBottomLine;
    }

    /**
     * Like the constructor above, but with a text size; colour keeps its "" default.
     */
    public DialogBean(String name, int textSize, boolean hasTopLine, boolean hasBottomLine) {
        this.name = name;
        this.textSize = textSize;
        this.hasTopLine = hasTopLine;
        this.hasBottomLine = hasBottomLine;
    }

    /**
     * The only constructor that sets every field.
     */
    public DialogBean(String name, String color, int textSize, boolean hasTopLine, boolean hasBottomLine) {
        this.name = name;
        this.color = color;
        this.textSize = textSize;
        this.hasTopLine = hasTopLine;
        this.hasBottomLine = hasBottomLine;
    }


}
