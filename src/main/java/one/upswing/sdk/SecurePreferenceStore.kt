package one.upswing.sdk

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.webkit.CookieManager
import android.webkit.WebStorage
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.ref.WeakReference
import java.security.KeyStore
import one.upswing.sdk.partner.UpswingTheme
import one.upswing.sdk.partnerprefconfig.domain.model.FeaturePref
import one.upswing.sdk.partnerprefconfig.domain.model.FeaturePrefEnum
import one.upswing.sdk.partnerprefconfig.domain.model.PartnerTheme
import one.upswing.sdk.partnerprefconfig.domain.model.SDKRemoteConfigData
import one.upswing.sdk.partnerprefconfig.domain.model.Theme

/**
 * SecurePreferenceStore
 *
 * A secure, encrypted key-value storage layer built on top of Android’s
 * `EncryptedSharedPreferences` using Android Keystore, designed for storing
 * sensitive partner-related configuration and session data.
 *
 * This class provides:
 * - Secure storage using AES-256 encryption
 * - Partner-specific configuration persistence
 * - Safe cleanup utilities for WebView and storage reset
 * - Partner UI/theme persistence and retrieval
 * - Runtime SDK preference syncing (e.g., status bar color, UI mode)
 */
class SecurePreferenceStore(
    private val contextRef: WeakReference<Context>,
) {
    /**
     * removePreference refuses to delete these keys. The entry must equal PREF_KEY_PVT_KEY.
     * clearPreservingPartnerCode and removePrivateKey ignore this list.
     */
    internal val preservedKeys = arrayOf("pvtKey")

    internal var prefs: SharedPreferences =
        try {
            openEncryptedPreferences()
        } catch (e: Exception) {
            e.message
            // Opening can fail when the file and the keystore master key no longer match. Both are
            // wiped and opened once more, so all stored values are lost on this path. A second
            // failure propagates out of the constructor.
            deleteStorage()
            openEncryptedPreferences()
        }

    private val gsonLazy = lazy { Gson() }
    internal val gson: Gson get() = gsonLazy.value

    private val loggerLazy = lazy { CrashMonitor.factory.getInstance(WeakReference(contextRef.get())) }
    private val logger: CrashMonitor get() = loggerLazy.value

    class FeaturePrefTypeToken : TypeToken<FeaturePref>()

    class PartnerThemeTypeToken : TypeToken<PartnerTheme>()

    class MapBooleanTypeToken : TypeToken<Map<String, Boolean>>()

    /**
     * Empty string when nothing is stored. The setter is private, so only this class writes it.
     */
    var partnerCode: String
        get() = getString(KEY_PARTNER_CODE, "")
        private set(value) = putString(KEY_PARTNER_CODE, value)

    /**
     * With nothing stored, the default is serialized and parsed back, giving identical light and
     * dark palettes. A stored literal "null" makes Gson return null, and the !! then throws.
     */
    var partnerTheme: PartnerTheme
        get() =
            gson.fromJson<PartnerTheme>(
                getString(
                    key = KEY_PARTNER_THEME,
                    defaultValue =
                        gson.toJson(
                            PartnerTheme(
                                light =
                                    Theme(
                                        btnBgColor = "#373084",
                                        btnTextColor = "#FFFFFF",
                                        background = "#FFFFFF",
                                        textColor = "#000000",
                                    ),
                                dark =
                                    Theme(
                                        btnBgColor = "#373084",
                                        btnTextColor = "#FFFFFF",
                                        background = "#FFFFFF",
                                        textColor = "#000000",
                                    ),
                            ),
                        ),
                ),
                PartnerThemeTypeToken().type,
            )!!
        /**
         * Only savePartnerConfig assigns this.
         */
        private set(value) {
            putString(KEY_PARTNER_THEME, gson.toJson(value))
        }

    /**
     * Default when nothing is stored: crash monitoring disabled, every other feature optional.
     */
    var featurePref: FeaturePref
        get() =
            gson.fromJson<FeaturePref>(
                getString(
                    key = KEY_FEATURE_PREF,
                    defaultValue =
                        gson.toJson(
                            FeaturePref(
                                biometric = FeaturePrefEnum.OPTIONAL,
                                crashMonitoring = FeaturePrefEnum.DISABLED,
                                analytics = FeaturePrefEnum.OPTIONAL,
                                firebase = FeaturePrefEnum.OPTIONAL,
                            ),
                        ),
                ),
                FeaturePrefTypeToken().type,
            )!!
        private set(value) {
            putString(KEY_FEATURE_PREF, gson.toJson(value))
        }

    /**
     * Falls back to an empty map when the key is absent; this class never writes the key.
     */
    val tempPermissionDeniedList
        get() =
            gson.fromJson<Map<String, Boolean>>(
                getString(
                    key = KEY_PERMISSION_LIST,
                    defaultValue = "{}",
                ),
                MapBooleanTypeToken().type,
            )

    /**
     * Removes the encrypted private key *only*, without clearing other stored data.
     */
    fun removePrivateKey() {
        // Goes straight to the editor, so the preservedKeys check in removePreference does not
        // apply here.
        prefs.edit().remove(PREF_KEY_PVT_KEY).apply()
    }

    /**
     * Clears all stored preferences except the currently saved partner code.
     */
    fun clearPreservingPartnerCode() {
        // Read before clearing, because the clear also wipes the partner code (and the private
        // key).
        val currentPartnerCode = partnerCode
        prefs.edit().clear().apply()
        // A separate edit applied after the clear, so the restored code survives it.
        partnerCode = currentPartnerCode
    }

    /**
     * Removes a specific preference key and its associated value
     * from encrypted shared storage, unless the key is protected
     * from deletion.
     *
     * This method safely deletes a single entry by its key.
     * Protected keys (such as the private key) are preserved.
     */
    fun removePreference(key: String) {
        if (key in preservedKeys) return
        prefs.edit().remove(key).apply()
    }

    /**
     * Clears WebView-related local data:
     * - Web storage
     * - Cookies
     */
    fun clearWebData() {
        WebStorage.getInstance().deleteAllData()
        CookieManager.getInstance().removeAllCookies(null)
        // Writes the cookie store to persistent storage now rather than at its next periodic save.
        CookieManager.getInstance().flush()
    }

    /**
     * Completely wipes the encrypted preference storage.
     *
     * Deletes:
     * - The encrypted SharedPreferences file
     * - The Android Keystore master key used to encrypt it
     */
    private fun deleteStorage() {
        // The file is unreadable without its master key, so the key and the file are removed
        // together.
        val keyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
        keyStore.deleteEntry(MasterKey.DEFAULT_MASTER_KEY_ALIAS)
        // Throws if the context has already been garbage collected.
        contextRef.get()!!.deleteSharedPreferences(ENCRYPTED_PREF_SHARED_PREF)
    }

    fun savePartnerConfig(data: SDKRemoteConfigData) {
        // Only the entry for the stored partnerCode is applied, so savePartnerUiSettings must run
        // first. A missing entry or null fields leave the stored values unchanged.
        data.configMap[partnerCode]?.let { config ->
            config.partnerTheme?.let { partnerTheme = it }
            config.featurePref?.let { featurePref = it }
        }
    }

    /**
     * Saves partner-specific UI configuration including status bar color
     * and theme mode.
     */
    fun savePartnerUiSettings(
        partnerCode: String,
        color: Int,
        theme: UpswingTheme,
    ) {
        // Three separate edits, each applied on its own rather than as one atomic write.
        putString(KEY_PARTNER_CODE, partnerCode)
        prefs
            .edit()
            .putInt(PREF_STATUS_BAR_COLOR, color)
            .apply()
        putString(KEY_WEB_UI_THEME_MODE, theme.name)
    }

    /**
     * Parses [primaryColor], logging and falling back to [fallback] when it is malformed.
     */
    fun parseColorOrDefault(
        primaryColor: String,
        fallback: String,
    ): Int =
        try {
            // For example, "#373084" parses to 0xFF373084; without an alpha component the colour
            // is opaque.
            Color.parseColor(primaryColor)
        } catch (e: IllegalArgumentException) {
            logger.reporter.logMessage("color : $primaryColor is in wrong format in config api for partner $partnerCode")
            // Not guarded, so a malformed fallback throws IllegalArgumentException to the caller.
            Color.parseColor(fallback)
        }

    /**
     * Helper to get a String value from shared encrypted preferences.
     * @param key Shared encryptedStorage key
     * @param defaultValue Default value for the key. Needs to not be null if the value to be saved
     * is not null
     */
    fun getString(
        key: String,
        defaultValue: String,
    ) = (prefs.getString(key, defaultValue) ?: defaultValue)

    fun putString(
        key: String,
        value: String,
    ) {
        // apply() writes to disk asynchronously, but reads on this instance see the value at once.
        prefs
            .edit()
            .putString(key, value)
            .apply()
    }

    /**
     * Opens or creates an encrypted SharedPreferences instance backed
     * by Android Keystore.
     *
     * Uses:
     * - AES-256-GCM value encryption
     * - AES-256-SIV key encryption
     */
    private fun openEncryptedPreferences() =
        EncryptedSharedPreferences.create(
            contextRef.get()!!.applicationContext,
            ENCRYPTED_PREF_SHARED_PREF,
            MasterKey
                .Builder(contextRef.get()!!.applicationContext, MasterKey.DEFAULT_MASTER_KEY_ALIAS)
                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                .build(),
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
        )

    companion object {
        private const val KEY_PARTNER_CODE = "partner_code"
        private const val KEY_FEATURE_PREF = "feature_pref_upswing"
        private const val KEY_PERMISSION_LIST = "temp_permission_denied_list_upswing"
        private const val KEY_PARTNER_THEME = "partner_theme_upswing"
        // deleteStorage also uses this file name; renaming it leaves existing data unreachable.
        private const val ENCRYPTED_PREF_SHARED_PREF = "upswing_pref_storage"
        private const val PREF_STATUS_BAR_COLOR = "status_bar_color"
        // Must stay equal to the entry in preservedKeys.
        private const val PREF_KEY_PVT_KEY = "pvtKey"
        private const val KEY_WEB_UI_THEME_MODE = "upswing_web_ui_theme_mode"

        val factory = Factory()
    }

    /**
     * Factory for creating [SecurePreferenceStore] instances.
     */
    class Factory : SingletonHolder<SecurePreferenceStore, WeakReference<Context>>(
        factory = SecurePreferencesFactoryFunction,
    ) {
        /**
         * Lambda-based factory function for creating SecurePreferenceStore.
         */
        object SecurePreferencesFactoryFunction : (WeakReference<Context>) -> SecurePreferenceStore {
            /**
             * Builds a new store on every invocation.
             */
            override fun invoke(contextRef: WeakReference<Context>): SecurePreferenceStore = SecurePreferenceStore(contextRef)
        }
    }
}
