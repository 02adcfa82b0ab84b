/*
 * Defines the hooks a platform plugin implements. Only pluginInformation has no default; the other
 * defaults ignore transitions, deny recording, and return new empty lists or a new empty plugin
 * view.
 */
package com.tordaza.bridge.model;

import android.view.View;

import com.tordaza.bridge.location.UEPlatformMask;

import java.util.ArrayList;
import java.util.List;

public interface UEPlatformPluginInterface {

    default void updateTransitioningState(boolean inTransition) {
    }

    UEPlatformPluginInformation pluginInformation();

    /**
     * Recording stays off unless an implementer overrides this.
     */
    default boolean isRecordingAllowed() {
        return false;
    }

    default List<Class<? extends View>> pluginRootClasses() {
        return new ArrayList<>();
    }

    default UEPlatformPluginView obtainPluginView(View view) {
        return new UEPlatformPluginView();
    }

    default List<UEPlatformMask> obtainMaskedLocationsData(View view) {
        return new ArrayList<>();
    }

}
