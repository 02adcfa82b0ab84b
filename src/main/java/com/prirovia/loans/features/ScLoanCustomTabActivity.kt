/*
 * Connects a suspending caller to a browser-based loan flow. launchAsync suspends the caller,
 * stores its continuation and url in shared maps under a key passed as an intent extra, and starts
 * this activity. The activity reads the url back through that key, opens it in an external browser
 * or through ScCustomTabsApi, and moves a State LiveData from Init to InteractionLaunched to
 * InteractionComplete. The result comes back as a new intent and is turned into a
 * PlatformResponse. One of three finish overloads then resumes the stored continuation with a
 * response, null or an exception, and removes both map entries.
 */
package com.prirovia.loans.features

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.prirovia.loans.core.external.ScLoan
import com.prirovia.loans.core.external.getMixpanel
import com.prirovia.loans.core.internal.PlatformResponse
import com.prirovia.loans.core.internal.ScConstants
import com.prirovia.loans.core.internal.extensions.launch
import com.prirovia.loans.core.internal.extensions.log
import com.prirovia.loans.core.internal.extensions.toPlatformResponse
import com.prirovia.loans.core.internal.helpers.ScLoanCompatibility
import com.prirovia.loans.databinding.ActivityScLoanCustomTabBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

internal class ScLoanCustomTabActivity : AppCompatActivity() {

    companion object {
        private const val ACTIVITY_IDENTIFIER = "ACTIVITY_IDENTIFIER"
        // Pending callers and their urls, keyed by the hash code of the launching intent
        private val asyncMap by lazy { hashMapOf<Int, Continuation<PlatformResponse?>>() }
        private val props by lazy { hashMapOf<Int, String>() }

        /**
         * Both maps are filled before startActivity because the new activity's onCreate looks up
         * the url by this key. The caller stays suspended until a finish overload resumes the
         * continuation.
         */
        suspend fun launchAsync(activity: Activity, url: String): PlatformResponse? = suspendCoroutine {
            val intent = Intent(activity, ScLoanCustomTabActivity::class.java)
            val key = intent.hashCode()
            asyncMap[key] = it
            props[key] = url
            intent.putExtra(ACTIVITY_IDENTIFIER, key)
            activity.startActivity(intent)
        }
    }

    private val binding by lazy { ActivityScLoanCustomTabBinding.inflate(layoutInflater) }
    /**
     * Starts as null. onCreate sets Init right after it registers the observer, and each later
     * transition is a setValue call, so it must run on the main thread.
     */
    internal val state = MutableLiveData<State>(null)

    internal sealed class State {
        data class Init(val url: String? = null) : State()
        data class InteractionLaunched(val didLaunchSucceed: Boolean, val didUseExternalBrowser: Boolean) : State()
        data class InteractionComplete(val platformResponse: PlatformResponse? = null) : State()
    }

    /**
     * Returns -1 when the extra is missing. Neither map holds anything under -1, so Init gets a
     * null url and finish() has no continuation to resume.
     */
    private val identifier: Int
        get() = intent.getIntExtra(ACTIVITY_IDENTIFIER, -1)

    private val url: String?
        get() = props[identifier]

    internal val mixpanel: MixpanelAPI by lazy {
        ScLoan.getMixpanel(this)
    }

