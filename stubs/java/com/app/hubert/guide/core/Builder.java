// Stand-in for NewbieGuide (not served by Maven): only the members this app calls.
package com.app.hubert.guide.core;

import androidx.fragment.app.Fragment;

import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

/** Collects a guide's label, pages and listener and shows it. */
public class Builder {
    private final Fragment fragment;
    private String label;
    private boolean alwaysShow;
    private final List<GuidePage> pages = new ArrayList<>();
    private OnGuideChangedListener listener;

    public Builder(Fragment fragment) {
        this.fragment = fragment;
    }

    /** The name under which "already shown" is stored. */
    public Builder setLabel(String label) {
        this.label = label;
        return this;
    }

    public Builder alwaysShow(boolean alwaysShow) {
        this.alwaysShow = alwaysShow;
        return this;
    }

    public Builder addGuidePage(GuidePage page) {
        pages.add(page);
        return this;
    }

    public Builder setOnGuideChangedListener(OnGuideChangedListener listener) {
        this.listener = listener;
        return this;
    }

    /** Shows the guide over the fragment's activity and returns its controller. */
    public Controller show() {
        if (label == null || label.isEmpty()) throw new IllegalArgumentException("the param 'label' is missing, please call setLabel()");
        Controller controller = new Controller(fragment.getActivity(), label, alwaysShow, new ArrayList<>(pages), listener);
        controller.show();
        return controller;
    }
}
