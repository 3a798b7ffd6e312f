/*
 * Installs itself as the default uncaught-exception handler once setCustomCrashHanler has supplied
 * a context. Each crash appends a timestamped stack trace to crash.log in the internal files
 * directory. The crash then goes to the handler this one replaced, so that handler's processing
 * still runs.
 */
package com.fennovel.circle.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * 未捕获异常写入应用目录下的 crash.log，再交给原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler INSTANCE = new CrashHandler();
    /**
     * The handler that was the default before this one was installed. It is null if there was
     * none.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private Context mContext;

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void setCustomCrashHanler(Context context) {
        mContext = context.getApplicationContext();
        // This check stops a second call from saving this handler as its own predecessor, which
        // would make uncaughtException call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The file opens in append mode, so earlier crashes stay in it. try-with-resources closes
        // the file before the previous handler runs. mContext is set before installation, so it is
        // not null here.
        try (PrintWriter writer = new PrintWriter(new FileWriter(new File(mContext.getFilesDir(), "crash.log"), true))) {
            writer.println(System.currentTimeMillis() + " " + thread.getName());
            ex.printStackTrace(writer);
        } catch (Exception e) {
            Log.e("CrashHandler", "write crash log", e);
        }
        // When no handler existed at install time, the crash stops here after logging.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
