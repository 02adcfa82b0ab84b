/*
 * Builds the upload payload for one finished recording. prepareSession loads the session's stored
 * API response times and events from OnDemandSessionStore, copies metadata from the
 * RecordingSession and the preferences into this object, and for some session types runs the app
 * config's advance rules to decide whether the session is kept or deleted. It then serializes the
 * object with the shared Gson and writes the JSON back to the store. matchesGeneralRules and
 * matchesBehaviourRule read the eventList, apiResponses and userProperties that prepareSession has
 * already filled, so they only give meaningful answers after that loading step. Rule outcomes are
 * written to ConsentStorage, which the no-argument constructor resets, and the class also
 * round-trips through a Parcel.
 */
package com.tordaza.networkmodels.eventcaptured;

import static com.tordaza.utilities.LogUtils.logger;
import static java.util.logging.Level.INFO;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.tordaza.database.OnDemandSessionStore;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.Strictness;
import com.google.gson.annotations.SerializedName;
import com.tordaza.external.volley.FileUtils;
import com.tordaza.models.recording.RecordingSession;
import com.tordaza.models.recording.enums.EventOrigin;
import com.tordaza.models.recording.enums.EventType;
import com.tordaza.models.recording.enums.RecordMode;
import com.tordaza.models.recording.enums.VideoQuality;
import com.tordaza.networkmodels.tasklist.AdvanceRules;
import com.tordaza.networkmodels.tasklist.AppConfig;
import com.tordaza.networkmodels.tasklist.rule.BehaviourRules;
import com.tordaza.networkmodels.tasklist.rule.FilterProps;
import com.tordaza.networkmodels.tasklist.rule.FilterRange;
import com.tordaza.networkmodels.tasklist.rule.GeneralRules;
import com.tordaza.networkmodels.upload.DeviceInfo;
import com.tordaza.networkmodels.upload.RecordingDetails;
import com.tordaza.utilities.AppContext;
import com.tordaza.utilities.ConsentStorage;
import com.tordaza.utilities.Constants;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * prepareSession never clears eventList or apiResponses, so a second call on the same instance
 * would append the same events and responses again. Use a fresh instance for each session.
 */
public final class RecordedSession implements Parcelable {

    /**
     * This is the only Gson used here to turn the whole object into JSON. Every field that is
     * neither static nor transient is emitted, including the unannotated rulesMatched under its
     * field name.
     */
    public static final Gson gson;

    static {
        // Lenient strictness lets this instance accept loosely formed JSON when it is used for
        // parsing.
        GsonBuilder builder = new GsonBuilder().setStrictness(Strictness.LENIENT);
        // Without this, Gson would write characters such as <, >, & and = in string values as
        // unicode escapes. Here they appear literally in the output.
        builder.disableHtmlEscaping();
        gson = builder.create();
    }

    public static final Creator<RecordedSession> CREATOR = new RecordedSessionCreator();

    /**
     * Holds only events with a non-null type, in the order the store returned them. The rule
     * matchers scan this list.
     */
    @SerializedName("eventList")
    private final List<RecordedEvent> eventList;

    /**
     * API response records for the session. prepareSession loads them before evaluating rules, and
     * the ue_api_res general rule matches on their ids and times.
     */
    @SerializedName("rtl")
    private final List<ApiResponse> apiResponses;

    /**
     * Copied from RecordingSession.crashed by prepareSession.
     */
    @SerializedName("hasExceptionOccurred")
    private boolean exceptionOccurred;

    @SerializedName("userDevice")
    private DeviceInfo userDevice;

    /**
     * "NA" unless the session carries a log, or an EXCEPTION event lets prepareSession derive a
     * file name.
     */
    @SerializedName("crashLog")
    private String crashLog;

    @SerializedName("cr")
    private String crashReference;

    /**
     * Taken from the session. When that is 0, prepareSession uses the database file's
     * last-modified time instead.
     */
    @SerializedName("set")
    private long sessionStartTime;

    @SerializedName("sst")
    private long sessionEndTime;

    /**
     * Timestamp of the first USER-origin event seen. Zero means no such event was found yet.
     */
    @SerializedName("tfi")
    private long firstUserEventTime;

    @SerializedName("lin")
    private int linkIndex;

    @SerializedName("asi")
    private String appSessionId;

    @SerializedName("crt")
    private String crashType;

    @SerializedName("anrt")
    private String anrType;

    @SerializedName("pAsi")
    private String parentAppSessionId;

    @SerializedName("tpId")
    private String testPlanId;

    @SerializedName("stb")
    private String sessionTimeBase;

    /**
     * Set to true once any loaded event has type ERROR. It is never reset within a call.
     */
    @SerializedName("isHELA")
    private boolean isHela;

    @SerializedName("wjb")
    private boolean wasJumpedBack;

    /**
     * Set to true once any loaded event has type DOUBLE_TAP.
     */
    @SerializedName("rageTap")
    private boolean hasRageTap;

    /**
     * The session's own properties if present, otherwise the ones held in ConsentStorage. The
     * ue_user_prop rule reads this map.
     */
    @SerializedName("userProperties")
    private HashMap<String, Object> userProperties;

    @SerializedName("sysAppLaunch")
    private AppLaunchTime systemAppLaunch;

    @SerializedName("revUserData")
    private ReviewUserData reviewUserData;

    /**
     * Ids of advance rules that are valid or that matched. prepareSession appends to this list and
     * stores it in ConsentStorage.
     */
    @SerializedName("validRuleIds")
    List<Integer> validRuleIds;

    /**
     * Ids of behaviour rules that passed. matchesBehaviourRule appends to this list as a side
     * effect.
     */
    @SerializedName("validBIds")
    List<Integer> validBehaviourIds;

    /**
     * Set to "v", "s" or "b" during rule evaluation, or left null when no rule matched.
     */
    @SerializedName("rulesAppliedOn")
    String rulesAppliedOn;

    /**
     * Written by the rule pass and also read inside it, where a true value changes how a failing
     * sessions rule is handled. It is not written to the Parcel, so an unparceled instance starts
     * at false.
     */
    public boolean rulesMatched = false;

    @SerializedName("recordingDetails")
    private RecordingDetails recordingDetails;

    /**
     * Filled from the nativeSti or flutterSti preference, depending on appPlatform.
     */
    @SerializedName("sti")
    private int sessionTimeoutInterval;

    /**
     * Defaults to true here and in the preference lookup.
     */
    @SerializedName("frameCapture")
    private boolean frameCaptureEnabled;

    @SerializedName("isOnDemand")
    private boolean onDemand;

    /**
     * Starts with empty lists and "NA" sentinels for the crash fields.
     */
    public RecordedSession() {
        this.eventList = new LinkedList<>();
        this.apiResponses = new LinkedList<>();
        this.exceptionOccurred = false;
        this.userDevice = null;
        // "NA" is the placeholder for absent text. writeToParcel substitutes the same value for
        // nulls.
        this.crashLog = "NA";
        this.crashReference = "NA";
        this.sessionStartTime = 0;
        this.sessionEndTime = 0;
        this.firstUserEventTime = 0;
        this.linkIndex = 0;
        this.appSessionId = "";
        this.crashType = "NA";
        this.anrType = "NA";
        this.isHela = false;
        this.wasJumpedBack = false;
        this.hasRageTap = false;
        this.systemAppLaunch = null;
        // validBehaviourIds and validRuleIds are mutable lists because the rule pass appends to
        // them.
        validBehaviourIds = new ArrayList<>();
        validRuleIds = new ArrayList<>();
        this.sessionTimeoutInterval = 0;
        this.frameCaptureEnabled = true;
        this.onDemand = false;
        // Each construction also resets the stored rule ids, behaviour ids and applied-on marker
        // in ConsentStorage. A new instance therefore wipes the previous session's rule outcome.
        // AppContext.getContext() must already be set when this runs.
        ConsentStorage.setValidRuleIds(AppContext.getContext(), null);
        ConsentStorage.setValidBehaviourIds(AppContext.getContext(), null);
        ConsentStorage.setRulesAppliedOn(AppContext.getContext(), null);
        reviewUserData = null;
    }

