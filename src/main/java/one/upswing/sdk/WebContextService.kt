/*
 * Chooses the network service once, on the first read of networkService: online if the device
 * reports a connection at that moment, offline otherwise. Later changes in connectivity do not
 * replace it.
 */
package one.upswing.sdk

import android.content.Context
import java.lang.ref.WeakReference

internal class WebContextService(private val weakContext: WeakReference<Context>) {

    private val serviceLazy = lazy {
        if (NetworkConfig(weak = weakContext).deviceInfo.isConnected()) {
           NetworkServiceOnline(weak = weakContext)
        } else {
            NetworkServiceOffline()
        }
    }

    val networkService: NetworkService by serviceLazy

    companion object :
        SingletonHolder<WebContextService, WeakReference<Context>>(::WebContextService)
}
