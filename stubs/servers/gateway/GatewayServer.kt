// Stand-in for the gateway (Prirovia) server, which is not here: sessions, transactions, the data calls and the configuration, answered from the state that its owner puts in.
package servers.gateway

import com.google.gson.Gson
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

class GatewayServer {

    /** A partner's user: the broker they are connected with (null for none) and their data. */
    class User(val broker: String? = null) {
        val smallcases = mutableListOf<Map<String, Any?>>()
        val profiles = mutableMapOf<String, Map<String, Any?>>()
        /** News items, each with the "scid" and "iscid" it belongs to. */
        val news = mutableListOf<Map<String, Any?>>()
        /** Each smallcase's index values, oldest first. */
        val charts = mutableMapOf<String, List<Double>>()
        /** Investments by iScid; "archived" is kept on each. */
        val investments = linkedMapOf<String, MutableMap<String, Any?>>()
        val exited = mutableListOf<Map<String, Any?>>()
    }

    /** A transaction as the partner's server created it; the SDK's updates are kept on it. */
    class Transaction(val intent: String, var status: String = "INITIALIZED", val expired: Boolean = false) {
        val fields = ConcurrentHashMap<String, Any?>()
    }

    private class Session(val csrf: String, val user: User?)

    private class Answer(val code: Int, val body: Any?)

    val users = ConcurrentHashMap<String, User>()
    val transactions = ConcurrentHashMap<String, Transaction>()
    /** Market status by broker: open, and after-market orders active. */
    val markets = ConcurrentHashMap<String, Pair<Boolean, Boolean>>()
    /** The UI configuration by gateway name. */
    val uiConfigs = ConcurrentHashMap<String, Map<String, Any?>>()

    @Volatile var allowedBrokers: Map<String, List<String>>? = null
    @Volatile var brokerConfigs: List<Map<String, Any?>> = emptyList()

    private val sessions = ConcurrentHashMap<String, Session>()
    private val gson = Gson()
    private var server: HttpServer? = null

    /** Starts on this machine (on a free port unless [port] is given) and gives the base URL for the SDK's setting `prirovia.gateway.url`. */
    fun start(port: Int = 0): String {
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        http.createContext("/") { exchange ->
            val answer = runCatching { answer(exchange) }.getOrElse { Answer(500, mapOf("success" to false, "errors" to listOf(it.toString()))) }
            val bytes = gson.toJson(answer.body).toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(answer.code, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        http.start()
        server = http
        return "http://localhost:${http.address.port}/"
    }

    fun shutdown() {
        server?.stop(0)
    }

    /** The query of [exchange]'s URL, decoded. */
    private fun query(exchange: HttpExchange): Map<String, String> = exchange.requestURI.rawQuery.orEmpty().split("&").filter { it.isNotEmpty() }
        .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("=", ""), "UTF-8") }

    private fun ok(data: Any?) = Answer(200, mapOf("success" to true, "data" to data))

    private fun error(code: Int, message: String) = Answer(code, mapOf("success" to false, "errors" to listOf(message)))

