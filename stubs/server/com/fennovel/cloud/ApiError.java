// Part of the replacement for the vendor's cloud service (the real one cannot be had).
// An error answer: the server sends {"code":<code>,"msg":"<msg>"} with HTTP 200.
package com.fennovel.cloud;

public class ApiError extends RuntimeException {
    public final int code;

    public ApiError(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
