package com.tordaza.external.gson;

// The SDK's repackaged Gson strictness, handed on to Google's Gson.
public enum Strictness {
    LEGACY_STRICT, LENIENT, STRICT
}
