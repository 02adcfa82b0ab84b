/*
 * Shows a loading screen while a suspend block runs, and returns the block's result to the caller
 * that opened it. The companion's runAndAwait stores the binding, block, props, customizer and
 * continuation in static maps under one integer key and starts the activity with that key as an
 * extra. The new activity reads its entries by the key, runs the block in onCreate, resumes the
 * caller and then clears every entry.
 */
package com.prirovia.gateway.screens.common

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import java.util.HashMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ScLoadingActivityAsync<T : ViewBinding, I, O> : AppCompatActivity() {

    companion object {
        /**
         * The system creates the activity, so lambdas and views cannot travel in the intent; only
         * the int key does, and these maps hold the rest.
         */
        private val continuations: HashMap<Int, Continuation<Any?>> by lazy { HashMap() }
        private val bindings : HashMap<Int, ViewBinding> by lazy { HashMap() }
        private val customizers: HashMap<Int, ((Activity) -> Unit)?> by lazy { HashMap() }
        private val props: HashMap<Int, Any?> by lazy { HashMap() }
        private val runners: HashMap<Int, (suspend (ViewBinding, Any?) -> Any?)?> by lazy { HashMap() }

        /**
         * Opens the loading screen, runs [run] on it and suspends until its result is available.
         * The state is handed to the new activity through maps keyed by the intent's hash code.
         */
        suspend fun <T : ViewBinding, I, O> runAndAwait(
            activity: Activity,
            viewBinding: T,
            props: I,
            run: suspend (T.(props: I) -> O),
            onCustomizeUI: ((Activity) -> Unit)?
        ): O {
            // The caller stays suspended until onCreate's coroutine resumes this continuation.
            return suspendCoroutine { continuation ->
                val intent = Intent(activity, ScLoadingActivityAsync::class.java)
                val identifier = intent.hashCode()
                bindings[identifier] = viewBinding
                // The unchecked casts erase the type parameters so that one map can hold entries
                // of any type.
                continuations[identifier] = continuation as Continuation<Any?>
                runners[identifier] = run as suspend (ViewBinding, Any?) -> Any?
                customizers[identifier] = onCustomizeUI
                Companion.props[identifier] = props
                intent.putExtra("ACTIVITY_IDENTIFIER", identifier)
                activity.startActivity(intent)
                // Passing 0 for both animations opens the screen without a transition.
                activity.overridePendingTransition(0, 0)
            }
        }
    }

    private val activityIdentifier: Int get() {
        // Gives -1 when the extra is missing; the map lookups then find no entry.
        return intent.getIntExtra("ACTIVITY_IDENTIFIER", -1)
    }

    private val onCustomizeUI: ((Activity) -> Unit)? get() {
        return customizers[activityIdentifier]
    }

    private val props: I get() {
        return Companion.props[activityIdentifier]!! as I
    }

    private val run: suspend (binding: T, props: I?) -> O get() {
        // An extension lambda T.(I) -> O takes its receiver as its first parameter, so it can be
        // called as (binding, props).
        return runners[activityIdentifier] as suspend (binding: T, props: I?) -> O
    }

    private val binding: T get() {
        return bindings[activityIdentifier] as T
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        onCustomizeUI?.invoke(this)
        setContentView(binding.root)
        super.onCreate(savedInstanceState)

        // Work started in lifecycleScope is cancelled when the activity is destroyed, and the
        // finally block below still runs.
        lifecycleScope.launch(Dispatchers.Main) {
            var result: O? = null
            try {
                result = run(binding, props)
            } finally {
                // Also when the screen goes before the work ends: the caller then goes on without a result
                continuations[activityIdentifier]?.resume(result)
                // The maps are static, so entries left here would keep the binding and its views
                // alive after the screen is gone.
                continuations.remove(activityIdentifier)
                Companion.props.remove(activityIdentifier)
                bindings.remove(activityIdentifier)
                runners.remove(activityIdentifier)
                customizers.remove(activityIdentifier)
            }
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            finish()
        }
    }
}
