/*
 * Holds one process-wide PCI listener, and each initialize call replaces the previous one.
 */
package one.upswing.sdk.util

import androidx.annotation.Keep

@Keep
object CustomerHandler {

     var pciListener: PciListener? = null

    fun initialize(pci: PciListener){
        pciListener = pci
    }

}
