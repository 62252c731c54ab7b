/*
 * Describes a scripted assistant conversation for an elective course: a first string plus a list
 * of items. Each item holds a question, key, id, result, column count, its answer choices and a
 * show flag. Each answer holds a value, display text and a next string. All fields are plain and
 * have no Gson annotations, so JSON keys match field names under Gson's default naming.
 */
package com.branenex.client.models.pojo;

import java.util.List;

/**
 * 选修课--在线助手
 */
public class ElectiveAssistantBean {


    private String first;

    /**
     * Null until set or parsed; an item list missing from the JSON is not replaced by an empty
     * list.
     */
    private List<ItemsBean> items;

    public String getFirst() {
        return first;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * Plain JSON-shaped item; isShow is ordinary mutable state that starts false and is read
     * through isShow() and written through setShow().
     */
    public static class ItemsBean {
        private String question;
        private String result;
        private String key;
        private String id;
        /**
         * An int that defaults to 0 when the JSON omits columns.
         */
        private int columns;
        /**
         * Null when the item has no answer key.
         */
        private List<AnswerBean> answer;
        private boolean isShow;

        public List<AnswerBean> getAnswer() {
            return answer;
        }

        public int getColumns() {
            return columns;
        }

        public String getId() {
            return id;
        }

        public String getKey() {
            return key;
        }

        public String getQuestion() {
            return question;
        }

        public String getResult() {
            return result;
        }

        public boolean isShow() {
            return isShow;
        }

        public void setAnswer(List<AnswerBean> answer) {
            this.answer = answer;
        }

        public void setColumns(int columns) {
            this.columns = columns;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public void setShow(boolean show) {
            isShow = show;
        }

        /**
         * Every field is a String, so a numeric value in the JSON has to be parsed by whoever
         * compares it.
         */
        public static class AnswerBean {
            /**
             * value : 0
             * text : 再入门
             * next : null
             */

            private String value;
            private String text;
            /**
             * May be null, as the sample above shows, so check it before use.
             */
            private String next;

            public String getNext() {
                return next;
            }

            public String getText() {
                return text;
            }

            public String getValue() {
                return value;
            }

            public void setNext(String next) {
                this.next = next;
            }

            public void setText(String text) {
                this.text = text;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
