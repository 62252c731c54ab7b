/*
 * Base for the reusable state views. When onCreateView runs, it stores the inflater's context, the
 * inflater and the root that the subclass's initView returns; the show, hide and getter methods
 * then use that root.
 */
package com.zennovan.frame.baseui.mvp.View;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zennovan.frame.baseui.kit.KnifeKit;

public abstract class BaseView extends MvpView {
    protected Context _context;

    protected LayoutInflater _layoutInflater;

    protected View _view;


    public BaseView(Context context, ViewGroup container) {
        super(context, container);
        // Binds against whatever _view holds once the super constructor returns, which is null if
        // onCreateView has not run by then.
        KnifeKit.bind(this, _view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        _context = inflater.getContext();
        _layoutInflater = inflater;
        _view = initView(_layoutInflater, container);
        return _view;
    }

    public abstract View initView(LayoutInflater mLayoutInflater, ViewGroup viewGroup);

    public void showView() {
        if (_view != null)
            _view.setVisibility(View.VISIBLE);
    }

    /**
     * GONE, unlike INVISIBLE, frees the view's layout space.
     */
    public void hideView() {
        if (_view != null)
            _view.setVisibility(View.GONE);
    }

    public View getView() {
        return _view;
    }
}
