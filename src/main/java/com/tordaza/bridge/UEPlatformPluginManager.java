/*
 * Lazily creates one shared manager that holds a list of plugin bridges. It reports recording as
 * allowed when at least one registered bridge allows it.
 */
package com.tordaza.bridge;

import com.tordaza.bridge.model.UEPlatformPluginInterface;

import java.util.ArrayList;
import java.util.List;

public class UEPlatformPluginManager {
  /**
   * volatile together with the second null check inside the lock keeps two threads from each
   * creating an instance.
   */
  private static volatile UEPlatformPluginManager sInstance = null;

  public static UEPlatformPluginManager getInstance() {
    if (sInstance == null) {
      synchronized (UEPlatformPluginManager.class) {
        if (sInstance == null) {
          sInstance = new UEPlatformPluginManager();
        }
      }
    }

    return sInstance;
  }

  private final List<UEPlatformPluginInterface> mBridges;

  private UEPlatformPluginManager() {
    this.mBridges = new ArrayList<>();
  }

  /**
   * Returns the live list, so bridges are registered or removed by changing it directly.
   */
  public List<UEPlatformPluginInterface> getBridges() {
    return mBridges;
  }

  /**
   * An empty list gives false; the loop stops at the first bridge that returns true.
   */
  public boolean isRecordingAllowed() {
    for (UEPlatformPluginInterface bridge : getBridges()) {
      if (bridge.isRecordingAllowed()) {
        return true;
      }
    }
    return false;
  }
}
