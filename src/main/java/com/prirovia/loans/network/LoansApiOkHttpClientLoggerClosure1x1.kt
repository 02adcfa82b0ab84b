package com.prirovia.loans.network

import android.util.Log
import com.moczul.ok2curl.logger.Logger

class LoansApiOkHttpClientLoggerClosure1x1 : Logger {

    override fun log(message: String) {
        Log.e("CURL_REQUEST",message)
    }
}