    /**
     * Returns the JSON written to the store, or null when recordingSession is null or when the
     * rules reject the session. On rejection, the recording directory and the session's entry in
     * the stored session map are deleted. The load order matters: responses, then user properties,
     * then events, then rules. This is because matchesGeneralRules reads apiResponses and
     * userProperties, and matchesBehaviourRule reads eventList.
     */
    public final String prepareSession(Context context, RecordingSession recordingSession) {
        String eventsJson;

        // A null session produces no side effects and a null result.
        if (recordingSession != null) {
            OnDemandSessionStore onDemandSessionStore = new OnDemandSessionStore(context);
            String sessionId = recordingSession.sessionId;

            ArrayList<ApiResponse> responseTimes = null;

            // Locking on the store class serializes this open/query/close sequence with any other
            // code that locks the same class object.
            synchronized (OnDemandSessionStore.class) {
                try {
                    onDemandSessionStore.openDatabase();
                    String[] columns = {"EVENT_JSON"};
                    String selection = "EVENT_SESSION_KEY=? AND IS_RESPONSE_TIME_EVENT=?";
                    // Only rows of this session flagged with "1" as response-time events are read
                    // here. Other event rows are fetched later through getEventsForSession.
                    String[] selectionArgs = {sessionId, "1"};
                    Cursor cursor = onDemandSessionStore.database.query("EVENT", columns, selection, selectionArgs, null, null, null);
                    if (cursor != null) {
                        // When the query returns no rows, responseTimes stays null, and nothing is
                        // added below.
                        if (cursor.moveToFirst()) {
                            responseTimes = new ArrayList<>();
                            do {
                                // Rows whose EVENT_JSON column cannot be found are skipped rather
                                // than failing the whole read.
                                int index = cursor.getColumnIndex("EVENT_JSON");
                                if (index != -1) {
                                    String json = cursor.getString(index);
                                    ApiResponse response = OnDemandSessionStore.gson.fromJson(json, ApiResponse.class);
                                    responseTimes.add(response);
                                }
                            } while (cursor.moveToNext());
                        }
                        cursor.close();
                    }
                } catch (Exception e) {
                    // Any failure while reading is printed and swallowed. The session then
                    // continues with whatever responses were collected before the error.
                    e.printStackTrace();
                } finally {
                    // The database is closed on every path through the try, including after an
                    // exception.
                    onDemandSessionStore.closeDatabase();
                }
            }

            if (responseTimes != null && !responseTimes.isEmpty()) {
                apiResponses.addAll(responseTimes);
            }
            // A non-null property map on the session wins, even if it is empty.
            HashMap<String, Object> userProps = recordingSession.userProperties;
            if (userProps != null) {
                this.userProperties = userProps;
            } else {
                this.userProperties = ConsentStorage.getUserProperties(context);
            }
            String sessionType = recordingSession.type;

            // Only sessions of type "5" or "2" that did not jump back go through rule evaluation.
            // All others just load their events in the else branch below.
            if (!recordingSession.jumpedBack && sessionType != null
                    && (sessionType.equals("5") || sessionType.equals("2"))) {

                List<RecordedEvent> events = onDemandSessionStore.getEventsForSession(recordingSession.sessionId);
                Context appContext = AppContext.context;
                AppConfig appConfig = ConsentStorage.getAppConfig(appContext);

                HashMap<String, RecordingSession> recordingSessions;
                // A type "2" session is kept only when it crashed or hit an ANR. Otherwise its
                // files and stored entry are removed and null is returned before any events are
                // added.
                if (recordingSession.type != null && recordingSession.type.equals("2") && !recordingSession.crashed && !recordingSession.anr) {
                    FileUtils.deleteRecursively(new File(recordingSession.filePath));
                    sessionId = recordingSession.sessionId;
                    recordingSessions = ConsentStorage.getRecordingSessions(appContext);
                    if (recordingSessions != null && !recordingSessions.isEmpty()) {
                        recordingSessions.remove(sessionId);
                        ConsentStorage.saveRecordingSessions(appContext, recordingSessions);
                    }
                    logger.log(INFO, "U for Crash/Anr condition did not match!");
                    return null;
                }

                // With no events, rule evaluation is skipped entirely, and the session is
                // serialized and kept.
                if (events != null && !events.isEmpty()) {
                    for (RecordedEvent event : events) {
                        // Null events and events without a type are left out, so the matchers
                        // never see them.
                        if (event != null && event.type != null) {
                            eventList.add(event);
                            if (!isHela && event.type == EventType.ERROR) {
                                isHela = true;
                            }
                            if (!hasRageTap && event.type == EventType.DOUBLE_TAP) {
                                hasRageTap = true;
                            }
                            // Only the first USER event counts. A timestamp of 0 leaves the field
                            // at 0, so a later user event can still fill it.
                            if (event.origin == EventOrigin.USER && firstUserEventTime == 0L) {
                                firstUserEventTime = event.timestamp;
                            }
                        }
                    }
                    sessionId = recordingSession.sessionId;
                    appContext = AppContext.context;
                    appConfig = ConsentStorage.getAppConfig(appContext);
                    ArrayList<Boolean> results = new ArrayList<>();
                    ArrayList<String> appliedTypes = new ArrayList<>();
                    boolean apiCheck = false;

                    // Control flow uses two labels. Breaking out of sessionRules keeps the session
                    // and goes on to serialization. Breaking out of ruleCheck, or finishing it
                    // without a match, reaches the deletion code below it.
                    sessionRules:
                    {
                        // Leaving this block normally means the rules did not match
                        ruleCheck:
                        {
                            if (appConfig != null) {
                                List<AdvanceRules> advanceRules = appConfig.getAdvanceRules();
                                // An empty rule list means no filtering, so the session is kept
                                // without touching the stored rule state.
                                if (advanceRules.isEmpty()) {
                                    break sessionRules;
                                }

                                // Results carry over to rules of other types
                                boolean generalMatch = false;
                                boolean behaviorCheck = false;

                                for (AdvanceRules rule : advanceRules) {

                                    // When set, only the behaviour rule with index 1 is evaluated.
                                    // Behaviour rules listed before it are skipped.
                                    boolean checkEntryPoint = rule.isCheckEntryPoint();

                                    // A rule already flagged valid counts as a match without
                                    // evaluating its conditions. It is classed as visits ("v")
                                    // when its type is visits or it is a funnel, otherwise as
                                    // sessions ("s").
                                    if (rule.isValid()) {
                                        validRuleIds.add(rule.getRuleId());
                                        results.add(true);

                                        if (rule.getRuleType().equalsIgnoreCase("visits") || rule.isFunnel()) {
                                            appliedTypes.add("v");  // Visits
                                            rulesAppliedOn = "v";
                                        } else {
                                            appliedTypes.add("s");  // Sessions
                                            rulesAppliedOn = "s";
                                        }
                                        continue;
                                    }

                                    // Funnel rules are handled here even when their type says
                                    // sessions, so the sessions branch below only sees funnel
                                    // rules through its isFunnel check when the type comparison
                                    // above did not catch them.
                                    if (rule.getRuleType().equalsIgnoreCase("visits") || rule.isFunnel()) {
                                        generalMatch = matchesGeneralRules(rule.getGeneralRules(), sessionId);
                                        List<BehaviourRules> behaviourRule = rule.getBehaviourRules();

                                        // A missing behaviour list counts as passing. An empty
                                        // list also passes, because behaviorCheck starts true and
                                        // the loop never runs.
                                        if (behaviourRule != null) {
                                            behaviorCheck = true;

                                            for (BehaviourRules bRule : behaviourRule) {
                                                // Once one behaviour rule fails, the rest are not
                                                // evaluated. Without an entry point this makes the
                                                // loop an AND that stops at the first failure, for
                                                // example [pass, fail, pass] gives false after the
                                                // second rule.
                                                if (!behaviorCheck) {
                                                    behaviorCheck = false;
                                                    break;
                                                }
                                                // With an entry point, rules whose index is not 1
                                                // are skipped. If no rule has index 1, behaviorCheck
                                                // stays true.
                                                if (checkEntryPoint) {
                                                    if (bRule.getIndex() == 1) {
                                                        behaviorCheck = matchesBehaviourRule(bRule);
                                                        break;
                                                    }
                                                } else {
                                                    behaviorCheck = matchesBehaviourRule(bRule);
                                                }
                                            }
                                        } else {
                                            behaviorCheck = true;
                                        }
                                        // A visits rule that fails records no id, but it still
                                        // adds false to results below.
                                        if (generalMatch && behaviorCheck) {
                                            appliedTypes.add("v");
                                            rulesAppliedOn = "v";
                                            validRuleIds.add(rule.getRuleId());
                                        }
                                    } else if (rule.getRuleType().equalsIgnoreCase("sessions")) {
                                        generalMatch = matchesGeneralRules(rule.getGeneralRules(), sessionId);
                                        List<BehaviourRules> behaviourRule = rule.getBehaviourRules();

                                        if (behaviourRule != null) {
                                            behaviorCheck = true;
                                            for (BehaviourRules bRule : behaviourRule) {
                                                if (!behaviorCheck) {
                                                    behaviorCheck = false;
                                                    break;
                                                }
                                                if (checkEntryPoint) {
                                                    if (bRule.getIndex() == 1) {
                                                        behaviorCheck = matchesBehaviourRule(bRule);
                                                        break;
                                                    }
                                                } else {
                                                    behaviorCheck = matchesBehaviourRule(bRule);
                                                }
                                            }
                                        } else {
                                            behaviorCheck = true;
                                        }

                                        if (generalMatch && behaviorCheck) {
                                            validRuleIds.add(rule.getRuleId());
                                            // A funnel rule reaching this branch is still classed
                                            // as visits.
                                            if (rule.isFunnel()) {
                                                appliedTypes.add("v");
                                                rulesAppliedOn = "v";
                                            } else {
                                                appliedTypes.add("s");
                                                rulesAppliedOn = "s";
                                            }
                                        } else {
                                            // On entry to this loop, rulesMatched still holds its
                                            // value from before the pass, false for a fresh
                                            // instance. So a failing sessions rule normally ends
                                            // evaluation and discards the session, without saving
                                            // any ids to ConsentStorage.
                                            if (!rulesMatched) {
                                                break ruleCheck;
                                            }
                                            // When rulesMatched was already true, a failing
                                            // sessions rule instead clears every id and type
                                            // collected so far and is then counted as passing.
                                            validBehaviourIds.clear();
                                            validRuleIds.clear();
                                            appliedTypes.clear();
                                            rulesMatched = false;
                                            generalMatch = true;
                                            behaviorCheck = true;
                                        }
                                    }

                                    // Valid rules never reach this line because of the continue
                                    // above. Each evaluated rule adds exactly one entry.
                                    results.add(generalMatch && behaviorCheck);
                                }
                            }

                            // Reached after the loop, and also when appConfig is null, in which
                            // case empty lists are stored.
                            ConsentStorage.setValidRuleIds(appContext, validRuleIds);
                            ConsentStorage.setValidBehaviourIds(appContext, validBehaviourIds);
                            // Having both kinds becomes "b". List.remove(Object) drops only the
                            // first "s" and first "v", so any further duplicates stay in
                            // appliedTypes.
                            if (appliedTypes.contains("s") && appliedTypes.contains("v")) {
                                appliedTypes.remove("s");
                                appliedTypes.remove("v");
                                appliedTypes.add("b");  // Both
                                rulesAppliedOn = "b";
                            }
                            // rulesAppliedOn is "b" when both kinds matched, otherwise the kind of
                            // the last matching rule, or null if none matched.
                            ConsentStorage.setRulesAppliedOn(appContext, rulesAppliedOn);

                            // apiCheck becomes true if any entry is true, while rulesMatched ends
                            // with the last entry. For example, results [true, false] keep the
                            // session but store rulesMatched as false.
                            for (Boolean result : results) {
                                if (result) {
                                    rulesMatched = true;
                                    apiCheck = true;
                                } else {
                                    rulesMatched = false;
                                }
                            }

                            ConsentStorage.setRulesMatched(appContext, rulesMatched);
                            // Any true result keeps the session. With no true result, for example
                            // when appConfig is null, control falls through to the deletion below.
                            if (apiCheck) {
                                break sessionRules;
                            }
                        }

                        // The rejected session's recording directory and its entry in the stored
                        // session map are removed before returning null, so nothing is serialized
                        // for it.
                        FileUtils.deleteRecursively(new File(recordingSession.filePath));
                        sessionId = recordingSession.sessionId;
                        recordingSessions = ConsentStorage.getRecordingSessions(appContext);
                        if (recordingSessions != null && !recordingSessions.isEmpty()) {
                            recordingSessions.remove(sessionId);
                            ConsentStorage.saveRecordingSessions(appContext, recordingSessions);
                        }
                        logger.log(INFO, "Multi Rule based R conditions did not match!");
                        return null;
                    }
                }
            } else {
                // Sessions that skip rule evaluation still filter and scan events the same way,
                // setting the ERROR, DOUBLE_TAP and first-user-event fields.
                List<RecordedEvent> events = onDemandSessionStore.getEventsForSession(recordingSession.sessionId);

                if (events != null && !events.isEmpty()) {
                    for (RecordedEvent event : events) {
                        if (event != null && event.type != null) {
                            eventList.add(event);
                            if (!isHela && event.type == EventType.ERROR) {
                                isHela = true;
                            }
                            if (!hasRageTap && event.type == EventType.DOUBLE_TAP) {
                                hasRageTap = true;
                            }
                            if (event.origin == EventOrigin.USER && firstUserEventTime == 0L) {
                                firstUserEventTime = event.timestamp;
                            }
                        }
                    }
                }
            }

            // Crash and ANR flags become the crash marker here. The ANR flag is only used later to
            // choose the storage key.
            exceptionOccurred = recordingSession.crashed;
            userDevice = recordingSession.device;

            // A session without device info gets a freshly collected one for the current device.
            if (userDevice == null) {
                userDevice = new DeviceInfo().collect(context);
            }

            String videoQuality = Constants.VALUE;
            SharedPreferences preferences = context.getSharedPreferences("RecordSettings", Context.MODE_PRIVATE);
            SharedPreferences sp = context.getSharedPreferences("TordaZa", Context.MODE_PRIVATE);
            // Stored level 1 or a missing value gives LOW, 2 gives MEDIUM, and any other number
            // gives HIGH. For example, 0 or 5 both map to HIGH.
            int qualityLevel = sp.getInt("videoQuality", 1);
            VideoQuality quality;
            if (qualityLevel == 1) {
                quality = VideoQuality.LOW;
            } else if (qualityLevel == 2) {
                quality = VideoQuality.MEDIUM;
            } else {
                quality = VideoQuality.HIGH;
            }
            String qualityName = quality.toString();
            SharedPreferences prefs = context.getSharedPreferences("RecordSettings", Context.MODE_PRIVATE);

            // The record mode is stored as an enum ordinal, defaulting to SCREEN_ONLY's ordinal.
            int modeIndex = prefs.getInt("record", RecordMode.SCREEN_ONLY.ordinal());
            RecordMode[] values = RecordMode.values();
            RecordMode recordMode;
            // An ordinal outside the enum's range, for example a negative value, falls back to
            // SCREEN_ONLY instead of throwing.
            if (modeIndex >= 0 && modeIndex < values.length) {
                recordMode = values[modeIndex];
            } else {
                recordMode = RecordMode.SCREEN_ONLY;
            }
            String recordModeName = recordMode.toString();

            // Only the resolved enums are kept in the payload.
            recordingDetails = new RecordingDetails(quality, recordMode);
            String appPlatform = context.getSharedPreferences("TordaZa", Context.MODE_PRIVATE).getString("appPlatform", "an");
            int timeoutInterval;
            // Platform "fr" reads flutterSti with default 0. Any other value, including the
            // default "an", reads nativeSti with default 200.
            if (appPlatform.equals("fr")) {
                timeoutInterval = context.getSharedPreferences("TordaZa", Context.MODE_PRIVATE).getInt("flutterSti", 0);
            } else {
                timeoutInterval = context.getSharedPreferences("TordaZa", Context.MODE_PRIVATE).getInt("nativeSti", 200);
            }
            // Store session timeout interval
            sessionTimeoutInterval = timeoutInterval;
            // Both flags are read at serialization time, so they reflect the current preferences
            // rather than the values when the session was recorded.
            frameCaptureEnabled = context.getSharedPreferences("TordaZa", Context.MODE_PRIVATE).getBoolean("isFrameCaptureEnabled", true);
            onDemand = context.getSharedPreferences("TordaZa", Context.MODE_PRIVATE).getBoolean("onDemand", false);

            // A session-supplied log name takes precedence over the derived name below.
            if (recordingSession.crashLog != null) {
                crashLog = recordingSession.crashLog;
            } else {
                crashLog = "NA";
            }

            if (eventList != null && !eventList.isEmpty()) {
                for (RecordedEvent event : eventList) {
                    // Without a supplied log, the first EXCEPTION event sets crashLog to the last
                    // path component of filePath plus ".log". For example, a filePath ending in
                    // "s12" gives "s12.log".
                    if (event.type == EventType.EXCEPTION && recordingSession.crashLog == null) {
                        File imageFile = new File(recordingSession.filePath);
                        crashLog = imageFile.getName() + ".log";
                        break;
                    }
                }
            }

            crashReference = recordingSession.crashReference;

            sessionStartTime = recordingSession.startTime;

            // File.lastModified returns 0 when the database file does not exist, so the start time
            // can stay 0.
            if (sessionStartTime == 0L) {
                File dbFile = context.getDatabasePath("UE_DB.db");
                logger.log(INFO, "db path ===== " + dbFile);
                sessionStartTime = dbFile.lastModified();
            }
            sessionEndTime = recordingSession.endTime;
            // The session's link index is cast to int for this field.
            linkIndex = (int) recordingSession.linkIndex;
            appSessionId = recordingSession.appSessionId;
            parentAppSessionId = recordingSession.parentAppSessionId;
            testPlanId = recordingSession.testPlanId;
            sessionTimeBase = recordingSession.sessionTimeBase;
            wasJumpedBack = recordingSession.jumpedBack;
            crashType = recordingSession.crashType;
            anrType = recordingSession.anrType;
            systemAppLaunch = recordingSession.launchTime;
            reviewUserData = recordingSession.reviewUserData;


            // The JSON includes every field set above, including the rule ids and rulesMatched.
            String sessionJson = gson.toJson(this, RecordedSession.class);

            // When on-demand mode is off, or it has been triggered, the JSON is inserted under the
            // plain session id. Otherwise it is upserted under a key chosen by the checks below.
            if (context.getSharedPreferences("TordaZa", Context.MODE_PRIVATE).getBoolean("onDemandTriggered", false) ||
                    !context.getSharedPreferences("TordaZa", Context.MODE_PRIVATE).getBoolean("onDemand", false)) {
                onDemandSessionStore.insertEventsJson(sessionJson, recordingSession.sessionId);
            } else if (recordingSession.anr) {
                onDemandSessionStore.upsertEventsJson(sessionJson, recordingSession.sessionId + "_ar");
            } else if (recordingSession.crashed) {
                onDemandSessionStore.upsertEventsJson(sessionJson, recordingSession.sessionId + "_cr");
            } else {
                onDemandSessionStore.upsertEventsJson(sessionJson, recordingSession.sessionId);
            }

            // The returned string is the same JSON that was written to the store.
            eventsJson = sessionJson;

        } else {
            eventsJson = null;
        }
        return eventsJson;
    }

