package com.tordaza.models.recording;

import com.tordaza.networkmodels.eventcaptured.AppLaunchTime;
import com.tordaza.networkmodels.eventcaptured.ReviewUserData;
import com.tordaza.networkmodels.upload.DeviceInfo;

import java.util.HashMap;

// The session being recorded: its key (the frames folder, <filesDir>/TordaZa/<id>) and what finalization reads.
public final class RecordingSession {
    public String sessionId;
    public String filePath;
    // The config's capture type: "5" rule based, "2" crash or ANR only.
    public String type;
    public String appSessionId;
    public String parentAppSessionId;
    public String testPlanId;
    public String sessionTimeBase;
    public String crashLog;
    public String crashReference;
    public String crashType;
    public String anrType;
    public boolean crashed;
    public boolean anr;
    public boolean jumpedBack;
    public long startTime;
    public long endTime;
    public long linkIndex;
    public DeviceInfo device;
    public AppLaunchTime launchTime;
    public ReviewUserData reviewUserData;
    public HashMap<String, Object> userProperties;

    public RecordingSession(String sessionId, String type, String appSessionId, String parentAppSessionId) {
        this.sessionId = sessionId;
        this.filePath = sessionId;
        this.type = type;
        this.appSessionId = appSessionId;
        this.parentAppSessionId = parentAppSessionId;
        this.startTime = System.currentTimeMillis();
    }
}
