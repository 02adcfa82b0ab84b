package ai.misarix.sdk.network.model

/**
 * Represents a base request model.
 */
interface RequestModel {

    /**
     * The path for the request.
     */
    val path: String

    /**
     * Headers for the request.
     */
    val headers: Map<String, List<String>>
        get() = emptyMap()

    /**
     * Token sent with the request; null where none is passed, as in the identify call.
     */
    val appToken: String?
}
