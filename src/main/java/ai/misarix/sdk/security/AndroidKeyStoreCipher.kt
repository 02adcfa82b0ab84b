package ai.misarix.sdk.security

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

/**
 * Single instance over the AndroidKeyStore. It produces Base64 of the IV followed by the GCM
 * ciphertext and tag.
 */
class AndroidKeyStoreCipher private constructor() : DataEncryptor {

    companion object {
        @Volatile
        private var instance: AndroidKeyStoreCipher? = null

        fun getInstance(): AndroidKeyStoreCipher {
            val existingInstance = instance
            if (existingInstance != null) {
                return existingInstance
            }
            synchronized(this) {
                val lockedInstance = instance
                if (lockedInstance != null) {
                    return lockedInstance
                }
                val newInstance = AndroidKeyStoreCipher()
                instance = newInstance
                return newInstance
            }
        }
    }

    /**
     * AndroidKeyStore must be loaded before use, and load(null) is how it is loaded.
     */
    private val keyStore: KeyStore = KeyStore.getInstance("AndroidKeyStore").apply {
        load(null)
    }

    /**
     * Decrypts a given string using AES /GCM/NoPadding algorithm.
     *
     * The expected structure of the data is:
     * - The first 12 bytes of the decoded data represent the Initialization Vector (IV).
     * - The remaining bytes represent the encrypted data.
     *
     * @param data  A Base64 encoded string containing the IV followed by the encrypted data.
     * @param alias The alias used to retrieve the secret key from the Android Keystore.
     * @return The decrypted string, or `null` if an exception occurs during decryption.
     */
    override fun decrypt(data: String, alias: String): String? {
        return try {
            val decoded = Base64.decode(data, Base64.DEFAULT)

            // Input shorter than 12 bytes throws here and yields null.
            val iv = decoded.copyOfRange(0, 12)  // First 12 bytes is the iv
            val encrypted = decoded.copyOfRange(12, decoded.size)

            // An unknown alias makes getKey return null, the cast throws, and the result is null.
            // decrypt never creates a key.
            val secretKey = keyStore.getKey(alias, null) as SecretKey
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            // The tag length must be 128 bits to match the default tag length encrypt uses.
            val spec = GCMParameterSpec(128, iv)

            cipher.init(Cipher.DECRYPT_MODE, secretKey, spec)
            // A changed ciphertext or a different key fails the tag check, throws, and yields
            // null.
            val plain = cipher.doFinal(encrypted)

            // Decoded as UTF-8, the same charset toByteArray uses in encrypt.
            String(plain)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Deletes a key from the Android Keystore using the specified alias.
     *
     * @param alias The alias used to identify the key in the Android Keystore.
     * @return `true` if the key was successfully deleted, `false` otherwise.
     */
    override fun deleteKey(alias: String): Boolean {
        return try {
            keyStore.deleteEntry(alias)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Encrypts a string using AES /GCM/NoPadding algorithm.
     *
     * @param data The data to encrypt as a String.
     * @param alias The alias of the secret key in the Keystore.
     * @return A Base64 encoded string containing the IV followed by the encrypted payload.
     */
    override fun encrypt(data: String, alias: String): String? {
        return try {
            // The key is created on first encrypt for an alias and reused after that.
            if (!keyStore.containsAlias(alias)) {
                generateKey(alias)
            }

            val secretKey = keyStore.getKey(alias, null) as SecretKey
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            // No IV is passed, so the keystore picks a random 12-byte IV that decrypt reads back
            // from the front.
            cipher.init(Cipher.ENCRYPT_MODE, secretKey)

            val iv = cipher.iv
            val ciphertext = cipher.doFinal(data.toByteArray())

            val combined = ByteArray(iv.size + ciphertext.size)
            System.arraycopy(iv, 0, combined, 0, iv.size)
            System.arraycopy(ciphertext, 0, combined, iv.size, ciphertext.size)

            // Base64.DEFAULT inserts line breaks, which decode with DEFAULT accepts.
            Base64.encodeToString(combined, Base64.DEFAULT)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Generates a new AES key in the Android Keystore for the specified alias.
     *
     * The generated key is configured for use with the AES algorithm, GCM block mode,
     * and no padding. It is also set up to be used for both encryption and decryption purposes.
     *
     * @param alias The alias to associate with the generated key in the Keystore.
     */
    private fun generateKey(alias: String) {
        val keyGenerator = KeyGenerator.getInstance(
            KeyProperties.KEY_ALGORITHM_AES,
            "AndroidKeyStore"
        )

        val spec = KeyGenParameterSpec.Builder(
            alias,
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        )
            .setKeySize(256)
            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            .build()

        keyGenerator.init(spec)
        keyGenerator.generateKey()
    }
}
