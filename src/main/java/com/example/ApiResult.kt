package com.example

import kotlin.coroutines.cancellation.CancellationException
import retrofit2.HttpException

/** The outcome of a call to the gateway server. */
sealed class ApiResult<out T> {
    data class ApiResultSuccess<out T>(val data: T) : ApiResult<T>()

    /** [code] is the HTTP status, or -1 when no answer came. */
    data class ApiError(val exception: Throwable, val code: Int, val message: String?) : ApiResult<Nothing>()
}

suspend fun <T> safeApiCall(call: suspend () -> T): ApiResult<T> = try {
    ApiResult.ApiResultSuccess(call())
} catch (e: CancellationException) {
    throw e
} catch (e: HttpException) {
    ApiResult.ApiError(e, e.code(), e.response()?.errorBody()?.string() ?: e.message())
} catch (e: Exception) {
    ApiResult.ApiError(e, -1, e.message)
}

enum class Status { SUCCESS, ERROR }

data class Resource<out T>(val status: Status, val data: T?, val message: String?) {
    companion object {
        fun <T> success(data: T): Resource<T> = Resource(Status.SUCCESS, data, null)

        fun <T> error(message: String): Resource<T> = Resource(Status.ERROR, null, message)
    }
}

object ErrorMessages {
    fun defaultMessage(): String = "Something went wrong"
}
