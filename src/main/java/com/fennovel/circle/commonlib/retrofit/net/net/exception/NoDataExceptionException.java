/*
 * Unchecked exception with the fixed message "no data", created without arguments.
 */
package com.fennovel.circle.commonlib.retrofit.net.net.exception;

/**
 * 请求成功但没有数据
 */
public class NoDataExceptionException extends RuntimeException {

    public NoDataExceptionException() {
        super("no data");
    }
}
