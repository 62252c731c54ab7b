/*
 * newInstance puts the item into the arguments, and onViewCreated reads it back. onViewCreated
 * then picks video or image, wires the taps and starts a countdown that shows the remaining
 * seconds on the skip button. Every way out goes through route: no item, skip, a tap or the end of
 * the countdown. route runs at most once and only inside SplashActivity. onDestroyView cancels the
 * timer so the countdown stops with the view.
 */
package com.branenex.client.views.splash;

import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.branenex.client.R;
import com.branenex.client.models.pojo.SplashItem;
import com.branenex.client.service.DownloadSplashService;
import com.branenex.client.views.login.SplashActivity;

import java.io.File;

import app.util.SchemeRouter2;

/**
 * Shows the cached splash item that SplashActivity found active: the image (or the video that
 * DownloadSplashService cached as splash/md5(media).mp4) for item.getSecond() seconds with a skip
 * button, then hands back to SplashActivity.routeByBootMode(). Tapping the media opens its scheme.
 */
public class OurSplashFragment extends Fragment {

    private SplashItem item;
    private CountDownTimer timer;
    /**
     * Set by the first route, so a tap, the skip button and the timer cannot route twice.
     */
    private boolean routed;

    public static OurSplashFragment newInstance(SplashItem item) {
        OurSplashFragment fragment = new OurSplashFragment();
        Bundle args = new Bundle();
        args.putParcelable("item", item);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_splash, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        item = getArguments() == null ? null : getArguments().getParcelable("item");
        if (item == null) {
            // Without an item the splash is left at once.
            route(null);
            return;
        }
        ImageView image = view.findViewById(R.id.splash_image);
        VideoView video = view.findViewById(R.id.splash_video);
        TextView skip = view.findViewById(R.id.splash_skip);
        File cached = new File(new File(requireContext().getExternalCacheDir(), "splash"),
                DownloadSplashService.md5(item.getMedia()) + ".mp4");
        // The video plays only when it is cached. A video item not yet downloaded, or any other
        // type, loads the media address into the image view instead.
        if ("video".equals(item.getType()) && cached.exists()) {
            image.setVisibility(View.GONE);
            video.setVideoURI(Uri.fromFile(cached));
            video.start();
        } else {
            video.setVisibility(View.GONE);
            Glide.with(this).load(item.getMedia()).into(image);
        }
        // Tapping the media routes with its scheme; the skip button routes with none.
        View.OnClickListener open = v -> route(item.getScheme());
        image.setOnClickListener(open);
        video.setOnClickListener(open);
        skip.setOnClickListener(v -> route(null));
        final String label = TextUtils.isEmpty(item.getText()) ? "跳过" : item.getText();
        // At least one second, so an item with 0 or a negative value still counts down once.
        int seconds = Math.max(item.getSecond(), 1);
        skip.setText(label + " " + seconds);
        timer = new CountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up so the button shows the seconds still running: 2400 ms left shows 3
                // and 1000 ms shows 1.
                skip.setText(label + " " + ((millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                route(null);
            }
        };
        timer.start();
    }

    /** Leaves the splash once: the activity routes by boot mode, then the tapped scheme (if any) opens. */
    private void route(String scheme) {
        // Also does nothing once the fragment is detached, since getActivity is then not a
        // SplashActivity.
        if (routed || !(getActivity() instanceof SplashActivity)) {
            return;
        }
        routed = true;
        if (timer != null) {
            // Stops the countdown once the splash is being left.
            timer.cancel();
        }
        SplashActivity activity = (SplashActivity) getActivity();
        // Boot-mode routing comes first; the tapped scheme, if any, is opened after it.
        activity.routeByBootMode();
        if (!TextUtils.isEmpty(scheme)) {
            SchemeRouter2.skipTo(activity, scheme, "splash");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (timer != null) {
            // Cancelled along with the view, so the countdown stops touching a destroyed skip
            // button and ends without calling route.
            timer.cancel();
        }
    }
}
