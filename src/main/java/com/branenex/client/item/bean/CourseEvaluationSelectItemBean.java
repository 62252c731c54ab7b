/*
 * Data for one choice on the course evaluation card. Its title, animation name and score are fixed
 * at construction, and only the selected flag can change.
 */
package com.branenex.client.item.bean;

/**
 * One option of the course evaluation card: its title, optional face animation name (without
 * ".json"), whether it is selected, and the score (pos) sent when it is chosen.
 */
public class CourseEvaluationSelectItemBean {
    private String title;
    private String animName;
    private boolean select;
    private int pos;

    public CourseEvaluationSelectItemBean(String title, String animName, boolean select, int pos) {
        this.title = title;
        this.animName = animName;
        this.select = select;
        this.pos = pos;
    }

    public CourseEvaluationSelectItemBean(String title, boolean select, int pos) {
        // Builds an option without an animation by passing an empty name rather than null, so
        // getAnimName never returns null from this constructor.
        this(title, "", select, pos);
    }

    public String getTitle() {
        return title;
    }

    public String getAnimName() {
        return animName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getPos() {
        return pos;
    }
}
