/*
 * Exposes session-recording controls on the SDK object, and most of them forward straight to the
 * TordaZa recorder. They cover session properties, timers, consent, pause, resume and stop, screen
 * names and sensitive-view masking. Only initializeRecording goes through the SDK's own
 * startRecording, which needs a context. The view-list helpers pass each entry, nulls included, to
 * the recorder in list order.
 */
package ai.misarix.sdk

import ai.misarix.sdk.interfaces.startRecording

import android.content.Context
import android.view.View

import com.tordaza.TordaZa

fun MisaRixSdk.addSessionProperties(properties: HashMap<String, Any?>){
    TordaZa.addSessionProperties(properties)
}
fun MisaRixSdk.clearSessionProperties(){
    TordaZa.clearSessionProperties()
}
fun MisaRixSdk.endTimer(name: String, properties: HashMap<String, String>){
    TordaZa.endTimer(name, properties)
}
/**
 * Returns the recorder's result for the given platform name as is, which may be null.
 */
fun MisaRixSdk.getSessionUrl(platformName: String): String?{
    return TordaZa.getSessionUrl(platformName)
}
fun MisaRixSdk.markSensitiveViews(sensitiveViews: List<View?>){
    for (view in sensitiveViews) {
        TordaZa.markSensitiveView(view)
    }
}
fun MisaRixSdk.pauseRecording(){
    TordaZa.pauseRecording()
}
fun MisaRixSdk.processOnDemandSessions(){
    TordaZa.processAllOnDemandSessions()
}
fun MisaRixSdk.optInConsent(){
    TordaZa.consentOptIn()
}
fun MisaRixSdk.resumeRecording(){
    TordaZa.resumeRecording()
}
fun MisaRixSdk.setInScreenTransitioning(inScreenTransitioning: Boolean){
    TordaZa.setInScreenTransitioning(inScreenTransitioning)
}

fun MisaRixSdk.initializeRecording(context: Context, ){
    startRecording(context)
}

fun MisaRixSdk.startTimer(name: String, properties: HashMap<String, String>){
    TordaZa.startTimer(name, properties)
}
fun MisaRixSdk.optOutConsent(){
    TordaZa.consentOptOut()
}

fun MisaRixSdk.stopRecording(){
    TordaZa.stopRecording()
}

fun MisaRixSdk.startScreen(screenName: String){
    TordaZa.startScreen(screenName)
}

/**
 * An empty list makes no recorder calls; otherwise each view is unmarked one at a time.
 */
fun MisaRixSdk.unmarkSensitiveViews(sensitiveViews: List<View?>){
    for (view in sensitiveViews) {
        TordaZa.unmarkSensitiveView(view)
    }
}
