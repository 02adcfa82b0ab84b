/*
 * Mutable list of crash log entries, so a batch of reports can be built up and sent as one
 * request; it behaves exactly like ArrayList.
 */
package com.prirovia.gateway.data.crashLog

class CrashLogRequest : ArrayList<CrashLogRequestItem>() {
    /**
     * Each override here only forwards to the ArrayList version and adds no checks or side
     * effects.
     */
    override fun contains(element: CrashLogRequestItem): Boolean {
        return super.contains(element)
    }

    override val size: Int
        get() = super.size

    override fun indexOf(element: CrashLogRequestItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: CrashLogRequestItem): Int {
        return super.lastIndexOf(element)
    }

    override fun removeAt(index: Int): CrashLogRequestItem {
        return super.removeAt(index)
    }

    override fun remove(element: CrashLogRequestItem): Boolean {
        return super.remove(element)
    }
}
