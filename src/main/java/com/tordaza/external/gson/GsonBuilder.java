package com.tordaza.external.gson;

import com.tordaza.external.gson.annotations.SerializedName;

// The SDK's repackaged GsonBuilder on top of Google's Gson; field names come from the SDK's @SerializedName.
public final class GsonBuilder {
    // Escapes HTML characters when true (Gson's default).
    public boolean i = true;
    private final com.google.gson.GsonBuilder builder = new com.google.gson.GsonBuilder().setFieldNamingStrategy(field -> {
        SerializedName name = field.getAnnotation(SerializedName.class);
        return name != null ? name.value() : field.getName();
    });

    public GsonBuilder setStrictness(Strictness strictness) {
        builder.setStrictness(com.google.gson.Strictness.valueOf(strictness.name()));
        return this;
    }

    public Gson create() {
        if (!i) {
            builder.disableHtmlEscaping();
        }
        return new Gson(builder.create());
    }
}
