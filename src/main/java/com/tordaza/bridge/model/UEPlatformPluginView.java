package com.tordaza.bridge.model;

// What a hybrid plugin tells of one of its views.
public class UEPlatformPluginView {
}
