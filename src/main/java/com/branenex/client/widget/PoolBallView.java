/*
 * Runs a simple 2D physics step every 16 ms while running. Each tagged, laid-out child keeps a
 * position and a velocity in state. Tilt-scaled gravity accelerates it, the walls clamp and
 * reflect it, overlapping pairs are pushed apart and trade speed, and the result is drawn as a
 * translation. BallView is the public control: applyTilt sets gravity, bounceBalls kicks every
 * known ball, and start and stop toggle the posted frame.
 */
package com.branenex.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.branenex.client.R;

import java.util.HashMap;
import java.util.Map;

/**
 * A box of round icons (children tagged R.id.tag_key_poollball_icon) that fall, roll and bounce:
 * gravity follows the device tilt, the icons bounce off the walls and off each other, and
 * {@link BallView#bounceBalls()} throws them up. The simulation runs between startSimulation and
 * stopSimulation.
 */
public class PoolBallView extends FrameLayout {

    private static final long FRAME_MS = 16;
    private static final float GRAVITY = 2400f;    // px/s² at full tilt
    private static final float RESTITUTION = 0.6f; // share of speed kept after a bounce

    private final BallView ballView = new BallView();
    /**
     * Positions are the ball's top-left corner in px inside this layout, and speeds are in px/s;
     * an entry is made on a ball's first step after layout.
     */
    private final Map<View, float[]> state = new HashMap<>(); // x, y, vx, vy
    private float gravityX = 0f;
    /**
     * Straight down at full strength until applyTilt is called.
     */
    private float gravityY = 1f;
    private boolean running;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            // The nominal 16 ms is used as dt, whatever the real delay was.
            step(FRAME_MS / 1000f);
            postDelayed(this, FRAME_MS);
        }
    };

    public PoolBallView(Context context) {
        this(context, null);
    }

    public PoolBallView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PoolBallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BallView getBallView() {
        return ballView;
    }

    private boolean isBall(View child) {
        return Boolean.TRUE.equals(child.getTag(R.id.tag_key_poollball_icon));
    }

    private float[] stateOf(View ball, int index) {
        float[] s = state.get(ball);
        if (s == null) {
            // New balls start spread along the top.
            float x = getWidth() <= ball.getWidth() ? 0 : (index * ball.getWidth() * 1.3f) % (getWidth() - ball.getWidth());
            s = new float[]{x, 0f, 0f, 0f};
            state.put(ball, s);
        }
        return s;
    }

    private void step(float dt) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View ball = getChildAt(i);
            if (!isBall(ball) || ball.getWidth() == 0) continue;
            float[] s = stateOf(ball, i);
            // Speed is updated before position; at full downward tilt one frame adds 2400 × 0.016
            // = 38.4 px/s to vy.
            s[2] += gravityX * GRAVITY * dt;
            s[3] += gravityY * GRAVITY * dt;
            s[0] += s[2] * dt;
            s[1] += s[3] * dt;
            float maxX = getWidth() - ball.getWidth();
            float maxY = getHeight() - ball.getHeight();
            // A ball hitting a wall at 100 px/s leaves at 60 px/s; Math.max keeps a ball wider
            // than the box at 0.
            if (s[0] < 0) { s[0] = 0; s[2] = -s[2] * RESTITUTION; }
            if (s[0] > maxX) { s[0] = Math.max(0, maxX); s[2] = -s[2] * RESTITUTION; }
            if (s[1] < 0) { s[1] = 0; s[3] = -s[3] * RESTITUTION; }
            if (s[1] > maxY) { s[1] = Math.max(0, maxY); s[3] = -s[3] * RESTITUTION; }
        }
        // Pairs of balls that overlap are pushed apart along the line between their centres.
        for (int i = 0; i < count; i++) {
            View a = getChildAt(i);
            if (!isBall(a) || a.getWidth() == 0) continue;
            for (int j = i + 1; j < count; j++) {
                View b = getChildAt(j);
                if (!isBall(b) || b.getWidth() == 0) continue;
                // Positions are corners, which for balls of the same size lie as far apart as
                // their centres; the widths stand in for diameters.
                separate(stateOf(a, i), stateOf(b, j), (a.getWidth() + b.getWidth()) / 2f);
            }
        }
        for (int i = 0; i < count; i++) {
            View ball = getChildAt(i);
            if (!isBall(ball) || ball.getWidth() == 0) continue;
            float[] s = stateOf(ball, i);
            // Translation is taken relative to the laid-out position, so the ball shows at s[0],
            // s[1] wherever the frame placed it.
            ball.setTranslationX(s[0] - ball.getLeft());
            ball.setTranslationY(s[1] - ball.getTop());
        }
    }

    private void separate(float[] a, float[] b, float minDistance) {
        float dx = b[0] - a[0];
        float dy = b[1] - a[1];
        float distance = (float) Math.sqrt(dx * dx + dy * dy);
        // Balls at exactly the same spot are skipped, since there is no direction and dividing by
        // zero would follow.
        if (distance >= minDistance || distance == 0f) return;
        float nx = dx / distance;
        float ny = dy / distance;
        // Each ball moves half the overlap, so afterwards they just touch.
        float push = (minDistance - distance) / 2f;
        a[0] -= nx * push;
        a[1] -= ny * push;
        b[0] += nx * push;
        b[1] += ny * push;
        // Exchange the speed along the contact line, less what the bounce loses.
        float relative = (b[2] - a[2]) * nx + (b[3] - a[3]) * ny;
        // Only when they are closing: at -100 px/s the impulse is 80, leaving them parting at 60
        // px/s.
        if (relative < 0) {
            float impulse = -(1 + RESTITUTION) * relative / 2f;
            a[2] -= impulse * nx;
            a[3] -= impulse * ny;
            b[2] += impulse * nx;
            b[3] += impulse * ny;
        }
    }

    /** Controls of the simulation. */
    public class BallView {

        /** Gravity from the device tilt (accelerometer x and y, in m/s²). */
        public void applyTilt(float x, float y) {
            // Dividing by 9.81 maps ±9.81 m/s² to ±1, full GRAVITY; the caller decides how sensor
            // axes match screen axes.
            gravityX = x / 9.81f;
            gravityY = y / 9.81f;
        }

        /** Throws every ball upwards with a little sideways spin. */
        public void bounceBalls() {
            int i = 0;
            // Only balls that already have state, that is ones stepped at least once, are thrown,
            // alternating left and right in map order.
            for (float[] s : state.values()) {
                s[3] -= 1500f;
                s[2] += (i++ % 2 == 0 ? 1 : -1) * 300f;
            }
        }

        public void startSimulation() {
            if (!running) {
                running = true;
                // The running flag keeps a second call from starting a second frame chain.
                post(frame);
            }
        }

        public void stopSimulation() {
            running = false;
            removeCallbacks(frame);
        }
    }
}
