/*
 * Generic envelope for a server reply: an integer code, a message and a typed payload, read only
 * through getters.
 */
package com.fennovel.circle.commonlib.retrofit.net.net.bean;

/**
 * 服务端应答：code 为 0 表示成功，data 为内容
 */
public class ResponseResult<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        // The payload is printed through its own toString, so a null payload prints as null.
        return "ResponseResult{code=" + code + ", msg=" + msg + ", data=" + data + "}";
    }
}
