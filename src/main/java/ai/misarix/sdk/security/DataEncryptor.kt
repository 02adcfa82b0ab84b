/*
 * Encrypts or decrypts strings with a key chosen by alias.
 */
package ai.misarix.sdk.security

interface DataEncryptor {

    fun decrypt(data: String, alias: String): String?

    fun deleteKey(alias: String): Boolean

    fun encrypt(data: String, alias: String): String?
}
