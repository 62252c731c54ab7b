/*
 * Wraps ButterKnife binding so callers can pass an Activity, Dialog or View as a plain Object and
 * get back an Unbinder; instanceof checks pick the matching ButterKnife overload. Any other type
 * yields Unbinder.EMPTY, which unbind recognises and skips, so bind and unbind can be paired
 * without checking the type first.
 */
package com.zennovan.frame.baseui.kit;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public class KnifeKit {

    /**
     * ButterKnife方式的bind
     */
    public static Unbinder bind(Object view) {
        // Starting from EMPTY means an unsupported type, including null, returns the sentinel
        // instead of null.
        Unbinder unbinder = Unbinder.EMPTY;
        if (view instanceof Activity) {
            unbinder = ButterKnife.bind((Activity) view);
        } else
            if (view instanceof Dialog) {
                unbinder = ButterKnife.bind((Dialog) view);
            } else
                if (view instanceof View) {
                    unbinder = ButterKnife.bind((View) view);
                }
        return unbinder;
    }

    /**
     * ButterKnife方式的bind
     *
     * @param target 含有注解的类
     * @param source 访问注解值的类（即findviewbyid）
     */
    public static Unbinder bind(Object target, Object source) {
        // Only source decides the overload; target is passed through untouched.
        Unbinder unbinder = Unbinder.EMPTY;
        if (source instanceof Activity) {
            unbinder = ButterKnife.bind(target, (Activity) source);
        } else
            if (source instanceof Dialog) {
                unbinder = ButterKnife.bind(target, (Dialog) source);
            } else
                if (source instanceof View) {
                    unbinder = ButterKnife.bind(target, (View) source);
                }
        return unbinder;
    }

    /**
     * 解绑控件
     */
    public static void unbind(Unbinder unbinder) {
        // Precondition: unbinder is non-null; only the EMPTY sentinel is skipped.
        if (unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
        }
    }

}
