/*
 * Pairs an action name with an untyped payload, so one object can carry any socket message. Both
 * values can be replaced later through the setters.
 */
package com.branenex.client.course.model;

public class SocketIoBean {
    private String socketAction;
   private Object data;

    public SocketIoBean(String socketAction, Object data) {
        this.socketAction = socketAction;
        this.data = data;
    }

    public String getSocketAction() {
        return socketAction;
    }

    public void setSocketAction(String socketAction) {
        this.socketAction = socketAction;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    /**
     * Builds the text from data's own toString, so the output is only as readable as the
     * payload's; a null data prints as null.
     */
    @Override
    public String toString() {
        return "SocketIoBean{" +
                "socketAction='" + socketAction + '\'' +
                ", data=" + data +
                '}';
    }
}
