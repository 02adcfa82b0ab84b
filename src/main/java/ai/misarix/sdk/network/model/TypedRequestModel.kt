package ai.misarix.sdk.network.model

/**
 * Represents request model that has a body.
 */
internal interface TypedRequestModel<out T> : RequestModel {
    /**
     * Request payload; out T lets a subtype model stand where a supertype is expected.
     */
    val body: T
}
