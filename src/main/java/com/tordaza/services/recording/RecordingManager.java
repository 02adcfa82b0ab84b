package com.tordaza.services.recording;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;

import com.tordaza.bridge.UEPlatformPluginManager;
import com.tordaza.bridge.model.UEPlatformPluginInterface;
import com.tordaza.database.OnDemandSessionStore;
import com.tordaza.external.displaycrawler.ViewTreeCrawler;
import com.tordaza.external.displaycrawler.internal.model.view.ViewGroupModel;
import com.tordaza.interfaces.recording.RecordingListener;
import com.tordaza.logging.EventLogger;
import com.tordaza.models.ondemand.OnDemandSession;
import com.tordaza.models.recording.RecordingSession;
import com.tordaza.models.recording.UEWindowCallback;
import com.tordaza.models.recording.enums.EventOrigin;
import com.tordaza.models.recording.enums.EventType;
import com.tordaza.models.recording.enums.RecordingFileType;
import com.tordaza.network.UploadManager;
import com.tordaza.networkmodels.eventcaptured.ApiResponse;
import com.tordaza.networkmodels.eventcaptured.AppLaunchTime;
import com.tordaza.networkmodels.eventcaptured.RecordedEvent;
import com.tordaza.networkmodels.eventcaptured.RecordedSession;
import com.tordaza.networkmodels.eventcaptured.ReviewUserData;
import com.tordaza.networkmodels.tasklist.AppConfig;
import com.tordaza.networkmodels.upload.DeviceInfo;
import com.tordaza.networkmodels.upload.UploadFile;
import com.tordaza.networkmodels.upload.VideoUploadMetadata;
import com.tordaza.services.UEUploadService;
import com.tordaza.services.privacy.PrivacyCallback;
import com.tordaza.services.privacy.PrivacyManager;
import com.tordaza.services.screenshot.ScreenshotPayload;
import com.tordaza.services.screenshot.ScreenshotRenderer;
import com.tordaza.services.screenshot.ScreenshotSink;
import com.tordaza.services.specification.SpecificationBuilder;
import com.tordaza.utilities.AppContext;
import com.tordaza.utilities.ConsentStorage;
import com.tordaza.utilities.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

