package ai.misarix.sdk.network

import ai.misarix.sdk.network.model.TypedRequestModel
import io.ktor.http.URLBuilder
import io.ktor.http.URLProtocol
import io.ktor.http.parametersOf
import io.ktor.http.path
import io.ktor.http.takeFrom

/**
 * RequestUrlBuilder class is responsible for building and configuring the URL for HTTP requests.
 * It uses the ApiClient to get the base URL and the TypedRequestModel to get the request details.
 */

internal class RequestUrlBuilder(private val client: ApiClient, private val request: TypedRequestModel<Any>) {

    /**
     * Builds and configures the URL for the HTTP request.
     * Sets the protocol, host and path from the request model.
     *
     * @param url The URLBuilder instance to configure.
     * @param builder The URLBuilder passed alongside; not used.
     */
    fun buildUrl(url: URLBuilder, builder: URLBuilder) {
        // HTTPS and the host come from baseUrl; a baseUrl with a scheme instead sets protocol,
        // host, port and path through takeFrom.
        url.protocol = URLProtocol.HTTPS
        url.host = client.baseUrl
        if ("://" in client.baseUrl) url.takeFrom(client.baseUrl)
        // This replaces any path the baseUrl carried.
        url.path(request.path)

        // The parameters are built but not applied to the URL.
        parametersOf(request.headers)
    }

}
