package ai.misarix.sdk.environment

/**
 * A MisaRix backend: its API host, the support widget's page and the name the widget knows it by.
 * The setting "misarix.api.host" (a system property, such as a stand-in's http://127.0.0.1:port) replaces the API host.
 */
sealed class Environment(private val apiHost: String, private val widgetUrl: String, private val env: String) {

    val baseUrl: String
        get() = System.getProperty("misarix.api.host") ?: apiHost

    fun getUrl(): String = widgetUrl

    fun getEnv(): String = env

    object ProductionEnvironment : Environment("api.misarix.ai", "https://plug-platform.misarix.ai", "prod")

    object QaEnvironment : Environment("api.qa.misarix.ai", "https://plug-platform.qa.misarix.ai", "qa")

    object DevelopmentEnvironment : Environment("api.dev.misarix.ai", "https://plug-platform.dev.misarix.ai", "dev")
}
