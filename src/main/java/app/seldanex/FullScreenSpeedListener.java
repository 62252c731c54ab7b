/*
 * Long-press callback for a SeldaNexFullScreenSpeedView. onStart hides the status image and onStop
 * shows it again, passing this listener rather than the view to StatusImageHelper. Every onRepeat
 * calls the view's static triggerIncrease with the stored view.
 */
package app.seldanex;

import com.branenex.client.views.seldanex.detail.SeldaNexFullScreenSpeedView;
import com.branenex.client.widget.StatusImageHelper;
import com.branenex.client.widget.StatusImageView;

public final class FullScreenSpeedListener implements StatusImageView.LongPressCallback {
  //region fields

  public final SeldaNexFullScreenSpeedView view;

  //endregion

  //region Initialization

  public FullScreenSpeedListener(SeldaNexFullScreenSpeedView view) {
    this.view = view;
  }
  //endregion

  //region Interface implementation

  @Override
  public void onStop() {
    StatusImageHelper.show(this);
  }

  @Override
  public final void onRepeat() {
    SeldaNexFullScreenSpeedView.triggerIncrease(this.view);
  }

  @Override
  public void onStart() {
    StatusImageHelper.hide(this);
  }

  //endregion
}
