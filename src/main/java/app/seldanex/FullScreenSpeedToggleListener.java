/*
 * Long-press callback for a SeldaNexFullScreenSpeedView. onStart hides the status image and onStop
 * shows it again, passing this listener to StatusImageHelper. Every onRepeat calls the view's
 * static triggerDecrease with the stored view.
 */
package app.seldanex;

import com.branenex.client.views.seldanex.detail.SeldaNexFullScreenSpeedView;
import com.branenex.client.widget.StatusImageHelper;
import com.branenex.client.widget.StatusImageView;

public final class FullScreenSpeedToggleListener implements StatusImageView.LongPressCallback {
  //region fields

  public final SeldaNexFullScreenSpeedView view;

  //endregion

  //region Initialization

  public FullScreenSpeedToggleListener(SeldaNexFullScreenSpeedView view) {
    this.view = view;
  }

  //endregion

  @Override
  public void onStop() {
    StatusImageHelper.show(this);
  }

  @Override
  public final void onRepeat() {
    SeldaNexFullScreenSpeedView.triggerDecrease(this.view);
  }

  @Override
  public void onStart() {
    StatusImageHelper.hide(this);
  }

}
