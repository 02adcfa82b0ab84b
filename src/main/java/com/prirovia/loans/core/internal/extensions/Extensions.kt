/*
 * Small helpers for the SDK internals: copying non-null map entries, checking for Google Play
 * services, opening a URI, debug logging, and turning a result Intent's data URI into a
 * PlatformResponse, where missing or unreadable parts fall back to INTERNAL_ERROR.
 */
package com.prirovia.loans.core.internal.extensions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.prirovia.loans.core.internal.PlatformResponse
import com.prirovia.loans.core.internal.ScConstants

/**
 * Null values are skipped, so any existing value under that key stays; a later duplicate key
 * overwrites an earlier one.
 */
internal fun <K, V> MutableMap<K, V>.addAll(entries: Set<Map.Entry<K, V>>) {
    entries.forEach { entry ->
        val value = entry.value

        if(value != null) {
            put(key = entry.key, value = value)
        }
    }
}

internal fun Context.checkPlayServices(): Boolean {
    val isAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS

    if(!isAvailable) {
        Log.e("ScLoan", "Your device does not have Google Apis! Some features will not work as expected.")
    }

    return isAvailable
}

internal fun Uri.launch(context: Context): Boolean {
    return try {
        // A failure to start, such as no activity handling the URI, returns false instead of
        // throwing.
        context.startActivity(Intent(Intent.ACTION_VIEW, this))
        true
    } catch (ignored: Exception) { false }
}

internal fun Activity.log(message: String, tag: String? = null): Int {
    return Log.d(tag?: this::class.simpleName, message)
}

internal fun String.toIntSafe(): Int? {
    return try { this.toInt() } catch (ignored: Exception) { null }
}

internal fun Intent.toPlatformResponse(): PlatformResponse {
    return if(this.dataString == null) {
        PlatformResponse(error = ScConstants.ScError.INTERNAL_ERROR)
    }
    else {
        val uri = Uri.parse(this.dataString)

        // For data ending ?success=true&code=12 this gives success true, code 12 and the
        // INTERNAL_ERROR message; success is false unless the parameter equals "true" ignoring
        // case, and code=abc falls back to INTERNAL_ERROR.code.
        PlatformResponse(
            success = uri.getQueryParameter("success").toBoolean(),
            code = uri.getQueryParameter("code")?.toIntSafe() ?: ScConstants.ScError.INTERNAL_ERROR.code,
            message = uri.getQueryParameter("message") ?: ScConstants.ScError.INTERNAL_ERROR.message
        )
    }
}

/**
 * Yields null when there are no extras; non-String extras print as NULL because getString returns
 * null for them.
 */
internal fun Intent.log(tag: String? = "Intent"): Unit? =
    extras?.keySet()?.forEach { key ->
        Log.d(tag, "$key : ${extras?.getString(key)?:"NULL"}")
    }
