// Stand-in for CleverTap's push-templates (com.clevertap.android:push-templates is not served): a template push is drawn by CleverTap's own core renderer.
package com.clevertap.android.pushtemplates;

import android.content.Context;
import android.os.Bundle;
import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.sdk.interfaces.NotificationHandler;
import com.clevertap.android.sdk.pushnotification.CoreNotificationRenderer;
import com.clevertap.android.sdk.pushnotification.PushNotificationUtil;
import com.clevertap.android.sdk.pushnotification.PushType;

public class PushTemplateNotificationHandler implements NotificationHandler {
  @Override
  public boolean onMessageReceived(Context context, Bundle message, String pushType) {
    CleverTapAPI cleverTap =
        CleverTapAPI.getGlobalInstance(context, PushNotificationUtil.getAccountIdFromNotificationBundle(message));
    if (cleverTap == null) {
      return false;
    }
    cleverTap.renderPushNotificationOnCallerThread(new CoreNotificationRenderer(), context, message);
    return true;
  }

  @Override
  public boolean onNewToken(Context context, String token, PushType pushType) {
    return true;
  }
}
