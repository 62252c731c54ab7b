/*
 * Keeps a question count in preferences under a fixed key, defaulting to 0.
 */
package app.questions;

import com.branenex.client.MyApplication;

import app.util.PrefsUtils;

public class QuestionCounter {
    private static String questionCountKey = "question_count";

    public static int getQuestionCount() {
        // The cast assumes that the stored value is an Integer.
        return (int) PrefsUtils.get(MyApplication.getContext(), questionCountKey, 0);
    }

    public static void incrementQuestionCount() {
        int count = getQuestionCount();
        count++;
        PrefsUtils.put(MyApplication.getContext(), questionCountKey, count);
    }
}
