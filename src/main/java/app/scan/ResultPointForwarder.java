/*
 * Passes each candidate point ZXing reports while decoding straight to the viewfinder view,
 * unchanged and unfiltered.
 */
package app.scan;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.uuzuche.lib_zxing.view.ViewfinderView;

public final class ResultPointForwarder implements ResultPointCallback {

    private final ViewfinderView viewfinder;

    public ResultPointForwarder(final ViewfinderView viewfinder) {
        this.viewfinder = viewfinder;
    }

    @Override
    public void foundPossibleResultPoint(final ResultPoint point) {
        viewfinder.addPossibleResultPoint(point);
    }
}
