package com.tordaza.external.gson;

import java.lang.reflect.Type;

// The SDK's repackaged Gson, handing on to Google's.
public final class Gson {
    private final com.google.gson.Gson gson;

    Gson(com.google.gson.Gson gson) {
        this.gson = gson;
    }

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public String toJson(Object object, Type type) {
        return gson.toJson(object, type);
    }

    public String toJson(Object object) {
        return gson.toJson(object);
    }
}
