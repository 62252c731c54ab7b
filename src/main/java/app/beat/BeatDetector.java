/*
 * Captures mono 16-bit microphone audio at 44100 Hz on a background thread and turns loud peaks
 * into beat counts, cadence and rate values for a listener. startCapture builds the AudioRecord
 * and starts a RecordingThread through startSampling, while stop clears running so the thread ends
 * its loop and stops and releases the recorder. The thread writes the public counters, averages
 * and histories, which other threads may read or clear through reset.
 */
package app.beat;

import android.annotation.TargetApi;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.device.events.MeasurementListener;

public class BeatDetector {

    /**
     * Keeps exactly one fractional digit, rounding in DecimalFormat's default half-even mode, and
     * US symbols keep the output parseable whatever the device locale.
     */
    public DecimalFormat format = new DecimalFormat("#####0.0", new DecimalFormatSymbols(Locale.US));
    public long startTime = 0;
    public long lastPeakTime = 0;
    public int snapshotBeats = 0;
    private MeasurementListener listener;
    public int beatCount = 0;
    public int threshold = 11000;
    /**
     * Rolling windows of at most five values, where the oldest is dropped before another is added.
     */
    public List<Double> cadenceHistory = new ArrayList<Double>();
    public List<Double> rateHistory = new ArrayList<Double>();
    public double averageCadence = 0;
    public int averageRate = 0;
    private short[] samples;
    public boolean running;
    private AudioRecord recorder;
    private RecordingThread thread;
    private int bufferSize;
    private int sampleIndex;
    private int sampleOffset;
    private double distance;

    public BeatDetector() {

    }

    private void startSampling() {
        startSampling(recorder, bufferSize);
    }

    public void startCapture() {
        // Guarding on running keeps a second recorder and thread from being created while one is
        // active.
        if (running) {
            return;
        }
        try {

            // The minimum size is reported in bytes and is reused both for the AudioRecord and as
            // the length of the thread's short sample array.
            bufferSize = AudioRecord.getMinBufferSize(44100,
                    AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);

            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100,
                    AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT,
                    bufferSize);

            startSampling();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void startSampling(AudioRecord recorder, int bufferSize) {

        if (!running) {
            // running is set before the thread starts so its loop condition already holds when run
            // begins.
            running = true;
            this.thread = new RecordingThread(recorder, bufferSize);
            this.thread.start();
        }


    }

    public void setListener(MeasurementListener listener) {

        this.listener = listener;

    }

    public void reset() {

        // Histories, timestamps and snapshotBeats keep their values, so afterwards snapshotBeats
        // differs from beatCount and the zero report stays off until the next beat.
        averageCadence = 0;
        beatCount = 0;
        averageRate = 0;

    }

    public void stop() {
        // The loop sees this flag only after its current read returns, and the thread then stops
        // and releases the recorder itself.
        running = false;
        if (thread != null) {
            this.thread.interrupt();
        }

    }

    public class RecordingThread extends Thread {
        private AudioRecord recorder;
        private int bufferSize;

        public RecordingThread(AudioRecord recorder, int bufferSize) {
            super();
            this.recorder = recorder;
            this.bufferSize = bufferSize;
        }

        @Override
        public void run() {
            try {
                int bufferIndex = 0;
                samples = new short[bufferSize];
                recorder.startRecording();
                while (running) {
                    if (startTime == 0) {
                        startTime = System.currentTimeMillis();
                    }
                    // no new beat for more than 3 seconds: report a zero rate
                    if (snapshotBeats == beatCount) {
                        // startTime is restamped on every beat, so the three-second window runs
                        // from the last beat, and once it is exceeded the zero report repeats on
                        // every buffer read until a new peak arrives.
                        if ((System.currentTimeMillis() - startTime) > 3000 && startTime != 0) {
                            if (listener != null) {
                                listener.onMeasure(0, beatCount, 0);
                                distance = beatCount * 4.30;
                            }
                        }
                    }
                    bufferIndex = recorder.read(samples, 0, bufferSize);
                    sampleIndex = 0;
                    sampleOffset = 0;
                    // Only every fourth sample is examined, so with 1024 samples read the loop
                    // checks indices 0, 4, ..., 1020.
                    int total = bufferIndex / 4;

                    short[] newData = new short[total];

                    while (sampleIndex < total && sampleOffset < samples.length) {
                        if (samples[sampleOffset] > threshold) {
                            newData[sampleIndex] = samples[sampleOffset];
                            // Peaks closer than 200 ms to the previous beat are ignored, so a loud
                            // burst spanning many samples counts as one beat.
                            if (System.currentTimeMillis() - lastPeakTime > 200) {
                                beatCount++;
                                snapshotBeats = beatCount;
                                distance = snapshotBeats * 4.30 * 1d;
                                startTime = System.currentTimeMillis();
                                // A 500 ms gap, for example, gives a cadence of 60*258.0/500 =
                                // 30.96, stored as 31.0, and a rate of 60000/500 = 120.0.
                                long miliDifference = System.currentTimeMillis() -
                                        lastPeakTime;
                                double cadence = 60 * 258.0 / miliDifference;
                                // Rounds to one decimal by formatting and parsing back; the
                                // format always uses a decimal point.
                                cadence = Double.parseDouble(
                                        format.format(cadence));
                                if (cadenceHistory.size() < 5) {
                                    cadenceHistory.add(cadence);
                                } else {
                                    cadenceHistory.remove(0);
                                    cadenceHistory.add(cadence);
                                }
                                double sum = 0;
                                for (double i : cadenceHistory) {
                                    sum += i;
                                }

                                averageCadence = Double.parseDouble(
                                        format.format(sum / cadenceHistory.size()));
                                double rate = 60 * 1000 /
                                        (float) miliDifference;
                                rate = Double.parseDouble(format.format(rate));
                                if (rateHistory.size() < 5) {
                                    rateHistory.add(rate);
                                } else {
                                    rateHistory.remove(0);
                                    rateHistory.add(rate);
                                }
                                double rateSum = 0;
                                for (double i : rateHistory) {
                                    rateSum += i;
                                }

                                // The average is rounded to one decimal and then truncated, so
                                // 119.96 becomes 120 but 119.94 becomes 119.
                                averageRate = (int) Double.parseDouble(format.format(rateSum / rateHistory.size()));
                                if (listener != null) {
                                    listener.onMeasure(averageCadence, beatCount, averageRate);
                                    distance = beatCount * 4.30;
                                }
                                // Set last so the 200 ms gap and the next difference are measured
                                // from this beat.
                                lastPeakTime = System.currentTimeMillis();
                            }
                        }
                        sampleIndex++;
                        sampleOffset = sampleIndex * 4;
                    }

                }
                recorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs even when reading throws, so the recorder is released on every exit from
                // run.
                recorder.release();
            }
        }
    }

}
