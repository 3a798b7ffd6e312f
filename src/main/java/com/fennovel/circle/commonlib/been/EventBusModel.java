package com.fennovel.circle.commonlib.been;

/**
 * EventBus 消息：tag 区分消息，data / msg 携带内容
 */
public class EventBusModel {

    public String tag;
    public Object data;
    public String msg;

    public Object getData() {
        return data;
    }
}
