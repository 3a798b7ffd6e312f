/*
 * Stands in for the MiPush SDK's LoggerInterface (not served): the logger the app hands to Logger.setLogger.
 */
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {
    void setTag(String tag);

    void log(String content, Throwable t);

    void log(String content);
}
