package one.upswing.sdk

object SdkSingleton {
    var listeners: ArrayList<Any> = ArrayList()
}
