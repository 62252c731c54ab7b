package app.util;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public abstract class CountDownTimer2 {

        /**
         * elapsedRealtime in millis when the countdown should stop.
         */

        private long stopTimeMillis;
        private boolean isCancelled = false;

        /**
         * Total length of the countdown in millis
         */
        private final long countDownInterval;

        /**
         * The interval in millis that the user receives callbacks
         */
        private final long tickInterval;

        /**
         * @param millisInFuture The number of millis in the future from the call
         *                       to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                       is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public CountDownTimer2(long millisInFuture, long countDownInterval) {
            // Field names are swapped against the parameters: countDownInterval holds the total
            // length, tickInterval holds the tick period.
            this.countDownInterval = millisInFuture;
            this.tickInterval = countDownInterval;
        }



        /**
         * Cancel the countdown.
         */
        public final synchronized void cancel() {
            isCancelled = true;
            handler.removeMessages(MSG);

        }

        /**
         * Start the countdown.
         */
        public final synchronized CountDownTimer2 start() {
            // Restarting clears a previous cancel; a non-positive length finishes synchronously
            // without any tick.
            isCancelled = false;
            if (countDownInterval <= 0) {
                onFinish();
                return this;
            }
            stopTimeMillis = SystemClock.elapsedRealtime() + countDownInterval;
            // The first tick is posted at once, so onTick runs first with close to the full
            // length.
            handler.sendMessage(handler.obtainMessage(MSG));

            return this;
        }


        /**
         * Callback fired on regular interval.
         * @param millisUntilFinished The amount of time until finished.
         */
        public abstract void onTick(long millisUntilFinished);

        /**
         * Callback fired when the time is up.
         */
        public abstract void onFinish();


        private static final int MSG = 1;


        // handles counting down
        private Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                synchronized (CountDownTimer2.this) {
                    if (isCancelled) {
                        return;
                    }

                    final long millisLeft = stopTimeMillis - SystemClock.elapsedRealtime();

                    if (millisLeft <= 0) {
                        onFinish();
                    } else if (millisLeft < tickInterval) {
                        // no tick, just delay until done
                        sendMessageDelayed(obtainMessage(MSG), millisLeft);
                    } else {
                        long lastTickStart = SystemClock.elapsedRealtime();
                        onTick(millisLeft);

                        // take into account user's onTick taking time to execute
                        long delay = lastTickStart + tickInterval - SystemClock.elapsedRealtime();

                        // special case: user's onTick took more than interval to
                        // complete, skip to next interval
                        while (delay < 0) delay += tickInterval;

                        sendMessageDelayed(obtainMessage(MSG), delay);
                    }
                }
            }
        };
    }