    @Suppress("UNCHECKED_CAST")
    private fun answer(request: HttpExchange): Answer {
        val url = query(request)
        val path = request.requestURI.path.split("/").filter { it.isNotEmpty() }.drop(1)
        val body = request.requestBody.readBytes().decodeToString().takeIf { it.isNotEmpty() }?.let { gson.fromJson(it, Map::class.java) as Map<String, Any?> }
        when (path.firstOrNull()) {
            "config" -> return when (path[1]) {
                "ui" -> Answer(200, uiConfigs[url["gateway"]] ?: emptyMap<String, Any?>())
                "brokers" -> Answer(200, brokerConfigs)
                else -> Answer(200, emptyList<Any>())
            }
            "session" -> {
                val token = body?.get("authToken") as String?
                val user = token?.let { users[it] ?: return error(401, "unknown auth token") }
                val gatewayToken = UUID.randomUUID().toString()
                val csrf = UUID.randomUUID().toString()
                sessions[gatewayToken] = Session(csrf, user)
                return ok(mapOf(
                    "gatewayToken" to gatewayToken, "csrf" to csrf, "displayName" to "Prirovia",
                    "status" to if (user?.broker != null) "connected" else "guest",
                    "userData" to user?.broker?.let { mapOf("broker" to mapOf("name" to it)) },
                    "allowedBrokers" to allowedBrokers
                ))
            }
        }
        val session = sessions[request.requestHeaders.getFirst("x-gateway-token")]
        if (session == null || session.csrf != request.requestHeaders.getFirst("x-csrf-token")) return error(401, "no session")
        return when (path.firstOrNull()) {
            "transaction" -> transactionCall(path, body)
            "market" -> markets[url.get("broker")]?.let { ok(mapOf("marketOpen" to it.first, "amoActive" to it.second)) }
                ?: error(404, "unknown broker")
            "crashlog" -> Answer(200, mapOf("success" to true))
            else -> dataCall(session.user ?: return error(403, "no user in this session"), path, url)
        }
    }

    private fun transactionCall(path: List<String>, body: Map<String, Any?>?): Answer {
        if (path[1] == "update") {
            val transaction = transactions[body!!["txnId"]] ?: return error(404, "unknown transaction")
            @Suppress("UNCHECKED_CAST")
            transaction.fields.putAll(body["update"] as Map<String, Any?>)
            return ok(true)
        }
        val transaction = transactions[path[1]] ?: return error(400, "invalid transaction id")
        if (path.size > 2) {
            transaction.status = "ERRORED"
            transaction.fields["error"] = mapOf("value" to true, "message" to body!!["message"], "code" to body["code"])
            return ok(true)
        }
        return ok(mapOf("transaction" to transaction.fields + mapOf(
            "transactionId" to path[1], "intent" to transaction.intent, "status" to transaction.status, "expired" to transaction.expired
        )))
    }

    private fun dataCall(user: User, path: List<String>, url: Map<String, String>): Answer = when {
        path[0] == "smallcases" && path.size == 1 -> {
            val key = url.get("sortBy")
            val sorted = if (key == null) user.smallcases else user.smallcases.sortedBy { (it[key] as? Number)?.toDouble() ?: 0.0 }
            ok(if (url["sortOrder"] == "-1") sorted.reversed() else sorted)
        }
        path[0] == "smallcases" && path[2] == "profile" -> user.profiles[path[1]]?.let { ok(it) } ?: error(404, "unknown smallcase")
        path[0] == "smallcases" -> {
            val values = user.charts[path[1]] ?: return error(404, "unknown smallcase")
            val base = url.get("base")!!.toDouble()
            ok(mapOf("scid" to path[1], "benchmarkId" to url.get("benchmarkId"), "duration" to url.get("duration"),
                "points" to values.map { it / values.first() * base }))
        }
        path[0] == "news" -> {
            val key = if (url.get("scid") != null) "scid" else "iscid"
            val items = user.news.filter { it[key] == url.get(key) }
            val offset = url.get("offset")?.toInt() ?: 0
            ok(items.drop(offset).take(url.get("count")?.toInt() ?: items.size))
        }
        path[0] == "user" && path[1] == "exited" -> ok(user.exited)
        path.size == 2 -> ok(user.investments.values.filter { it["archived"] != true })
        path.size == 3 -> user.investments[path[2]]?.let { ok(it) } ?: error(404, "unknown investment")
        else -> user.investments[path[2]]?.let { it["archived"] = true; ok(it) } ?: error(404, "unknown investment")
    }
}

/** Starts the stand-in by hand: the port, then users as token=broker (no broker for a guest). */
fun main(args: Array<String>) {
    val server = GatewayServer()
    args.drop(1).forEach { server.users[it.substringBefore("=")] = GatewayServer.User(it.substringAfter("=", "").ifEmpty { null }) }
    println("Gateway server stand-in at " + server.start(args.firstOrNull()?.toInt() ?: 8095))
}
