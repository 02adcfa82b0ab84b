package com.tordaza.models.ondemand;

public enum SessionType {
    NORMAL, CRASH, ANR
}
