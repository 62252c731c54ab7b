/*
 * Serializable settings for starting the questionnaire: a start index, a key, a source tag and the
 * name of the class to return to. Being Serializable lets an instance travel in a Bundle or
 * Intent. The nested Builder collects values and copies them onto a new instance.
 */
package com.branenex.client.loginv8.question;

import com.branenex.client.views.login.LoginActivity;

import java.io.Serializable;

public class QuestionStartParams implements Serializable {
    /**
     * Defaults to 0.
     */
    private int index;
    private String key = "";
    /**
     * Defaults to "new_register".
     */
    private String source = "new_register";
    /**
     * Defaults to the fully qualified class name of LoginActivity.
     */
    private String parentClass = LoginActivity.class.getName();

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getParentClass() {
        return parentClass;
    }

    public void setParentClass(String parentClass) {
        this.parentClass = parentClass;
    }

    /**
     * Its fields start as null (0 for index) and are filled only by the with-methods.
     */
    public static final class Builder {
        private int index;
        private String key;
        private String source;
        private String parentClass;

        public Builder() {
        }

        /**
         * Copies every builder field through the setters, including fields never set with a
         * with-method.
         */
        public QuestionStartParams build() {
            QuestionStartParams startParams = new QuestionStartParams();
            startParams.setKey(key);
            startParams.setSource(source);
            startParams.setIndex(index);
            startParams.setParentClass(parentClass);
            return startParams;
        }

        public Builder withKey(String key) {
            this.key = key;
            return this;
        }

        public Builder withSource(String source) {
            this.source = source;
            return this;
        }

        public Builder withIndex(int index) {
            this.index = index;
            return this;
        }

        public Builder withParentClass(String parentClass) {
            this.parentClass = parentClass;
            return this;
        }
    }
}
