/*
 * Shows one status message in a single text view. newInstance puts the message into the arguments
 * under "states", onCreate reads it back, and onCreateView sets it on the text view each time the
 * view is created. The inflated layout is cached and reused on later view creations. The remaining
 * overrides only forward lifecycle events to the analytics fragment tracker.
 */
package com.branenex.client.course.error;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branenex.client.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;

public class EnddingFragment extends Fragment {


    /**
     * Root view inflated once and returned again on later onCreateView calls, so the fragment
     * keeps the same view object.
     */
    private View contentView;
    private String states;
    private TextView tv_states;




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_endding_live, container, false);
        } else {
            // A view can have only one parent, so the cached view is removed from its old
            // container before it is returned for a new one.
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
        }
        tv_states = (TextView) contentView.findViewById(R.id.tv_state);

        tv_states.setText(states);
        return contentView;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            states = getArguments().getString("states");
        }

    }


    public static EnddingFragment newInstance(String states) {
        EnddingFragment fragment = new EnddingFragment();
        Bundle args = new Bundle();

        // Stored with putSerializable but read with getString in onCreate; the lookup works
        // because the stored object is a String.
        args.putSerializable("states", states);
        fragment.setArguments(args);
        return fragment;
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
