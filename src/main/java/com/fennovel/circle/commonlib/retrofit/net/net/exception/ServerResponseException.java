/*
 * Unchecked exception that carries the server's error code and raw reply body next to the message,
 * as public fields that handlers can read.
 */
package com.fennovel.circle.commonlib.retrofit.net.net.exception;

/**
 * 服务端返回的错误码
 */
public class ServerResponseException extends RuntimeException {

    public int mErrorCode;
    public Object mBody;

    public ServerResponseException(int errorCode, String message, Object body) {
        super(message);
        mErrorCode = errorCode;
        mBody = body;
    }
}