    /**
     * Evaluates one behaviour rule against eventList and appends its id to validBehaviourIds when
     * it passes. Type "ue_event" checks event names and their data properties. Type "ue_screen"
     * checks screen names. Any other type passes, because both flags start true.
     */
    public final boolean matchesBehaviourRule(BehaviourRules behaviourRules) {
        String type = behaviourRules.getType();
        boolean checkForPrimaryEvent = type.equalsIgnoreCase("ue_event");
        boolean checkForPrimaryScreen = type.equalsIgnoreCase("ue_screen");
        boolean primaryEventConditionChecked = true;
        boolean primaryScreenConditionChecked = true;

        if (checkForPrimaryEvent) {
            // Only the first value of the primary list is used as the event name to look for.
            String primaryEventValue = behaviourRules.getFilterPrimaryList().get(0);
            String primaryEventOperator = behaviourRules.getFilterPrimaryOperation();
            List<FilterProps> filterProps = behaviourRules.getFilterProps();
            ArrayList<RecordedEvent> recordedEvents = new ArrayList<>();
            HashMap<String, Object> eventNames = new HashMap<>();
            // Event data maps are grouped by event target. The case-insensitive TreeMap makes
            // "Buy" and "buy" share one list.
            Map<String, List<HashMap<String, Object>>> properties = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

            if (eventList != null) {
                for (RecordedEvent event : eventList) {
                    ArrayList<Object> propList = new ArrayList<>();
                    // Add events to HashMap
                    if (event.type == EventType.SINGLE_TAP || event.type == EventType.EVENT || event.type == EventType.APP_LAUNCH) {
                        String keyVal = null;
                        // The name key prefers eventName, then target, then fallbackTarget. Empty
                        // strings in the first two are skipped, but an empty fallbackTarget is
                        // still used.
                        if (event.eventName != null && !event.eventName.isEmpty()) {
                            keyVal = event.eventName;
                        } else if (event.target != null && !event.target.isEmpty()) {
                            keyVal = event.target;
                        } else if (event.fallbackTarget != null) {
                            keyVal = event.fallbackTarget;
                        }
                        if ((keyVal != null && !eventNames.containsKey(keyVal))) {
                            eventNames.put(keyVal, keyVal);
                        }

                        // Data is grouped under the target even when the event's name key came
                        // from eventName, so property lookups below go through event.target.
                        if (event.target != null && event.eventData != null
                                && !event.eventData.isEmpty()) {
                            List<HashMap<String, Object>> values;
                            if (properties.containsKey(event.target)) {
                                values = properties.get(event.target);
                            } else {
                                values = new ArrayList<>();
                            }
                            values.add(event.eventData);
                            properties.put(event.target, values);

                        }
                        // recordedEvents holds every event of the three types, whether or not it
                        // had data.
                        recordedEvents.add(event);
                    }

                }
            }

            // Leaving the block early means the event condition failed
            primaryEventConditionChecked = false;
            eventCheck:
            {
                boolean isPrimaryEventNameMatched;
                boolean checkCondition;
                // Check against primary filters
                if (primaryEventValue != null) {
                    // With "is", a present name and no property filters is an immediate pass. A
                    // missing name is remembered, and with any non-empty filter list it fails at
                    // the first number, date or text filter that is checked.
                    if (primaryEventOperator.equals("is")) {
                        if (eventNames.containsKey(primaryEventValue)) {
                            if (filterProps == null || filterProps.isEmpty()) {
                                primaryEventConditionChecked = true;
                                break eventCheck;
                            }
                            isPrimaryEventNameMatched = true;
                        } else {
                            isPrimaryEventNameMatched = false;
                        }

                        // Property filters are applied once per EVENT-type event, each time
                        // against the data list of that event's target. Other types are skipped.
                        if (!recordedEvents.isEmpty()) {
                            for (RecordedEvent event : recordedEvents) {
                                if (event.type != EventType.EVENT || filterProps == null || filterProps.isEmpty()) {
                                    continue;
                                }

                                // An EVENT is present but no event carried data, so the condition
                                // fails.
                                if (properties.isEmpty()) {
                                    break eventCheck;
                                }

                                // The label lets the text branches move straight to the next
                                // property filter.
                                loop:
                                for (FilterProps prop : filterProps) {
                                    // The property's declared data type selects how values are
                                    // parsed and compared. Unknown data types are ignored.
                                    switch (prop.getFilterPropDataType()) {
                                        case "number": {
                                            // A name mismatch, or a failed comparison left by an
                                            // earlier filter, ends the check as a failure.
                                            if (!isPrimaryEventNameMatched) {
                                                break eventCheck;
                                            }

                                            // Only the first filter value is used, except that
                                            // "range" reads the first two as bounds.
                                            double filterValue = Double.parseDouble(prop.getFilterPropList().get(0));
                                            List<HashMap<String, Object>> numberValues = properties.get(event.target);
                                            if (numberValues != null) {
                                                for (HashMap<String, Object> mp : numberValues) {
                                                    double propertyValue;
                                                    try {
                                                        // Values that are not strings or do not parse as
                                                        // numbers are skipped rather than failing the rule.
                                                        propertyValue = Double.parseDouble((String) mp.get(prop.getFilterPropName()));
                                                    } catch (Exception e) {
                                                        continue;
                                                    }
                                                    // Each comparison overwrites
                                                    // isPrimaryEventNameMatched, so a failed comparison
                                                    // makes the next filter, or the next event, leave
                                                    // the block as a failure. An unknown operation
                                                    // leaves the flag as it was.
                                                    switch (prop.getFilterPropOperation()) {
                                                        case "eq":
                                                            isPrimaryEventNameMatched = propertyValue == filterValue;
                                                            break;
                                                        case "neq":
                                                            isPrimaryEventNameMatched = propertyValue != filterValue;
                                                            break;
                                                        case "gt":
                                                            isPrimaryEventNameMatched = propertyValue > filterValue;
                                                            break;
                                                        case "lt":
                                                            isPrimaryEventNameMatched = propertyValue < filterValue;
                                                            break;
                                                        case "ge":
                                                            isPrimaryEventNameMatched = propertyValue >= filterValue;
                                                            break;
                                                        case "le":
                                                            isPrimaryEventNameMatched = propertyValue <= filterValue;
                                                            break;
                                                        // Range bounds are inclusive. For example, a value
                                                        // of 10 with bounds "5" and "10" matches.
                                                        case "range":
                                                            double range1 = Double.parseDouble(prop.getFilterPropList().get(0));
                                                            double range2 = Double.parseDouble(prop.getFilterPropList().get(1));
                                                            isPrimaryEventNameMatched = propertyValue >= range1 && propertyValue <= range2;
                                                            break;
                                                    }
                                                    // The first data map that satisfies the comparison
                                                    // stops the scan for this filter.
                                                    if (isPrimaryEventNameMatched) {
                                                        break;
                                                    }
                                                }
                                            }

                                            break;
                                        }
                                        case "date": {
                                            if (!isPrimaryEventNameMatched) {
                                                break eventCheck;
                                            }

                                            long filterDate = FileUtils.parseDate(prop.getFilterPropList().get(0)).getTime();
                                            List<HashMap<String, Object>> values = properties.get(event.target);
                                            if (values != null) {
                                                for (HashMap<String, Object> mp : values) {
                                                    String dateString;
                                                    // Only string values made of four digits, slash, two
                                                    // digits, slash, two digits are compared. Other
                                                    // values are skipped.
                                                    if ((dateString = (String) mp.get(prop.getFilterPropName())) != null
                                                            && dateString.matches("(([0-9]{4})/[0-9]{2})/([0-9]{2})")) {
                                                        // Both sides go through FileUtils.parseDate and are
                                                        // compared as epoch milliseconds.
                                                        long propertyDate = FileUtils.parseDate(dateString).getTime();
                                                        switch (prop.getFilterPropOperation()) {
                                                            case "eq":
                                                                isPrimaryEventNameMatched = propertyDate == filterDate;
                                                                break;
                                                            case "neq":
                                                                isPrimaryEventNameMatched = propertyDate != filterDate;
                                                                break;
                                                            case "gt":
                                                                isPrimaryEventNameMatched = propertyDate > filterDate;
                                                                break;
                                                            case "lt":
                                                                isPrimaryEventNameMatched = propertyDate < filterDate;
                                                                break;
                                                            case "ge":
                                                                isPrimaryEventNameMatched = propertyDate >= filterDate;
                                                                break;
                                                            case "le":
                                                                isPrimaryEventNameMatched = propertyDate <= filterDate;
                                                                break;
                                                            case "range":
                                                                long localRangeStart = FileUtils.parseDate(prop.getFilterPropList().get(0)).getTime();
                                                                long localRangeEnd = FileUtils.parseDate(prop.getFilterPropList().get(1)).getTime();
                                                                isPrimaryEventNameMatched = propertyDate >= localRangeStart && propertyDate <= localRangeEnd;
                                                                break;
                                                        }
                                                        if (isPrimaryEventNameMatched) {
                                                            break;
                                                        }
                                                    }
                                                }
                                            }

                                            break;
                                        }
                                        case "text": {
                                            // Text operations are selected before the name check.
                                            // An unknown operation moves to the next filter
                                            // without failing.
                                            switch (prop.getFilterPropOperation()) {
                                                case "is":
                                                    if (!isPrimaryEventNameMatched) {
                                                        break eventCheck;
                                                    }
                                                    // Each listed string is tried against every data map
                                                    // of the target. A target without data leaves the
                                                    // flag unchanged.
                                                    for (String str : prop.getFilterPropList()) {
                                                        List<HashMap<String, Object>> values1 = properties.get(event.target);
                                                        if (values1 == null) {
                                                            break;
                                                        }
                                                        for (HashMap<String, Object> mp : values1) {
                                                            if (str != null
                                                                    && mp.containsKey(prop.getFilterPropName())
                                                                    && str.equals(String.valueOf(mp.get(prop.getFilterPropName())))) {
                                                                isPrimaryEventNameMatched = true;
                                                                // A map whose property equals one of the listed
                                                                // strings, compared through String.valueOf, marks a
                                                                // match and moves to the next filter.
                                                                continue loop;
                                                            }
                                                            // A non-matching map clears the flag, so when no map
                                                            // matches any listed string, the filter fails.
                                                            isPrimaryEventNameMatched = false;
                                                        }
                                                    }
                                                    continue loop;
                                                case "like":
                                                    if (!isPrimaryEventNameMatched) {
                                                        break eventCheck;
                                                    }
                                                    for (String str : prop.getFilterPropList()) {
                                                        List<HashMap<String, Object>> values1 = properties.get(event.target);
                                                        if (values1 == null) {
                                                            break;
                                                        }
                                                        for (HashMap<String, Object> mp : values1) {
                                                            if (str != null
                                                                    && mp.containsKey(prop.getFilterPropName())) {
                                                                Object value1 = mp.get(prop.getFilterPropName());
                                                                // Matching is a case-insensitive substring test. For
                                                                // example, "Premium Plan" contains "plan".
                                                                if (value1.toString().toLowerCase().contains(str.toLowerCase())) {
                                                                    isPrimaryEventNameMatched = true;
                                                                    continue;
                                                                }
                                                            }
                                                            // The first map without the property or without the
                                                            // substring fails the filter and moves to the next
                                                            // one. So every map for the target must match for
                                                            // the filter to pass.
                                                            isPrimaryEventNameMatched = false;
                                                            continue loop;
                                                        }
                                                    }
                                                    continue loop;
                                                case "isnot":
                                                    if (!isPrimaryEventNameMatched) {
                                                        break eventCheck;
                                                    }
                                                    for (String str : prop.getFilterPropList()) {
                                                        List<HashMap<String, Object>> values1 = properties.get(event.target);
                                                        if (values1 == null) {
                                                            break;
                                                        }
                                                        for (HashMap<String, Object> mp : values1) {
                                                            // For "isnot", a map passes when it has the property
                                                            // and its value differs from the listed string. A
                                                            // map without the property fails the filter.
                                                            if (str != null
                                                                    && mp.containsKey(prop.getFilterPropName())
                                                                    && !str.equals(String.valueOf(mp.get(prop.getFilterPropName())))) {
                                                                isPrimaryEventNameMatched = true;
                                                                continue;
                                                            }
                                                            isPrimaryEventNameMatched = false;
                                                            continue loop;
                                                        }
                                                    }
                                                    continue loop;
                                                default:
                                                    continue loop;
                                            }
                                        }
                                        default:
                                            break;
                                    }
                                }

                            }
                        }
                        // Reached for "is" after all filters, so the outcome is whatever
                        // isPrimaryEventNameMatched ended as.
                        checkCondition = true;
                    } else if (primaryEventOperator.equals("isnot")) {
                        // "isnot" passes only when no collected event produced that name key,
                        // regardless of property filters.
                        checkCondition = !eventNames.containsKey(primaryEventValue);
                        isPrimaryEventNameMatched = true;
                    } else {
                        // Any other operator passes without checking.
                        isPrimaryEventNameMatched = true;
                        checkCondition = true;
                    }
                } else {
                    // A null first primary value passes without checking.
                    isPrimaryEventNameMatched = true;
                    checkCondition = true;
                }
                primaryEventConditionChecked = isPrimaryEventNameMatched && checkCondition;
            }
        } else if (checkForPrimaryScreen) {
            List<String> values = behaviourRules.getFilterPrimaryList();
            String stringOp = behaviourRules.getFilterPrimaryOperation();

            // All events contribute their screen names here, whatever their type. An event without
            // a screen name adds a null key.
            HashMap<String, Object> screenNames = new HashMap<>();
            if (eventList != null) {
                for (RecordedEvent event : eventList) {
                    // Add events to HashMap
                    String keyVal = event.screenName;
                    if (!screenNames.containsKey(keyVal)) {
                        screenNames.put(keyVal, keyVal);
                    }
                }
            }
            boolean match = true;
            // Check against primary filters; the last listed screen decides
            if (values != null && !values.isEmpty()) {
                // Operators other than "is" and "isnot" leave match true. So does a null or empty
                // value list.
                if (stringOp.equals("is")) {
                    for (String val : values) {
                        match = val != null && screenNames.containsKey(val);
                    }
                } else if (stringOp.equals("isnot")) {
                    for (String val : values) {
                        match = val != null && !screenNames.containsKey(val);
                    }
                }
            }

            primaryScreenConditionChecked = match;
        }

        // A passing rule's id is recorded even when the caller only wanted the answer, so repeated
        // calls can add the same id more than once.
        if (primaryEventConditionChecked && primaryScreenConditionChecked) {
            validBehaviourIds.add(behaviourRules.getBehaviourId());
        }
        return primaryEventConditionChecked && primaryScreenConditionChecked;
    }

