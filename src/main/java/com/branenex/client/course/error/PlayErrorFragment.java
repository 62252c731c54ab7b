/*
 * Shows a failure screen with a refresh button and a back icon for one playback error. Both
 * collaborators come from the host: onAttach takes the context as IErrorListener and as
 * IMachineSetting when it implements them, and registers with the default EventBus until onDetach.
 * The error travels through the arguments as its enum name and is parsed back in onCreate. Refresh
 * hands that error to the listener and removes this fragment at once. Back asks the settings
 * controller to exit, and the back icon is hidden when isSuccess reports true.
 */
package com.branenex.client.course.error;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.branenex.client.R;
import com.branenex.client.course.model.PlayError;
import com.branenex.client.course.setting.IMachineSetting;
import com.branenex.frame.util.log.Logger;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayErrorFragment extends Fragment {
    private Context mContext;
    private View contentView;
    private Button refresh;
    private ImageView back;
    private IErrorListener mErrorListener;
    private PlayerError mError;
    /**
     * Set only when the host implements IMachineSetting; setListener calls it without a check, so
     * the host must implement it before the view is first created.
     */
    private IMachineSetting mSettingsController;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
        if (this.mContext instanceof IErrorListener)
            this.mErrorListener = (IErrorListener) context;
        if (this.mContext instanceof IMachineSetting)
            this.mSettingsController = (IMachineSetting) context;

        // Registration lets EventBus deliver to the PlayError method below; onDetach unregisters,
        // keeping one registration per attachment.
        EventBus.getDefault().register(this);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // valueOf throws IllegalArgumentException for a name that matches no constant, and
            // NullPointerException if the "error" key is absent; newInstance always writes a valid
            // name.
            mError = PlayerError.valueOf(getArguments().getString("error"));
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        EventBus.getDefault().unregister(this);

        mErrorListener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Listeners and the back icon's visibility are set only on first inflation, so isSuccess
        // is read once per fragment instance, not on each view recreation.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_loading_failed, container, false);
            refresh = (Button) contentView.findViewById(R.id.bt_refresh);
            back = (ImageView) contentView.findViewById(R.id.iv_back);
            setListener();
        } else {
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
        }
        return contentView;
    }

    private void setListener() {
        if (mSettingsController.isSuccess()) {
            back.setVisibility(View.GONE);
        } else {
            back.setVisibility(View.VISIBLE);
        }

        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap only reaches analytics; the fragment removes itself
                // only after handing the error over.
                if (mErrorListener != null) {
                    Logger.e("ExitLiving", "PlayErrorFragment==refresh==onRefreshPlayer");
                    mErrorListener.onRefreshPlayer(mError);
                    // commitNowAllowingStateLoss removes the fragment synchronously and still
                    // succeeds after the host has saved its state.
                    getFragmentManager().beginTransaction().remove(PlayErrorFragment.this).commitNowAllowingStateLoss();

                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSettingsController.exit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }


    public static PlayErrorFragment newInstance(PlayerError error) {
        PlayErrorFragment fragment = new PlayErrorFragment();
        Bundle args = new Bundle();
        args.putString("error", error.name());
        fragment.setArguments(args);
        return fragment;
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void PlayError(PlayError cast) {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
