/*
 * Reply to a crash log upload, holding only whether it succeeded.
 */
package com.prirovia.gateway.data.crashLog

data class CrashLogResponse(
    val success: Boolean
)
