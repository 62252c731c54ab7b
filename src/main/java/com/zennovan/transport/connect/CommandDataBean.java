/*
 * Plain holder for one socket command: a name and an untyped params payload. The empty constructor
 * and setters let it be filled field by field; the two-argument constructor builds one to send.
 */
package com.zennovan.transport.connect;

/** One command on the mirror's socket: {"cmd": ..., "params": ...}. */
public class CommandDataBean {
    private String cmd;
    private Object params;

    public CommandDataBean() {
    }

    public CommandDataBean(String cmd, Object params) {
        this.cmd = cmd;
        this.params = params;
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public Object getParams() {
        return params;
    }

    public void setParams(Object params) {
        this.params = params;
    }
}
