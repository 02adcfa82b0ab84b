package one.upswing.sdk

/**
 * Holds the one instance of [T] that the process uses, made on first use from [factory] and the
 * argument of that first call.
 */
open class SingletonHolder<T, A>(private val factory: (A) -> T) {
    @Volatile
    private var instance: T? = null

    fun getInstance(argument: A): T =
        instance ?: synchronized(this) { instance ?: factory(argument).also { instance = it } }
}
