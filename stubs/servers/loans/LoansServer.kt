// Stand-in for the loans (ScLoan) server, which is not here: the lender and Android configs, the interaction calls, answered from the interactions that its owner creates.
package servers.loans

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap

class LoansServer {

    /** An interaction as the partner's server created it, and what the SDK reported of it last (null while open). */
    class Interaction(
        val intent: String,
        val openPlatform: Boolean,
        val lenderName: String? = null,
        val productType: String? = null
    ) {
        @Volatile
        var outcome: Map<*, *>? = null
    }

    private class Answer(val code: Int, val body: Any?)

    val interactions = ConcurrentHashMap<String, Interaction>()

    /** The lender configs and the Android config that the SDK fetches, as JSON objects. */
    @Volatile
    var lenders: List<Map<String, Any?>> = emptyList()

    @Volatile
    var androidConfig: Map<String, Any?> = emptyMap()

    private val gson = Gson()
    private var server: HttpServer? = null
    private var baseUrl = ""

    /** Starts on this machine and gives the base URL for `ScLoanEnvironment`. */
    fun start(port: Int = 0): String {
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        server.createContext("/") { exchange -> exchange.use { reply(it) } }
        server.start()
        this.server = server
        baseUrl = "http://localhost:${server.address.port}/"
        return baseUrl
    }

    fun stop() = server?.stop(0)

    private fun reply(exchange: HttpExchange) {
        val token = exchange.requestHeaders.getFirst("x-gateway-interaction")
        val body = exchange.requestBody.readBytes().decodeToString()
        val answer = answer(exchange.requestMethod, exchange.requestURI.path, token, body)
        exchange.responseHeaders.add("Content-Type", "application/json")
        val bytes = gson.toJson(answer.body).toByteArray()
        exchange.sendResponseHeaders(answer.code, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun answer(method: String, path: String, token: String?, body: String): Answer {
        if (method == "GET") {
            return when {
                path == "/cms/v1/lenders" -> Answer(200, lenders)
                path == "/cms/v1/android-config" -> Answer(200, androidConfig)
                else -> refuse(404, "No such page")
            }
        }
        token ?: return refuse(401, "No interaction token")
        val interaction = interactions[token] ?: return refuse(401, "Unknown interaction")
        return when {
            path.endsWith("/v1/interaction/init") -> Answer(200, mapOf("data" to mapOf(
                "intent" to interaction.intent,
                "url" to if (interaction.openPlatform) "${baseUrl}platform/$token" else "/v1/interaction/unity",
                "openPlatform" to interaction.openPlatform,
                "lenderName" to interaction.lenderName,
                "productType" to interaction.productType
            )))
            // The non-platform interaction is carried out here; the SDK reads its answer as a JSON string.
            path.endsWith("/v1/interaction/unity") ->
                if (interaction.openPlatform) refuse(409, "The interaction runs on the lender's platform")
                else Answer(200, gson.toJson(mapOf("success" to true, "code" to 200, "message" to "${interaction.intent} done")))
            path.endsWith("/v1/interaction") -> status(token, interaction, gson.fromJson(body, Map::class.java))
            else -> refuse(404, "No such endpoint")
        }
    }

    /** Keeps what the SDK reported and answers with the interaction's status for the partner. */
    private fun status(token: String, interaction: Interaction, reported: Map<*, *>): Answer {
        interaction.outcome = reported
        val success = reported["success"] == true
        return Answer(200, mapOf(
            "success" to success,
            "code" to if (success) 200 else (reported["code"] as Number).toInt(),
            "message" to reported["message"],
            "data" to mapOf(
                "interactionToken" to token,
                "intent" to interaction.intent,
                "lender" to interaction.lenderName,
                "productType" to interaction.productType,
                "status" to if (success) "COMPLETED" else "FAILED"
            )
        ))
    }

    private fun refuse(code: Int, message: String) = Answer(code, mapOf("code" to code, "message" to message))
}

/** Serves until stopped: `[port] [token=intent[,platform]]...` (port 8094 by default). */
fun main(args: Array<String>) {
    val server = LoansServer()
    args.drop(1).forEach {
        val (token, spec) = it.split("=", limit = 2)
        server.interactions[token] = LoansServer.Interaction(spec.substringBefore(","), spec.endsWith(",platform"))
    }
    println("Loans server stand-in at " + server.start(args.firstOrNull()?.toInt() ?: 8094))
}
