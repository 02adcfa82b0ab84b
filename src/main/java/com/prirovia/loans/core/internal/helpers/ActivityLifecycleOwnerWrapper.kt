/*
 * Gives a plain Activity a LifecycleOwner by forwarding its lifecycle callbacks into a
 * LifecycleRegistry, so lifecycle-aware components can observe it. The callbacks are registered on
 * the activity itself, so only that activity's events reach the registry, in the order the
 * platform delivers them.
 */
package com.prirovia.loans.core.internal.helpers

import android.app.Activity
import android.app.Application
import android.os.Build
import android.os.Bundle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

internal class ActivityLifecycleOwnerWrapper(activity: Activity) : LifecycleOwner {

        /**
         * Starts in INITIALIZED and moves only when a callback below fires; a wrapper built after
         * the activity was created never sees ON_CREATE.
         */
        private val mLifecycleRegistry = LifecycleRegistry(this)

        override val lifecycle: Lifecycle
            get() = mLifecycleRegistry

        init {
            // Activity.registerActivityLifecycleCallbacks exists only from Q, so on older versions
            // the registry stays INITIALIZED and observers get no events.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                activity.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
                    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
                    }

                    override fun onActivityStarted(activity: Activity) {
                        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
                    }

                    override fun onActivityResumed(activity: Activity) {
                        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
                    }

                    override fun onActivityPaused(activity: Activity) {
                        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                    }

                    override fun onActivityStopped(activity: Activity) {
                        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    }

                    override fun onActivityDestroyed(activity: Activity) {
                        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                    }

                    // Saving instance state maps to no lifecycle event, so nothing is forwarded.
                    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
                })
            }
        }
    }
