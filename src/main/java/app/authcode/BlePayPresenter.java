package app.authcode;

import com.branenex.client.views.bleauth.BlePayActivity;
import com.zennovan.frame.baseui.mvp.BasePresenter;

/**
 * Presenter of the Bluetooth authorization pay page. The page shows the product handed over in
 * its intent, so there is nothing to load here.
 */
public class BlePayPresenter extends BasePresenter<BlePayActivity> {
}
