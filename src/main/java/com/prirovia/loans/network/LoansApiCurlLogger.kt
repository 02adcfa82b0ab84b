/*
 * Sends each ok2curl message to Logcat at error level, under the CURL_REQUEST tag.
 */
package com.prirovia.loans.network

import android.util.Log
import com.moczul.ok2curl.logger.Logger

class LoansApiCurlLogger : Logger {

    override fun log(message: String) {
        Log.e("CURL_REQUEST",message)
    }
}
