/*
 * Collects configuration inputs and hands them to ConfigBuilderImpl, which produces the AppConfig.
 * Only the input stream can be set here, so the other fields keep their initial values.
 */
package app.core;

import android.content.Context;

import app.config.ConfigBuilderImpl;
import app.plugin.PluginInfo;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AppConfigBuilder {

    private String appId;

    private InputStream inputStream;

    /**
     * Starts as UNKNOWN, so build does not pass a null region.
     */
    private Region region = Region.UNKNOWN;

    private final Map<String, String> metadata = new HashMap();

    private final List<PluginInfo> interceptors = new ArrayList();



    public AppConfigBuilder setInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
        return this;
    }


    /**
     * appId is never assigned in this class, so it reaches ConfigBuilderImpl as null. The builder
     * passes its own map and list instances along.
     */
    public AppConfig build(Context context) {
        return new ConfigBuilderImpl(context, appId, this.region, this.inputStream, this.metadata, this.interceptors, null);
    }








}
