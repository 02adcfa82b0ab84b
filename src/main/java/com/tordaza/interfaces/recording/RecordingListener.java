package com.tordaza.interfaces.recording;

public interface RecordingListener {
}