    private fun launch(url: String) {
        // External-browser path: the Boolean from uri.launch becomes didLaunchSucceed. A false
        // value leads to finish with NO_COMPATIBLE_BROWSERS_FOUND, and the suspended caller
        // receives that exception.
        if (ScLoanCompatibility.getInfo(packageManager).shouldUseExternalBrowser) {
            val uri = Uri.parse(url)
            state.value = State.InteractionLaunched(uri.launch(this), true)
        } else {
            lifecycleScope.launch {
                val captureDurationMS = ScLoan.currentEnvironment.gatewayAndroidConfig.customTabEventCaptureDuration
                val customTabsApi = ScCustomTabsApi.create(this@ScLoanCustomTabActivity,
                    firstLoadAwaitDuration = captureDurationMS
                )
                // LiveData setValue is only allowed on the main thread, so the launch and the
                // state change run on Main. This path records didLaunchSucceed as true without
                // checking any returned flag.
                withContext(Dispatchers.Main) {
                    customTabsApi.launchUrl(url)
                    state.value = State.InteractionLaunched(true, false)
                }
                // Both observers use this activity as their lifecycle owner, so they are removed
                // when it is destroyed.
                customTabsApi.navigationEventFlow.observe(
                    this@ScLoanCustomTabActivity,
                    ScLoanCustomTabActivityObserverAdapter(
                        ScLoanCustomTabActivityNavigationEventClosure(this@ScLoanCustomTabActivity)
                    )
                )
                customTabsApi.onFirstPageLoad.observe(
                    this@ScLoanCustomTabActivity,
                    ScLoanCustomTabActivityObserverAdapter(
                        ScLoanCustomTabActivityFirstPageLoadClosure(this@ScLoanCustomTabActivity)
                    )
                )
            }
        }
    }

    /**
     * Each finish overload reads the continuation before removing it. Once the entries are gone, a
     * later finish call finds nothing and the ?. resume is skipped, so these paths resume a
     * continuation at most once.
     */
    private fun finish(e: Exception) {
        asyncMap[identifier]?.resumeWithException(e)
        asyncMap.remove(identifier)
        props.remove(identifier)
        // Passing zero for both animations turns off the exit transition.
        overridePendingTransition(0,0)
        super.finish()
    }

    override fun finish() {
        asyncMap[identifier]?.resume(null)
        asyncMap.remove(identifier)
        props.remove(identifier)
        overridePendingTransition(0,0)
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(binding.root)
        super.onCreate(savedInstanceState)
        state.observe(this) {
            when(it) {
                is State.Init -> {
                    it.url?.let { url -> launch(url) } ?: finish()
                }
                is State.InteractionLaunched -> {
                    if (!it.didLaunchSucceed) {
                        finish(ScConstants.ScError.NO_COMPATIBLE_BROWSERS_FOUND.scLoansErrorWith(
                            ScLoanCompatibility.getInfo(packageManager)
                                .partnerResponseMapOfRecommendedBrowsers()
                        ))
                        return@observe
                    }
                    ScLoan.registerEvent(mixpanel, "SDK - Loans Platform Launched", hashMapOf(
                        "url" to url,
                        "didLaunchSucceed" to it.didLaunchSucceed,
                        "didUseExternalBrowser" to it.didUseExternalBrowser))
                }
                is State.InteractionComplete -> {
                    // A non-null response resumes the caller with it. A null response falls
                    // through to finish(), which resumes with null.
                    it.platformResponse?.let { result ->
                        finish(result)
                        return@observe
                    } ?: finish()
                }
                else -> {
                    // Reached only for a null value, because the other branches cover all three
                    // State subclasses.
                    finish(ScConstants.ScError.INTERNAL_ERROR.scLoansErrorWith("sclct state type unresolved"))
                }
            }
        }
        // The url comes from props through the intent's key. The observer receives this value once
        // the activity becomes active.
        state.value = State.Init(url)
    }

    override fun onNewIntent(intent: Intent) {
        // Called when the flow redirects back to this running activity. The data string is logged
        // before it is parsed into a PlatformResponse.
        ScLoan.registerEvent(mixpanel, "SDK - Loans Platform Response Received", hashMapOf("url" to intent?.dataString))
        intent?.let {
            it.log()
            val result = it.toPlatformResponse()
            state.value = State.InteractionComplete(result)
        } ?: {
            state.value = State.InteractionComplete(null)
        }()
        super.onNewIntent(intent)
    }

    private fun finish(platformResponse: PlatformResponse) {
        asyncMap[identifier]?.resume(platformResponse)
        asyncMap.remove(identifier)
        props.remove(identifier)
        overridePendingTransition(0,0)
        super.finish()
    }

}
