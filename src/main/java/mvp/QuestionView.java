/*
 * Pages reach their host only through these methods: they read values through the getters, store
 * answers with putPostData or page-only values with putShareData, and move through the flow with
 * onNext, goBack and hideOthers.
 */
package mvp;

import com.branenex.client.loginv8.question.BaseQuestionFragment;
import com.branenex.client.loginv8.question.QuestionStartParams;
import com.branenex.client.models.pojo.NewUserCustomize;
import com.branenex.client.models.pojo.QuestionNaire;

import java.util.List;

/**
 * The questionnaire activity as its pages see it: answers and shared values, the plan and
 * promotion of the flow, and page navigation.
 */
public interface QuestionView {

    /** Short haptic feedback when a page is answered. */
    void vibrate();

    NewUserCustomize getPlan();

    /**
     * Returns Object, so callers cast to the type they stored under the key.
     */
    Object getShareValue(String key);

    QuestionNaire.Promotion getPromotion();

    QuestionStartParams getStartParams();

    /** Keeps a value shared between pages (not sent to the server). */
    void putShareData(String key, Object data);

    /** Keeps an answer that is sent with the plan request. */
    void putPostData(String key, Object data);

    void goBack();

    /**
     * Lets a page ask whether it is the page currently on top before it reacts.
     */
    boolean isTopFragment(BaseQuestionFragment fragment);

    /** Goes on to the page with the given goto code. */
    void onNext(int index);

    /** Hides every page but the given one once it is shown. */
    void hideOthers(BaseQuestionFragment exceptWhich);

    /** Goto code of the end page for the retain pages the server allows. */
    int getEndGotoX(List<String> serverShowRetainPage);
}
