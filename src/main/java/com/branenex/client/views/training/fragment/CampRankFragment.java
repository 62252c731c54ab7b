/*
 * A fragment that only inflates a fixed layout into its container without attaching it; its
 * onCreate adds nothing beyond the base class.
 */
package com.branenex.client.views.training.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branenex.client.base.view.BaseFragment;

public class CampRankFragment extends BaseFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2131493997,container,false);
    }
}