// Records sessions: starts one when the config allows it, hooks the activities' windows, takes a frame
// of the current activity every FRAME_INTERVAL_MS, keeps the session's events, and finalizes it when it stops.
public final class RecordingManager implements RecordingListener, RecordingState, RecordingSink, PrivacyCallback, ScreenshotSink,
        Application.ActivityLifecycleCallbacks {
    public static final long FRAME_INTERVAL_MS = 500;
    private static RecordingManager instance;

    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final HashMap<String, Long> timers = new HashMap<>();
    public AppConfig config;
    public RecordingSession session;
    public ReviewUserData reviewUserData;
    public Activity currentActivity;
    public String currentScreen;
    public boolean paused;
    public boolean transitioning;
    public long lastInteraction;
    public PrivacyManager privacyManager;
    public SpecificationBuilder specificationBuilder;
    public ScreenshotRenderer renderer;
    private final long startedAt = SystemClock.elapsedRealtime();
    private int frameIndex;
    private final Runnable frameTask = new Runnable() {
        @Override
        public void run() {
            captureFrame();
            handler.postDelayed(this, FRAME_INTERVAL_MS);
        }
    };

    private final CrashAnrWatcher watcher;

    private RecordingManager(Context context) {
        this.context = context;
        ((Application) context).registerActivityLifecycleCallbacks(this);
        watcher = new CrashAnrWatcher(this);
    }

    // The manager, or null before recording was started.
    public static synchronized RecordingManager getInstance() {
        return instance;
    }

    public static synchronized RecordingManager start(Context context, String versionKey) {
        AppContext.context = context.getApplicationContext();
        if (instance == null || instance.context != AppContext.context) {
            instance = new RecordingManager(AppContext.context);
        }
        if (context instanceof Activity) {
            instance.currentActivity = (Activity) context;
        }
        ConsentStorage.setVersionKey(AppContext.context, versionKey);
        ConsentStorage.newAppSession(AppContext.context);
        UploadManager.getInstance(AppContext.context).fetchConfig(versionKey);
        return instance;
    }

    // The config's answer: a session starts when it enables recording and the user has not opted out.
    public void onConfig(AppConfig config) {
        this.config = config;
        ViewTreeCrawler.autoMasking = config.isAutoMasking();
        if (config.isRecordingEnabled() && ConsentStorage.isConsentGiven(context) && session == null) {
            beginSession();
        }
    }

    private void beginSession() {
        File folder = new File(context.getFilesDir(), "TordaZa" + File.separator + UUID.randomUUID());
        folder.mkdirs();
        session = new RecordingSession(folder.getAbsolutePath(), config.getCaptureType(), ConsentStorage.getAppSessionId(context),
                context.getSharedPreferences("TordaZa", Context.MODE_PRIVATE).getString("prevAppSessionID", null));
        session.device = new DeviceInfo().collect(context);
        session.reviewUserData = reviewUserData;
        context.getSharedPreferences("TordaZa", Context.MODE_PRIVATE).edit().putString("sessionId", session.sessionId).apply();
        saveSession(session);
        privacyManager = new PrivacyManager(this);
        specificationBuilder = new SpecificationBuilder(privacyManager);
        renderer = new ScreenshotRenderer(this);
        frameIndex = 0;
        lastInteraction = SystemClock.elapsedRealtime();
        if (currentActivity != null) {
            hook(currentActivity);
        }
        handler.post(frameTask);
        RecordingSession started = session;
        new Thread(() -> watcher.watch(started), "TordaZa-anr").start();
    }

    public void saveSession(RecordingSession recordingSession) {
        HashMap<String, RecordingSession> sessions = ConsentStorage.getRecordingSessions(context);
        sessions.put(recordingSession.sessionId, recordingSession);
        ConsentStorage.saveRecordingSessions(context, sessions);
    }

    // Ends the session: finalization (rules) first, then the frames are zipped and the session is uploaded or kept on demand.
    public void stop() {
        RecordingSession ended = endSession();
        if (ended != null) {
            finalizeSession(ended);
        }
        EventLogger.getInstance().flush();
    }

    private synchronized RecordingSession endSession() {
        RecordingSession ended = session;
        if (ended == null) {
            return null;
        }
        session = null;
        handler.removeCallbacks(frameTask);
        if (currentActivity != null) {
            unhook(currentActivity);
        }
        renderer.release();
        ended.endTime = System.currentTimeMillis();
        saveSession(ended);
        context.getSharedPreferences("TordaZa", Context.MODE_PRIVATE).edit().remove("sessionId").apply();
        return ended;
    }

    public void finalizeSession(RecordingSession ended) {
        String eventsJson = new RecordedSession().prepareSession(context, ended);
        if (eventsJson == null) {
            return;
        }
        HashMap<String, RecordingSession> sessions = ConsentStorage.getRecordingSessions(context);
        sessions.remove(ended.sessionId);
        ConsentStorage.saveRecordingSessions(context, sessions);
        String key = ended.sessionId + (ended.crashed ? "_cr" : ended.anr ? "_ar" : "");
        File zip = new File(key + ".zip");
        zipFolder(new File(ended.filePath), zip);
        OnDemandSessionStore store = new OnDemandSessionStore(context);
        if (store.sessionExists(key)) {
            // The row made when the crash or ANR was detected; once on-demand sessions were sent, the events went under the plain id.
            store.upsertEventsJson(eventsJson, key);
            store.updateSessionInfo(new OnDemandSession(context.getSharedPreferences("TordaZa", Context.MODE_PRIVATE)
                    .getString("userDeviceIdOnMainProcess", null), zip.length(), System.currentTimeMillis(), null), key);
        } else {
            VideoUploadMetadata metadata = new VideoUploadMetadata(new ArrayList<>(Collections.singletonList(new UploadFile(zip.getPath(), RecordingFileType.USER_SCREEN_SHOTS))));
            metadata.screenLengthSeconds = String.valueOf((ended.endTime - ended.startTime) / 1000);
            UEUploadService.uploadVideos(context, metadata, true);
        }
    }

    private static void zipFolder(File folder, File zip) {
        File[] frames = folder.listFiles();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (File frame : frames == null ? new File[0] : frames) {
                out.putNextEntry(new ZipEntry(frame.getName()));
                try (FileInputStream in = new FileInputStream(frame)) {
                    in.transferTo(out);
                }
                out.closeEntry();
            }
        } catch (IOException e) {
            LogUtils.logger.warning("zip: " + e);
            zip.delete();
            return;
        }
        com.tordaza.external.volley.FileUtils.deleteRecursively(folder);
    }

    // The hidden WindowManagerGlobal's window roots, reached by reflection (it is not in the SDK's android.jar).
    private static ArrayList<View> windowViews() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            return (ArrayList<View>) global.getMethod("getWindowViews").invoke(global.getMethod("getInstance").invoke(null));
        } catch (ReflectiveOperationException e) {
            return new ArrayList<>();
        }
    }

    private void captureFrame() {
        Activity activity = currentActivity;
        boolean idle = config.getUserInactivityPause() > 0
                && SystemClock.elapsedRealtime() - lastInteraction > config.getUserInactivityPause() * 1000L;
        if (session == null || activity == null || isPaused() || idle || !(UEPlatformPluginManager.getInstance().getBridges().isEmpty()
                || UEPlatformPluginManager.getInstance().isRecordingAllowed())) {
            return;
        }
        ArrayList<ViewGroupModel> windows = new ArrayList<>();
        for (View root : windowViews()) {
            if (root == activity.getWindow().peekDecorView() || belongsTo(root.getContext(), activity)) {
                ViewGroupModel window = new ViewGroupModel(root);
                windows.add(window);
                privacyManager.updateMonitor(window.isActivityDisplay() ? privacyManager.monitor : privacyManager.backgroundMonitor, window);
            }
        }
        renderer.captureWindow(specificationBuilder.buildSpecification(activity, frameIndex++, true, () -> windows), activity);
    }

    private static boolean belongsTo(Context context, Activity activity) {
        while (context instanceof ContextWrapper) {
            if (context == activity) {
                return true;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return false;
    }

    // Each frame is kept in the session's folder as <index>.jpg, written under another name first so that no reader sees it half written.
    @Override
    public void deliver(ScreenshotPayload payload) {
        RecordingSession current = session;
        if (current == null) {
            return;
        }
        File frame = new File(current.filePath, payload.data.index + ".jpg");
        File part = new File(frame.getPath() + ".part");
        try (FileOutputStream out = new FileOutputStream(part)) {
            payload.data.bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
        } catch (IOException e) {
            LogUtils.logger.warning("frame: " + e);
        }
        part.renameTo(frame);
    }

    @Override
    public boolean isPaused() {
        return paused || transitioning;
    }

    @Override
    public boolean isActive() {
        return UEWindowCallback.interactionState.isMotionActive();
    }

    public void setInScreenTransitioning(boolean inTransition) {
        transitioning = inTransition;
        for (UEPlatformPluginInterface bridge : UEPlatformPluginManager.getInstance().getBridges()) {
            bridge.updateTransitioningState(inTransition);
        }
    }

    public void onTapDetected() {
        lastInteraction = SystemClock.elapsedRealtime();
    }

    public void onScrollDetected() {
        lastInteraction = SystemClock.elapsedRealtime();
    }

    public void recordGesture(EventType type, float x, float y, String target) {
        RecordedEvent event = new RecordedEvent(type, EventOrigin.USER, target, screenName());
        event.x = x;
        event.y = y;
        insert(event);
    }

    public void logEvent(String name, HashMap<String, Object> properties) {
        RecordedEvent event = new RecordedEvent(EventType.EVENT, EventOrigin.APP, name, screenName());
        event.eventName = name;
        event.eventData = new HashMap<>();
        for (Map.Entry<String, Object> property : properties.entrySet()) {
            event.eventData.put(property.getKey(), String.valueOf(property.getValue()));
        }
        insert(event);
    }

    public void startScreen(String screenName) {
        currentScreen = screenName;
        insert(new RecordedEvent(EventType.SCREEN, EventOrigin.APP, screenName, screenName));
    }

    public void startTimer(String name) {
        timers.put(name, SystemClock.elapsedRealtime());
    }

    public void endTimer(String name, HashMap<String, String> properties) {
        Long started = timers.remove(name);
        if (started != null && session != null) {
            new OnDemandSessionStore(context).insertResponseTimeEvent(new ApiResponse(name, (int) (SystemClock.elapsedRealtime() - started), properties));
        }
    }

    private void insert(RecordedEvent event) {
        if (session != null) {
            new OnDemandSessionStore(context).insertEvent(event);
        }
    }

    private String screenName() {
        Activity activity = currentActivity;
        return currentScreen != null ? currentScreen : activity != null ? activity.getClass().getSimpleName() : null;
    }

    public void updateRevUserData(ReviewUserData data) {
        reviewUserData = data;
        RecordingSession current = session;
        if (current != null) {
            current.reviewUserData = data;
            saveSession(current);
        }
    }

    public void consentOptIn() {
        ConsentStorage.setConsent(context, true);
        if (config != null) {
            onConfig(config);
        }
    }

    // After an opt-out the session is dropped with its frames and events.
    public void consentOptOut() {
        ConsentStorage.setConsent(context, false);
        RecordingSession dropped = endSession();
        if (dropped != null) {
            com.tordaza.external.volley.FileUtils.deleteRecursively(new File(dropped.filePath));
            new OnDemandSessionStore(context).deleteEventsForSession(dropped.sessionId);
        }
    }

    private void hook(Activity activity) {
        Window window = activity.getWindow();
        if (!(window.getCallback() instanceof UEWindowCallback)) {
            window.setCallback(new UEWindowCallback(activity, window.getCallback(), this));
        }
    }

    private void unhook(Activity activity) {
        Window window = activity.getWindow();
        if (window.getCallback() instanceof UEWindowCallback) {
            window.setCallback(((UEWindowCallback) window.getCallback()).original);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
        RecordingSession current = session;
        if (current != null) {
            if (current.launchTime == null) {
                current.launchTime = new AppLaunchTime("Cold", SystemClock.elapsedRealtime() - startedAt);
                saveSession(current);
            }
            hook(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        unhook(activity);
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
