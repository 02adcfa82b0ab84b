package one.upswing.sdk

/**
 * Builds an [UpiTransactionDetailsResult] from a UPI response encoded as simple key/value pairs, e.g.
 * `txnId=123456789&ApprovalRefNo=000000000000&responseCode=00&txnRef=ABC`.
 * This helper splits those pairs safely, tolerating missing keys or values.
 */
object UpiResponseParser {

    /**
     * Parse a query‑string encoded UPI payload and return a [UpiTransactionDetailsResult]. Unknown or missing keys resolve to `null` in the resulting data class.
     */
    fun parseUpiResponse(queryString: String): UpiTransactionDetailsResult {
        // Splitting on every "=" means a value containing "=" yields three or more parts, so that
        // pair is dropped. "key=" is kept with an empty value. For duplicate keys the last wins.
        // Values are not URL-decoded. For example, "a=1&b&c=x=y" gives {a=1}.
        val map: Map<String, String> =
            queryString.split("&")                // splits the entire string into parts separated by &
                .map { it.split("=") }            // splits each part by = . E.g. “txnId=123456789” →["txnId","123456789"]
                .mapNotNull { pair ->             // convert valid pairs to (key, value)
                    if (pair.size == 2) pair[0] to pair[1] else null
                }.toMap()                         // collect the key-value pairs into a map

        // Lookups are case-sensitive: "ApprovalRefNo" versus "txnId".
        return UpiTransactionDetailsResult(      // Build the result object using null‑safe lookups.
            transactionId = map["txnId"],
            responseCode = map["responseCode"],
            approvalRefNo = map["ApprovalRefNo"],
            transactionRefId = map["txnRef"],
        )
    }
}
