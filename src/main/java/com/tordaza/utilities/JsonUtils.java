package com.tordaza.utilities;

import com.tordaza.external.gson.Gson;
import com.tordaza.external.gson.GsonBuilder;

public final class JsonUtils {
    public static final Gson gson = new GsonBuilder().create();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}
