package live.schedule.presenter;

import com.branenex.client.views.course_schedule.view.LiveFragment;

import com.zennovan.frame.baseui.mvp.BasePresenter;

/**
 * <pre>
 *     desc  : LiveFragment Presenter
 * </pre>
 */
public class LiveFragmentPresenter extends BasePresenter<LiveFragment> {
}
