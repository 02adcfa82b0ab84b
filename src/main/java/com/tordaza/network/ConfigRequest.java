package com.tordaza.network;

import android.content.Context;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response;
import com.tordaza.database.OnDemandSessionStore;
import com.tordaza.networkmodels.upload.DeviceInfo;
import com.tordaza.utilities.ConsentStorage;
import com.tordaza.utilities.JsonUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigRequest extends StringRequest {
    public final Context context;
    public final OnDemandSessionStore database;
    public final String versionKey;
    public final UploadManager owner;


    public ConfigRequest(UploadManager reference, Response.Listener<String> responseListener, SubscriptionErrorListener errorListener, String versionKey, Context context, OnDemandSessionStore database) {
        super(Method.POST, UploadManager.endpoint("https://tordaza.online/mobile/config/api/v2/config"), responseListener, errorListener);
        this.owner = reference;
        this.versionKey = versionKey;
        this.context = context;
        this.database = database;
    }

    @Override
    public final byte[] getBody() {
        JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("versionKey", versionKey);
                jsonObject.put("appSessionId",ConsentStorage.getAppSessionId(context));

                // Add onDemandSessions data
                JSONObject onDemandSessions = new JSONObject();
                ArrayList sessions = database.getPendingSessions();
                JSONArray onDemandSessionsArray;

                if (!sessions.isEmpty()) {
                    String jsonSessions = JsonUtils.toJson(sessions);
                    onDemandSessionsArray = new JSONArray(jsonSessions);
                } else {
                    onDemandSessionsArray = new JSONArray();
                }
                onDemandSessions.put("onDemandSessions", onDemandSessionsArray);
                ArrayList discardedSessions = database.getDiscardedSessions();
                JSONArray discardedSessionsArray;

                if (!discardedSessions.isEmpty()) {
                    String jsonDSessions = JsonUtils.toJson(discardedSessions);
                    discardedSessionsArray = new JSONArray(jsonDSessions);
                } else {
                    discardedSessionsArray = new JSONArray();
                }
                onDemandSessions.put("discardedSessions", discardedSessionsArray);
                jsonObject.put("onDemandSessions", onDemandSessions);

    // Add userDevice data
                String jsonUserDevice = JsonUtils.toJson(new DeviceInfo().collect(context));
                JSONObject userDevice = new JSONObject(jsonUserDevice);
                userDevice.put("appPackage", context.getPackageName());
                jsonObject.put("userDevice", userDevice);

                return jsonObject.toString().getBytes(StandardCharsets.UTF_8);
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }

    }

    @Override
    public final String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public final HashMap getHeaders() {
        HashMap map = new HashMap();
        map.put("ue-vk", versionKey);
        return map;
    }

}
