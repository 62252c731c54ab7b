/*
 * Holds an int device value and four strings (uuid, user, app, ip) in a Serializable bean that has
 * plain getters and setters and a debug toString.
 */
package com.evnera.protocol.bean;

import java.io.Serializable;

public class UdpPacket implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable after the class is recompiled,
     * as long as the field layout stays compatible.
     */
    private static final long serialVersionUID = -3403968479170946560L;
    private int device;
    private String uuid;
    private String user;
    private String app;
    private String ip;

    @Override
    public String toString() {
        // The strings come first and device comes last under the label dev, so this order differs
        // from the field order; a null string prints as null inside the quotes.
        return "UdpPacket{" +
                "uuid='" + uuid + '\'' +
                ", user='" + user + '\'' +
                ", app='" + app + '\'' +
                ", ip='" + ip + '\'' +
                ", dev=" + device +
                '}';
    }

    public String getUuid() {
        return uuid;
    }

    public String getUser() {
        return user;
    }

    public String getApp() {
        return app;
    }

    public String getIp() {
        return ip;
    }

    public int getDevice() {
        return device;
    }

    public void setDevice(int device) {
        this.device = device;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
