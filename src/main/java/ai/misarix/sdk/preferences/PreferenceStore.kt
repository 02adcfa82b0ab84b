/*
 * Declares storage for the session token, user id, expiry time and theme; the theme can only be
 * read or cleared, and expiry is checked rather than read.
 */
package ai.misarix.sdk.preferences

import ai.misarix.sdk.model.PlugTheme

interface PreferenceStore {

    fun clearExpireDate()

    fun clearPlugTheme()

    fun clearSessionToken()

    fun clearUserId()

    fun getPlugTheme(): PlugTheme?

    fun getSessionToken(): String?

    fun getUserId(): String?

    fun isSessionExpired(): Boolean

    /**
     * Set session token expiration date
     */
    fun setExpireDate(datetime: Long)

    fun setSessionToken(token: String)

    fun setUserId(userId: String)
}
