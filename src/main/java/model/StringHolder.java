/*
 * Model holding a string value that can be read and written, plus a tag that can only be set.
 */
package model;

public class StringHolder extends BaseModel {

    private String value;

    private String tag;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
