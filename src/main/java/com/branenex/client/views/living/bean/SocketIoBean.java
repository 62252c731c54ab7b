/*
 * Pairs a socket action name with an untyped payload so both travel as one object; because data is
 * an Object, callers cast it to the type they expect for that action.
 */
package com.branenex.client.views.living.bean;

public class SocketIoBean {

    private String socketAction;
    private Object data;

    public SocketIoBean(String socketAction, Object data) {
        this.socketAction = socketAction;
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    public String getSocketAction() {
        return socketAction;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setSocketAction(String socketAction) {
        this.socketAction = socketAction;
    }

    /**
     * Concatenation calls data's own toString and prints "null" when data is null.
     */
    @Override
    public String toString() {
        return "SocketIoBean{" +
                "socketAction='" + socketAction + '\'' +
                ", data=" + data +
                '}';
    }
}