    /**
     * ANDs the outcomes of all general rules. Each rule type is evaluated on its own and collected
     * into its own list. A null or empty rule list, and rules of unknown type, contribute nothing,
     * so they count as passing. sessionId is used to look up the stored RecordingSession for the
     * launch-time and crash/ANR rules.
     */
    public final boolean matchesGeneralRules(List<GeneralRules> generalRule, String sessionId) {

        ArrayList<Object> generalRulesResult = new ArrayList<>();
        ArrayList<Object> generalRulesResultProp = new ArrayList<>();
        ArrayList<Object> generalRulesResultApi = new ArrayList<>();
        ArrayList<Object> generalRulesResultLaunch = new ArrayList<>();
        ArrayList<Object> generalRulesResultCrashAnr = new ArrayList<>();
        // Preferences and stored sessions are read through the global application context, not a
        // passed-in context.
        Context context = AppContext.context;
        boolean checkCondition;

        if (generalRule != null) {
            for (GeneralRules rules : generalRule) {

                // The user id comes from the userDeviceIdOnMainProcess preference, falling back to
                // the device id held in ConsentStorage.
                if (rules.getType().equalsIgnoreCase("ue_user_id")) {
                    List<String> primaryIdValues = rules.getFilterPrimaryList();
                    String currOperator = rules.getFilterPrimaryOperation();
                    SharedPreferences sp = context.getSharedPreferences("TordaZa", Context.MODE_PRIVATE);
                    String userId = sp.getString("userDeviceIdOnMainProcess", null);
                    if (userId == null) {
                        userId = ConsentStorage.getDeviceId(context);
                    }
                    boolean primaryIdConst = true;
                    boolean secondPrimaryIdConst = true;

                    // An empty value list, a missing user id, or an operator other than "is" or
                    // "isnot" leaves both flags true, so the rule passes.
                    if (primaryIdValues != null && !primaryIdValues.isEmpty()) {
                        if (userId != null) {

                            // "is" passes when any listed value equals the user id. For example,
                            // ["a","b"] with user "b" fails on "a", then passes on "b" and stops.
                            if (currOperator.equals("is")) {
                                secondPrimaryIdConst = true;
                                for (String val : primaryIdValues) {

                                    if (val != null && val.equals(userId)) {
                                        primaryIdConst = true;

                                        break;
                                    } else {
                                        primaryIdConst = false;
                                    }
                                }

                            } else if (currOperator.equals("isnot")) {
                                // "isnot" passes only when every listed value is non-null and
                                // differs from the user id. A null entry fails the rule.
                                primaryIdConst = true;
                                for (String val : primaryIdValues) {
                                    if (val != null && !val.equals(userId)) {
                                        secondPrimaryIdConst = true;
                                    } else {
                                        secondPrimaryIdConst = false;
                                        break;
                                    }
                                }

                            }
                        }
                    }

                    checkCondition = primaryIdConst && secondPrimaryIdConst;

                    generalRulesResult.add(checkCondition);
                    continue;
                }

                if (rules.getType().equalsIgnoreCase("ue_user_prop")) {
                    // Only the first filter property of the rule is used.
                    FilterProps userFilterProps = rules.getFilterProps()[0];
                    // Missing or empty user properties, or a missing value for the named property,
                    // fail the rule.
                    if (userProperties != null && !userProperties.isEmpty()) {
                        Object rawValue = userProperties.get(userFilterProps.getFilterPropName());
                        if (rawValue != null) {
                            checkCondition = true;
                            // An unknown data type leaves checkCondition true.
                            switch (userFilterProps.getFilterPropDataType()) {
                                case "date": {
                                    // Both the filter's first value and the stored property go
                                    // through FileUtils.parseDate and are compared as epoch
                                    // milliseconds. An unknown operation leaves the result true.
                                    long localLonMainDate = FileUtils.parseDate(userFilterProps.getFilterPropList().get(0)).getTime();
                                    long lonReceivedDate = 0;
                                    if (userProperties.containsKey(userFilterProps.getFilterPropName())) {
                                        lonReceivedDate = FileUtils.parseDate(rawValue.toString()).getTime();
                                    }

                                    switch (userFilterProps.getFilterPropOperation()) {
                                        case "eq":
                                            checkCondition = lonReceivedDate == localLonMainDate;
                                            break;
                                        case "neq":
                                            checkCondition = lonReceivedDate != localLonMainDate;
                                            break;
                                        case "lt":
                                            checkCondition = lonReceivedDate < localLonMainDate;
                                            break;
                                        case "gt":
                                            checkCondition = lonReceivedDate > localLonMainDate;
                                            break;
                                        case "ge":
                                            checkCondition = lonReceivedDate >= localLonMainDate;
                                            break;
                                        case "le":
                                            checkCondition = lonReceivedDate <= localLonMainDate;
                                            break;
                                        case "range":
                                            long localRangeStart = FileUtils.parseDate(userFilterProps.getFilterPropList().get(0)).getTime();
                                            long localRangeEnd = FileUtils.parseDate(userFilterProps.getFilterPropList().get(1)).getTime();
                                            checkCondition = lonReceivedDate >= localRangeStart && lonReceivedDate <= localRangeEnd;
                                            break;
                                    }
                                    break;
                                }
                                case "number": {

                                    double userPropertyValue = 0;
                                    // The filter's first value is the comparison target. "range"
                                    // uses the first two values as inclusive bounds, for example 3
                                    // passes with bounds "1" and "3".
                                    double localUserProperty = Double.parseDouble(userFilterProps.getFilterPropList().get(0));
                                    if (userProperties.containsKey(userFilterProps.getFilterPropName())) {
                                        userPropertyValue = Double.parseDouble(rawValue.toString());
                                    }
                                    switch (userFilterProps.getFilterPropOperation()) {
                                        case "eq":
                                            checkCondition = userPropertyValue == localUserProperty;
                                            break;
                                        case "neq":
                                            checkCondition = userPropertyValue != localUserProperty;
                                            break;
                                        case "lt":
                                            checkCondition = userPropertyValue < localUserProperty;
                                            break;
                                        case "gt":
                                            checkCondition = userPropertyValue > localUserProperty;
                                            break;
                                        case "ge":
                                            checkCondition = userPropertyValue >= localUserProperty;
                                            break;
                                        case "le":
                                            checkCondition = userPropertyValue <= localUserProperty;
                                            break;
                                        case "range":
                                            double range1 = Double.parseDouble(userFilterProps.getFilterPropList().get(0));
                                            double range2 = Double.parseDouble(userFilterProps.getFilterPropList().get(1));
                                            checkCondition = userPropertyValue >= range1 && userPropertyValue <= range2;
                                            break;
                                    }
                                    break;
                                }
                                case "text":
                                    // "is" passes when any listed string equals the property's
                                    // string form. An empty list leaves it true.
                                    if (userFilterProps.getFilterPropOperation().equals("is")) {
                                        checkCondition = true;
                                        for (String str : userFilterProps.getFilterPropList()) {
                                            if (str != null && str.equals(rawValue.toString())) {
                                                checkCondition = true;
                                                break;
                                            } else {
                                                checkCondition = false;
                                            }

                                        }

                                    } else if (userFilterProps.getFilterPropOperation().equals("isnot")) {
                                        // "isnot" passes only when every listed string is non-null
                                        // and differs from the property's string form.
                                        checkCondition = true;
                                        for (String str : userFilterProps.getFilterPropList()) {
                                            if (str != null && !str.equals(rawValue.toString())) {
                                                checkCondition = true;
                                            } else {
                                                checkCondition = false;
                                                break;
                                            }
                                        }
                                    }
                                    break;
                            }
                        } else {
                            checkCondition = false;
                        }
                    } else {
                        checkCondition = false;
                    }
                    generalRulesResultProp.add(checkCondition);
                    continue;
                }

                // Matches recorded API responses by id, then optionally by response time. A later
                // response with the same id replaces the earlier time.
                if (rules.getType().equalsIgnoreCase("ue_api_res")) {

                    List<String> rulesFilterValues = rules.getFilterPrimaryList();
                    FilterRange filterRange = rules.getFilterRange();
                    HashMap<String, Object> apiNames = new HashMap<>();
                    HashMap<String, Integer> apiProps = new HashMap<>();

                    if (apiResponses != null && !apiResponses.isEmpty()) {
                        for (ApiResponse response : apiResponses) {
                            String id = response.getId();
                            apiNames.put(id, id);
                            apiProps.put(id, response.getTime());
                        }

                    }
                    boolean generalRuleConditionCheck;

                    // No listed ids means the rule passes. Listed ids with no recorded responses
                    // mean it fails.
                    if (rulesFilterValues != null && !rulesFilterValues.isEmpty()) {
                        if (apiResponses != null && !apiResponses.isEmpty()) {
                            generalRuleConditionCheck = true;
                            // The name check passes as soon as any listed id was recorded.
                            for (String value : rulesFilterValues) {
                                if (value != null && apiNames.containsKey(value)) {
                                    generalRuleConditionCheck = true;
                                } else {
                                    generalRuleConditionCheck = false;
                                }
                                if (generalRuleConditionCheck) {
                                    break;
                                }
                            }
                            // The last checked response time decides
                            for (String value : rulesFilterValues) {

                                // Ids without a recorded time are skipped. A stored time of 0 also
                                // skips the comparison, keeping the name-check result.
                                if (filterRange != null && apiProps.containsKey(value)) {
                                    long responseValueStartLong = apiProps.get(value);
                                    // The filter's first value is scaled by 1000 before comparing.
                                    // For example, "2" becomes 2000, so a response time of 2500
                                    // passes "gt".
                                    long mainRuleProperty = Long.parseLong(filterRange.getFilterPropOne());
                                    mainRuleProperty *= 1000;
                                    if (responseValueStartLong != 0) {
                                        // Operations other than those listed, including "neq",
                                        // keep the previous result.
                                        switch (filterRange.getFilterPropOperation()) {
                                            case "eq":
                                                generalRuleConditionCheck = responseValueStartLong == mainRuleProperty;
                                                break;
                                            case "lt":
                                                generalRuleConditionCheck = responseValueStartLong < mainRuleProperty;
                                                break;
                                            case "gt":
                                                generalRuleConditionCheck = responseValueStartLong > mainRuleProperty;
                                                break;
                                            case "ge":
                                                generalRuleConditionCheck = responseValueStartLong >= mainRuleProperty;
                                                break;
                                            case "le":
                                                generalRuleConditionCheck = responseValueStartLong <= mainRuleProperty;
                                                break;
                                            case "range":
                                                // Range bounds are parsed as ints and scaled by
                                                // 1000L in long arithmetic. For example, "1" and "3"
                                                // give an inclusive range of 1000 to 3000.
                                                long conditionFirst = Integer.parseInt(filterRange.getFilterPropOne()) * 1000L;
                                                long conditionLast = Integer.parseInt(filterRange.getFilterPropTwo()) * 1000L;
                                                generalRuleConditionCheck = responseValueStartLong >= conditionFirst &&
                                                        responseValueStartLong <= conditionLast;
                                                break;
                                        }
                                    }
                                }
                            }
                        } else {
                            generalRuleConditionCheck = false;
                        }
                    } else {
                        generalRuleConditionCheck = true;
                    }
                    checkCondition = generalRuleConditionCheck;
                    generalRulesResultApi.add(checkCondition);
                    continue;
                }

                // Compares the stored launch type and duration of this session. The filter's first
                // primary value names the launch type, and a null value passes the rule.
                if (rules.getType().equalsIgnoreCase("ue_app_launch_time")) {
                    String stringVal = rules.getFilterPrimaryList().get(0);
                    FilterRange filterRange = rules.getFilterRange();
                    if (stringVal != null) {
                        HashMap<String, RecordingSession> recordingSessions = ConsentStorage.getRecordingSessions(AppContext.context);
                        RecordingSession session;
                        if (recordingSessions == null) {
                            session = null;
                        } else {
                            session = recordingSessions.get(sessionId);
                            Objects.toString(session);
                        }

                        // A session missing from the stored map, or one without launch data, fails
                        // the rule.
                        if (session != null) {
                            AppLaunchTime launchTime = session.launchTime;

                            if (launchTime != null) {
                                // The type matches when it equals the requested one ignoring case,
                                // or when the request is "Hot & Cold" or "All".
                                if (launchTime.getLaunchType().equalsIgnoreCase(stringVal) || stringVal.equalsIgnoreCase("Hot & Cold") || stringVal.equalsIgnoreCase("All")) {
                                    checkCondition = true;
                                } else {
                                    checkCondition = false;
                                }

                                // Duration filters only apply after a type match. Otherwise the
                                // false result above stands.
                                if (filterRange != null && (launchTime.getLaunchType().equalsIgnoreCase(stringVal) || stringVal.equalsIgnoreCase("Hot & Cold") || stringVal.equalsIgnoreCase("All"))) {
                                    long launchTimeDuration = launchTime.getDuration();
                                    double durationDouble = Double.parseDouble(filterRange.getFilterPropOne());
                                    // The filter value is scaled by 1000 through a double, so
                                    // fractional values work. For example, "1.5" becomes 1500.
                                    long localDuration = (long) (durationDouble * 1000);
                                    double secondDurationDouble;
                                    long localSecondDuration;
                                    // A duration of 0 skips the comparison and keeps the
                                    // type-match result. So do operations not listed, such as
                                    // "neq".
                                    if (launchTimeDuration != 0) {
                                        switch (filterRange.getFilterPropOperation()) {
                                            case "eq":
                                                checkCondition = launchTimeDuration == localDuration;
                                                break;

                                            case "lt":
                                                checkCondition = launchTimeDuration < localDuration;
                                                break;

                                            case "gt":
                                                checkCondition = launchTimeDuration > localDuration;
                                                break;

                                            case "ge":
                                                checkCondition = launchTimeDuration >= localDuration;
                                                break;

                                            case "le":
                                                checkCondition = launchTimeDuration <= localDuration;
                                                break;

                                            case "range":
                                                localDuration = (long) (Double.parseDouble(filterRange.getFilterPropOne()) * 1000);
                                                secondDurationDouble = Double.parseDouble(filterRange.getFilterPropTwo());
                                                localSecondDuration = (long) (secondDurationDouble * 1000);
                                                checkCondition = launchTimeDuration >= localDuration && launchTimeDuration <= localSecondDuration;
                                                break;
                                        }
                                    }
                                }
                            } else {
                                checkCondition = false;
                            }
                        } else {
                            checkCondition = false;
                        }
                    } else {
                        checkCondition = true;
                    }
                    generalRulesResultLaunch.add(checkCondition);
                    continue;
                }

                if (rules.getType().equalsIgnoreCase("ue_crash_anr")) {

                    // Only "exists" is supported, and it passes when the stored session crashed or
                    // hit an ANR. Any other operation fails the rule.
                    if (rules.getFilterPrimaryOperation().equalsIgnoreCase("exists")) {
                        HashMap<String, RecordingSession> recordingSessions = ConsentStorage.getRecordingSessions(AppContext.context);
                        RecordingSession session = null;
                        if (recordingSessions != null) {
                            session = recordingSessions.get(sessionId);
                            Objects.toString(session);
                        }
                        if (((session != null && session.crashed) || (session != null && session.anr))) {
                            checkCondition = true;
                        } else {
                            checkCondition = false;
                        }
                    } else {
                        checkCondition = false;
                    }
                    generalRulesResultCrashAnr.add(checkCondition);
                }
            }
            // Merging all lists and ANDing them means a single false anywhere fails the whole set.
            // The order of the lists does not affect the result.
            boolean finalResult = true;
            generalRulesResult.addAll(generalRulesResultProp);
            generalRulesResult.addAll(generalRulesResultApi);
            generalRulesResult.addAll(generalRulesResultLaunch);
            generalRulesResult.addAll(generalRulesResultCrashAnr);
            for (Object obj : generalRulesResult) {
                finalResult = (boolean) obj && finalResult;
            }
            return finalResult;

        }
        // A null rule list counts as a pass.
        return true;
    }


