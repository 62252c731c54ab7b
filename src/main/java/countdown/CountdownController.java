/*
 * Countdown driven by a Runnable posted on the TextView's own message queue, so no thread or timer
 * is involved. The controller holds the remaining count and a cancelled flag that every tick
 * checks.
 */
package countdown;

import android.widget.TextView;

/**
 * Start countdown shown in a TextView: begins at once, shows count-1 .. 1, one step per second,
 * then calls the finish listener. cancel() stops it without calling the listener.
 */
public class CountdownController {

    public interface OnFinishListener {
        void onFinish(CountdownController controller);
    }

    private final TextView textView;
    private int remaining;
    private boolean cancelled;
    private OnFinishListener onFinishListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (cancelled) {
                return;
            }
            // The count is decremented before it is shown. So a count of 3 shows 2 at once, 1 a
            // second later, and finishes a second after that; a count of 1 or less finishes on the
            // first tick.
            remaining--;
            if (remaining <= 0) {
                if (onFinishListener != null) {
                    onFinishListener.onFinish(CountdownController.this);
                }
                return;
            }
            textView.setText(String.valueOf(remaining));
            textView.postDelayed(this, 1000L);
        }
    };

    public CountdownController(TextView textView, int count) {
        this.textView = textView;
        this.remaining = count;
        textView.post(tick);
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.onFinishListener = listener;
    }

    public void cancel() {
        cancelled = true;
        // Two steps: removing drops the pending tick, and the flag makes any tick that still runs
        // return at once.
        textView.removeCallbacks(tick);
    }
}
