/*
 * Serializable boot settings holding one live section with an entry-minute value. getFirstDefault
 * builds a fresh instance whose live section is present with an entry minute of zero, so callers
 * using it never see a null live section.
 */
package com.branenex.client.models.pojo;

import java.io.Serializable;

public class BootConfig implements Serializable {
    /**
     * A fixed serialVersionUID keeps previously serialized copies readable after compatible field
     * changes.
     */
    private static final long serialVersionUID = -6135070986224502756L;

    private LiveBean live;

    public LiveBean getLive() {
        return live;
    }

    public void setLive(LiveBean live) {
        this.live = live;
    }

    /**
     * Declared Serializable so that a BootConfig holding a live value can be serialized.
     */
    public static class LiveBean implements Serializable {

        private int entry_minute;

        public int getEntry_minute() {
            return entry_minute;
        }

        public void setEntry_minute(int entry_minute) {
            this.entry_minute = entry_minute;
        }
    }

    public static final BootConfig getFirstDefault() {
        BootConfig bootConfig = new BootConfig();
        LiveBean liveBean = new LiveBean();
        liveBean.setEntry_minute(0);
        bootConfig.setLive(liveBean);
        return bootConfig;
    }
}