    @Override
    public int describeContents() {
        // Zero means the parcel contains no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(eventList);
        dest.writeTypedList(apiResponses);
        // Booleans are written as single bytes, 1 for true and 0 for false.
        dest.writeByte((byte) (exceptionOccurred ? 1 : 0));
        dest.writeByte((byte) (isHela ? 1 : 0));
        dest.writeByte((byte) (wasJumpedBack ? 1 : 0));
        dest.writeByte((byte) (hasRageTap ? 1 : 0));
        dest.writeParcelable(userDevice, flags);
        dest.writeParcelable(recordingDetails, flags);
        // Null crash text is written as "NA", so after unparceling these fields are never null.
        // appSessionId and the other strings below are written as they are.
        dest.writeString(crashLog != null ? crashLog : "NA");
        dest.writeString(crashReference != null ? crashReference : "NA");
        dest.writeLong(sessionStartTime);
        dest.writeLong(sessionEndTime);
        dest.writeLong(firstUserEventTime);
        dest.writeInt(linkIndex);
        dest.writeString(appSessionId);
        dest.writeString(parentAppSessionId);
        dest.writeString(testPlanId);
        dest.writeString(sessionTimeBase);
        dest.writeString(crashType != null ? crashType : "NA");
        dest.writeString(anrType != null ? anrType : "NA");
        // The map goes through writeMap, so its values must be types a Parcel can write.
        dest.writeMap(userProperties);
        dest.writeParcelable(systemAppLaunch, flags);
        dest.writeParcelable(reviewUserData, flags);
        // Both id lists go through writeList and come back as ArrayLists read with the Integer
        // class loader.
        dest.writeList(validRuleIds);
        dest.writeList(validBehaviourIds);
        dest.writeString(rulesAppliedOn);
        dest.writeInt(sessionTimeoutInterval);
        dest.writeByte((byte) (frameCaptureEnabled ? 1 : 0));
        // rulesMatched is not written, so the receiving side always sees its default false.
        dest.writeByte((byte) (onDemand ? 1 : 0));
    }

