/*
 * Holds one ConfigImpl, created when this class is initialized, and declares a completion callback
 * interface.
 */
package app.core;

import app.instance.ConfigImpl;

public abstract class InstanceHolder {


    public interface OnFinishListener {
        void onFinish();
    }

    private final static InstanceHolder instance = new ConfigImpl();




}
