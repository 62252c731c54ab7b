/*
 * A fragment whose only work is inflating a fixed layout for its container, leaving attachment to
 * the caller.
 */
package com.branenex.client.views.training.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branenex.client.base.view.BaseFragment;

public class CampTrainFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2131493996,container,false);
    }
}