    /**
     * Rebuilds an instance from writeToParcel's layout. Unlike the no-argument constructor, it
     * leaves the stored rule state in ConsentStorage untouched.
     */
    public RecordedSession(Parcel in) {
        // After unparceling, the lists are ArrayLists rather than the LinkedLists that the other
        // constructor creates.
        this.eventList = in.createTypedArrayList(RecordedEvent.CREATOR);
        this.apiResponses = in.createTypedArrayList(ApiResponse.CREATOR);
        // Any byte other than 1 reads back as false.
        this.exceptionOccurred = in.readByte() == 1;
        this.isHela = in.readByte() == 1;
        this.wasJumpedBack = in.readByte() == 1;
        this.hasRageTap = in.readByte() == 1;
        this.userDevice = in.readParcelable(DeviceInfo.class.getClassLoader());
        this.recordingDetails = in.readParcelable(RecordingDetails.class.getClassLoader());
        this.crashLog = in.readString();
        this.crashReference = in.readString();
        this.sessionStartTime = in.readLong();
        this.sessionEndTime = in.readLong();
        this.firstUserEventTime = in.readLong();
        this.linkIndex = in.readInt();
        this.appSessionId = in.readString();
        this.parentAppSessionId = in.readString();
        this.testPlanId = in.readString();
        this.sessionTimeBase = in.readString();
        this.crashType = in.readString();
        this.anrType = in.readString();
        // The map is read with a generic class loader, so values come back as whatever types the
        // Parcel can restore with it.
        this.userProperties = in.readHashMap(HashMap.class.getClassLoader());
        this.systemAppLaunch = in.readParcelable(AppLaunchTime.class.getClassLoader());
        this.reviewUserData = in.readParcelable(ReviewUserData.class.getClassLoader());
        validRuleIds = in.readArrayList(Integer.class.getClassLoader());
        validBehaviourIds = in.readArrayList(Integer.class.getClassLoader());
        this.rulesAppliedOn = in.readString();
        this.sessionTimeoutInterval = in.readInt();
        this.frameCaptureEnabled = in.readByte() == 1 ? true : false;
        this.onDemand = in.readByte() == 1 ? true : false;
    }
}
