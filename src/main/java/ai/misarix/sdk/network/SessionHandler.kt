/*
 * Declares the hook that response validation uses to refresh an expired session.
 */
package ai.misarix.sdk.network

interface SessionHandler {
    suspend fun refreshSessionIfExpired()
}
