// Stand-in for @intercom/intercom-react-native's IntercomModule (served only on npm; Intercom's service is not rebuilt): it keeps the keys it was started with and the pushes handed to it.
package com.intercom.reactnative;

import android.app.Application;
import androidx.annotation.Nullable;
import com.google.firebase.messaging.RemoteMessage;
import java.util.ArrayList;
import java.util.List;

public class IntercomModule {
  private static @Nullable String sApiKey;
  private static @Nullable String sAppId;
  private static final List<RemoteMessage> sHandledPushes = new ArrayList<>();

  public static void initialize(Application application, String apiKey, String appId) {
    sApiKey = apiKey;
    sAppId = appId;
  }

  public static boolean isIntercomPush(RemoteMessage remoteMessage) {
    return "intercom_sdk".equals(remoteMessage.getData().get("receiver"));
  }

  public static void handleRemotePushMessage(Application application, RemoteMessage remoteMessage) {
    sHandledPushes.add(remoteMessage);
  }

  public static @Nullable String getApiKey() {
    return sApiKey;
  }

  public static @Nullable String getAppId() {
    return sAppId;
  }

  public static List<RemoteMessage> getHandledPushes() {
    return sHandledPushes;
  }
}
