/*
 * Callback interface for a submitted PCI string, a single instance of which is kept by
 * CustomerHandler.
 */
package one.upswing.sdk.util

import androidx.annotation.Keep

@Keep
interface PciListener {
    fun onPciSubmitted(pci: String)
}
