// Stand-in for Tencent QAPM (not served by Maven): only the members this app calls.
package com.tencent.qapmsdk.base.reporter.config;

import java.util.Map;

/** Extra plugin settings: the dispatch mode and the key/value overrides. */
public class ExtraConfigBean {
    public long mode;
    public Map<String, Object> config;

    public ExtraConfigBean(long mode, Map<String, Object> config) {
        this.mode = mode;
        this.config = config;
    }
}
