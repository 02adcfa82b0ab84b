/*
 * Keeps the session token encrypted at rest. saveToken encrypts the token under one fixed key
 * alias and stores the ciphertext through PreferenceStore, getToken reverses that, and
 * clearSession removes both the stored value and the key. getInstance builds one process-wide
 * instance with double-checked locking, and it ignores the preferences passed on later calls.
 */
package ai.misarix.sdk.store

import ai.misarix.sdk.preferences.PreferenceStore
import ai.misarix.sdk.security.AndroidKeyStoreCipher
import ai.misarix.sdk.security.DataEncryptor

class SessionStore private constructor(
    private val preferences: PreferenceStore,
    private val encryption: DataEncryptor
) {

    private val tokenAlias = "SESSION_TOKEN_KEY"

    companion object {
        @Volatile
        private var instance: SessionStore? = null

        fun getInstance(preferences: PreferenceStore): SessionStore {
            val existingInstance = instance
            if (existingInstance != null) {
                return existingInstance
            }
            synchronized(this) {
                val lockedInstance = instance
                if (lockedInstance != null) {
                    return lockedInstance
                }
                val newInstance = SessionStore(preferences, AndroidKeyStoreCipher.getInstance())
                instance = newInstance
                return newInstance
            }
        }
    }

    /**
     * Returns true unless a call throws, and the Boolean from deleteKey does not affect the
     * result.
     */
    fun clearSession(): Boolean {
        try {
            preferences.clearSessionToken()
            encryption.deleteKey(tokenAlias)
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    fun getToken(): String? {
        return try {
            // With no stored token this returns null without touching the key, and a failed
            // decrypt also gives null.
            val encrypted = preferences.getSessionToken() ?: return null
            encryption.decrypt(encrypted, tokenAlias)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun saveToken(token: String): Boolean {
        return try {
            // A null from encrypt returns false and leaves the previously stored token unchanged.
            val encrypted = encryption.encrypt(token, tokenAlias) ?: return false
            preferences.setSessionToken(encrypted)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
