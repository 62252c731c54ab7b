/*
 * Calendar day cell with display text, an index, an optional training part and flags for training
 * day and week three; getSpanCount always returns one column, whatever setSpanCount stored.
 */
package com.branenex.client.loginv8.question.calender.bean;

public class CalenderTrainingDay extends BaseCalender{
    private int index;
    private String text;
    private String trainingPart;
    private boolean isTrainingDay;
    /**
     * Set only through setWeek3; neither constructor touches it, so it starts false.
     */
    private boolean isWeek3;

    /**
     * Leaves trainingPart null; the four-argument constructor is the one that fills it in.
     */
    public CalenderTrainingDay(String text, int index, boolean isTrainingDay) {
        this.index = index;
        this.isTrainingDay = isTrainingDay;
        this.text = text;
    }

    public CalenderTrainingDay(String text, int index, String trainingPart, boolean isTrainingDay) {
        this.index = index;
        this.trainingPart = trainingPart;
        this.isTrainingDay = isTrainingDay;
        this.text = text;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTrainingPart() {
        return trainingPart;
    }

    public void setTrainingPart(String trainingPart) {
        this.trainingPart = trainingPart;
    }

    @Override
    public int getSpanCount() {
        return 1;
    }


    public boolean isWeek3() {
        return isWeek3;
    }

    public void setWeek3(boolean week3) {
        isWeek3 = week3;
    }

    public boolean isTrainingDay() {
        return isTrainingDay;
    }

    public void setTrainingDay(boolean trainingDay) {
        isTrainingDay = trainingDay;
    }
}
