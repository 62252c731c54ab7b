/*
 * Holds one questionnaire entry: a title, a list of question strings and the isMulti flag, all set
 * through plain setters; until set, the title and list are null and the flag is false.
 */
package com.branenex.client.views.login.bean;

import java.util.List;

public class QuestionnaireEntity {

    private boolean isMulti;

    private String title;
    private List<String> questions;

    public List<String> getQuestions() {
        return questions;
    }

    public String getTitle() {
        return title;
    }

    public boolean isMulti() {
        return isMulti;
    }

    public void setMulti(boolean multi) {
        isMulti = multi;
    }

    public void setQuestions(List<String> questions) {
        this.questions = questions;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
