package presenter;

import com.zennovan.frame.baseui.mvp.BasePresenter;
import com.zennovan.frame.baseui.mvp.MvpView;

/**
 * Presenter of the model and scene list screens; the lists load in their fragments, so it adds
 * nothing to BasePresenter.
 */
public class ModelListPresenter extends BasePresenter<MvpView> {
}
