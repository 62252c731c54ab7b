/*
 * Presenter subclass that extends raw BasePresenter and declares no members.
 */
package sporttype;

import com.zennovan.frame.baseui.mvp.BasePresenter;

public class SportTypeHolder extends BasePresenter{
}
