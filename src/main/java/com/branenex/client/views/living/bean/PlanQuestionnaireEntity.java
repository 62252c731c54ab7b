/*
 * Models a questionnaire payload as two lists of question entries, review and recommend. Each
 * entry carries an id, type, title, subtitle and a list of option items, and each option item
 * carries its own id, answer, nextIndex and selected flag. Option items expose getters plus only
 * setAnswer, so answer is the one option value callers can change from outside. AnswerOptions is
 * built directly from a type, a question number and a list of option strings, and is not
 * referenced by the other classes here.
 */
package com.branenex.client.views.living.bean;

import java.util.ArrayList;
import java.util.List;

public class PlanQuestionnaireEntity {

    /**
     * Both lists start empty, so a fresh instance returns empty lists rather than null. The
     * setters store the caller's list reference, so later changes to that list show through the
     * getters.
     */
    private List<PlanQuestionnaireListEntity> review = new ArrayList<>();
    private List<PlanQuestionnaireListEntity> recommend = new ArrayList<>();

    public List<PlanQuestionnaireListEntity> getRecommend() {
        return recommend;
    }

    public List<PlanQuestionnaireListEntity> getReview() {
        return review;
    }

    public void setRecommend(List<PlanQuestionnaireListEntity> recommend) {
        this.recommend = recommend;
    }

    public void setReview(List<PlanQuestionnaireListEntity> review) {
        this.review = review;
    }

    /**
     * Built only through its constructor, which sets all three fields at once; the setters can
     * replace them afterwards.
     */
    public static class AnswerOptions {

        private String type;
        private int question;
        private List<String> option;

        public AnswerOptions(String type, int question, List<String> option) {
            this.type = type;
            this.question = question;
            this.option = option;
        }

        public List<String> getOption() {
            return option;
        }

        public int getQuestion() {
            return question;
        }

        public String getType() {
            return type;
        }

        public void setOption(List<String> option) {
            this.option = option;
        }

        public void setQuestion(int question) {
            this.question = question;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Only answer has a setter; option, id, nextIndex and selected cannot be changed from outside
     * this class.
     */
    public static class OptionsItem {

        private String option;
        private int answer;
        private int id;
        private int nextIndex;
        private boolean selected;

        public int getAnswer() {
            return answer;
        }

        public int getId() {
            return id;
        }

        public int getNextIndex() {
            return nextIndex;
        }

        public String getOption() {
            return option;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setAnswer(int answer) {
            this.answer = answer;
        }
    }

    /**
     * No setters are declared, so options stays null unless filled by reflection, unlike the outer
     * lists, which default to empty.
     */
    public static class PlanQuestionnaireListEntity {

        private List<OptionsItem> options;
        private int id;
        private String type;
        private String subtitle;
        private String title;

        public int getId() {
            return id;
        }

        public List<OptionsItem> getOptions() {
            return options;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }
    }
}
