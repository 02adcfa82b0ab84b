/*
 * Implements PreferenceStore over one private SharedPreferences file that is opened on first use.
 * Every setter and clearer commits with apply, which updates the in-memory values at once and
 * writes to disk in the background.
 */
package ai.misarix.sdk.preferences

import ai.misarix.sdk.model.PlugTheme
import ai.misarix.sdk.model.toTheme
import android.content.Context
import android.content.SharedPreferences
import java.util.concurrent.TimeUnit

class SharedPreferenceStore(
    private val context: Context
) : PreferenceStore {

    companion object {
        private const val PLUG_THEME = "PLUG_THEME"
        private const val SESSION_TOKEN = "SESSION_TOKEN"
        private const val PREFERENCES = "MISARIX_PREFERENCES"
        private const val REV_USER_ID = "REV_USER_ID"
        private const val EXPIRE_DATE = "EXPIRE_DATE"
    }

    override fun clearExpireDate() {
        getPreferences().edit().remove(EXPIRE_DATE).apply()
    }

    override fun clearPlugTheme() {
        getPreferences().edit().remove(PLUG_THEME).apply()
    }

    override fun clearSessionToken() {
        getPreferences().edit().remove(SESSION_TOKEN).apply()
    }

    override fun clearUserId() {
        getPreferences().edit().remove(REV_USER_ID).apply()
    }

    /**
     * A missing theme is read as an empty string rather than null before it goes to toTheme.
     */
    override fun getPlugTheme(): PlugTheme? =
        getPreferences().getString(PLUG_THEME, "")?.toTheme(context)

    override fun getSessionToken(): String? =
        getPreferences().getString(SESSION_TOKEN, null)

    override fun getUserId(): String? {
        return getPreferences().getString(REV_USER_ID, null)
    }

    override fun isSessionExpired(): Boolean {
        val offsetMillis = TimeUnit.MINUTES.toMillis(10)
        val now = System.currentTimeMillis()
        // With no stored expiry, the default is now, so the check below holds and the session
        // counts as expired.
        val expireDate = getPreferences().getLong(EXPIRE_DATE, now)

        // This applies a ten-minute margin: an expireDate of 1,000,000 ms reports expired once now
        // passes 400,000 ms.
        return now > expireDate - offsetMillis
    }

    override fun setExpireDate(datetime: Long) {
        getPreferences().edit().putLong(EXPIRE_DATE, datetime).apply()
    }

    override fun setSessionToken(token: String) {
        getPreferences().edit().putString(SESSION_TOKEN, token).apply()
    }

    override fun setUserId(userId: String) {
        getPreferences().edit().putString(REV_USER_ID, userId).apply()
    }

    /**
     * Opening the file is deferred, so the constructor never touches the context. The default lazy
     * is synchronized, so concurrent first calls share one instance.
     */
    private val preferencesLazy = lazy {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
    }

    private fun getPreferences(): SharedPreferences = preferencesLazy.value
}
