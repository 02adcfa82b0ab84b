package com.tordaza.utilities;

import android.os.Handler;
import android.os.Looper;

public interface HandlerProvider {
    Handler getHandler();

    // Runs the task on the handler's thread: now when already there, else posted.
    default void runOnHandler(Runnable task) {
        if (Looper.myLooper() == getHandler().getLooper()) {
            task.run();
        } else {
            getHandler().post(task);
        }
    }
}
