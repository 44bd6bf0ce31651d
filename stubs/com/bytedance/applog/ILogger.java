/*
 * Stand-in for the analytics SDK's logger, which no registry here serves.
 */
package com.bytedance.applog;

public interface ILogger {
    void log(String message, Throwable throwable);
}
