package com.tordaza.services.recording;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tordaza.database.OnDemandSessionStore;
import com.tordaza.models.recording.RecordingSession;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

// Writes the crash and ANR logs of the session being recorded (TordaZa/Crash Logs/<id>.log, TordaZa/Anr Logs/<id>_A.log):
// a crash ends the session as its "_cr" session, an ANR (the main thread stuck for ANR_TIMEOUT_MS) marks it to end as "_ar".
// Each keeps its "_cr" or "_ar" row in the on-demand store from then on, so that its log is uploaded even if the process dies.
public final class CrashAnrWatcher implements Thread.UncaughtExceptionHandler {
    public static long ANR_TIMEOUT_MS = 5000;
    private final RecordingManager manager;
    private final Thread.UncaughtExceptionHandler previous;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public CrashAnrWatcher(RecordingManager manager) {
        this.manager = manager;
        this.previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        RecordingSession session = manager.session;
        if (session != null) {
            String id = new File(session.sessionId).getName();
            session.crashed = true;
            session.crashType = throwable.getClass().getName();
            session.crashLog = write("Crash Logs", id + ".log", Log.getStackTraceString(throwable));
            new OnDemandSessionStore(manager.context).setSessionType(session.sessionId + "_cr", "CRASH");
            manager.stop();
        }
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }

    // Watches the main thread while this session is recorded.
    public void watch(RecordingSession session) {
        while (session == manager.session) {
            AtomicBoolean answered = new AtomicBoolean();
            mainHandler.post(() -> answered.set(true));
            try {
                Thread.sleep(ANR_TIMEOUT_MS);
            } catch (InterruptedException e) {
                return;
            }
            if (!answered.get() && !session.anr && session == manager.session) {
                session.anr = true;
                session.anrType = "ANR";
                StringBuilder trace = new StringBuilder("main thread not responding for " + ANR_TIMEOUT_MS + " ms\n");
                for (StackTraceElement element : Looper.getMainLooper().getThread().getStackTrace()) {
                    trace.append("\tat ").append(element).append('\n');
                }
                write("Anr Logs", new File(session.sessionId).getName() + "_A.log", trace.toString());
                manager.saveSession(session);
                new OnDemandSessionStore(manager.context).setSessionType(session.sessionId + "_ar", "ANR");
            }
        }
    }

    private String write(String folder, String name, String text) {
        File log = new File(manager.context.getFilesDir(), "TordaZa" + File.separator + folder + File.separator + name);
        log.getParentFile().mkdirs();
        try (FileWriter out = new FileWriter(log)) {
            out.write(text);
        } catch (IOException e) {
            Log.w("TordaZa", "log: " + e);
        }
        return log.getName();
    }
}
