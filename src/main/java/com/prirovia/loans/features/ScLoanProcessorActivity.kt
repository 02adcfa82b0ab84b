/*
 * Runs one loan interaction on a transparent screen with no transition animations and hands the
 * outcome back to a suspended caller. launchAsync suspends the caller, stores its continuation and
 * loan info in companion maps under a key it also puts in the intent, then starts the activity.
 * onCreate looks the loan info up by that key, fetches interaction metadata and checks that the
 * intent is allowed. It then either opens a custom-tab activity or calls the view model with a
 * built URL, and relays the result. Each finish variant resumes the stored continuation, if it is
 * still present, with null, a response or an exception, then clears both map entries.
 */
package com.prirovia.loans.features

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.prirovia.loans.R
import com.prirovia.loans.core.external.ScLoan
import com.prirovia.loans.core.external.ScLoansResponse
import com.prirovia.loans.core.external.getMixpanel
import com.prirovia.loans.core.internal.PlatformResponse
import com.prirovia.loans.core.internal.ScConstants
import com.prirovia.loans.core.internal.ScLoanInfoInternal
import com.prirovia.loans.databinding.ActivityScLoanProcessorBinding
import com.prirovia.loans.features.viewmodels.ScLoanProcessorViewModel
import com.prirovia.loans.network.LenderConfig
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ScLoanProcessorActivity : AppCompatActivity() {

    /**
     * Created on first use, which is the setContentView call in onCreate.
     */
    private val binding by lazy { ActivityScLoanProcessorBinding.inflate(layoutInflater) }
    internal val viewModel by lazy { ViewModelProvider(this)[ScLoanProcessorViewModel::class.java] }
    /**
     * Read from the intent on every access, so it gives -1 when the extra is absent and later
     * lookups use -1 as the key.
     */
    private val identifier: Int get() = intent.getIntExtra(ACTIVITY_IDENTIFIER, -1)
    /**
     * Gives the loan info that launchAsync stored under the same key, or null once a finish method
     * has removed it.
     */
    private val prop get() = props[identifier]
    private val mixpanel by lazy { ScLoan.getMixpanel(this) }

    companion object {
        /**
         * Kept in the companion object so an entry outlives the launching call until the started
         * activity's onCreate and finish methods use it.
         */
        private val asyncMap by lazy(ScLoanProcessorActivityAsyncMapInitClosure)
        private val props by lazy(ScLoanProcessorActivityPropsInitClosure)

        private const val ACTIVITY_IDENTIFIER = "ACTIVITY_IDENTIFIER"

        internal suspend fun launchAsync(activity: Activity, internal: ScLoanInfoInternal) =
            suspendCoroutine<ScLoansResponse?> { continuation ->
                val intent = Intent(activity, ScLoanProcessorActivity::class.java)
                // The intent's hash identifies this launch so the started activity can find its continuation and loan info
                val identifier = intent.hashCode()
                asyncMap[identifier] = continuation
                props[identifier] = internal
                intent.putExtra(ACTIVITY_IDENTIFIER, identifier)
                // Both maps are filled before startActivity so that the new activity's onCreate
                // can already find its entries.
                activity.startActivity(intent)
                activity.overridePendingTransition(0, 0)
            }
    }

    /**
     * The view model builds the partner response from the stored loan info, and finishing happens
     * on the main thread. If the loan info is gone, the caller's launchAsync throws an internal
     * error instead.
     */
    internal suspend fun relayResponseToPartner(platformResponse: PlatformResponse?) {
        prop?.let {
            val response = viewModel.getPartnerResponse(it, platformResponse)
            withContext(
                Dispatchers.Main,
                ScLoanProcessorActivityFinishWithResponseClosure(this@ScLoanProcessorActivity, response)
            )
        } ?: withContext(Dispatchers.Main) {
            finish(e = ScConstants.ScError.INTERNAL_ERROR.scLoansErrorWith("loanInfo was null when sending response to partner"))
        }
    }

    /**
     * Swaps the generic loader for the lender card. The texts are set only when a config exists,
     * and each becomes null if its nested loan-application text is missing.
     */
    private fun updateUI(lenderConfig: LenderConfig?) {
        binding.apply {
            scGenericLoader.visibility = View.INVISIBLE
            scLoaderCard.visibility = View.VISIBLE
            if (lenderConfig != null) {
                tvRedirectingToLender.text = lenderConfig.loaderTitleText?.loanApplication
                tvRedirectionDescription.text = lenderConfig.loaderDescriptionText?.loanApplication
            }
        }
    }

    /**
     * A plain finish, including one started by the system, resumes the caller with null. Removing
     * the entry after resuming means a second finish call finds no continuation and cannot resume
     * it twice.
     */
    override fun finish() {
        asyncMap[identifier]?.resume(null)
        asyncMap.remove(identifier)
        props.remove(identifier)
        overridePendingTransition(0, 0)
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.Theme_PriroviaTranslucentActivity)
        window.statusBarColor = Color.TRANSPARENT
        setContentView(binding.root)
        super.onCreate(savedInstanceState)
        // Runs in lifecycleScope, so this work is cancelled if the activity is destroyed.
        lifecycleScope.launch {
            try {
                prop?.let {
                    viewModel.getInteractionMetaData(it)?.let { interactionMetaData ->
                        ScLoan.currentInteractionMetaMap[it.interactionToken] = interactionMetaData
                        ScLoan.registerEvent(
                            mixpanel, "SDK - Interaction Initialised", hashMapOf(
                                "intent" to interactionMetaData.intent,
                                "url" to interactionMetaData.url,
                                "openPlatform" to interactionMetaData.openPlatform
                            )
                        )
                        // With no method intent, any intent passes. With value "A" and subIntents
                        // ["B"], the metadata intent "B" passes and "C" fails.
                        val isMethodIntentTypeCompliant = it.methodIntent?.let { methodIntent ->
                            methodIntent.value == interactionMetaData.intent || methodIntent.subIntents.contains(
                                interactionMetaData.intent
                            )
                        } ?: true
                        // On a mismatch the invalid-intent closure runs on the main thread and the
                        // rest of the flow is skipped.
                        if (!isMethodIntentTypeCompliant) {
                            withContext(
                                Dispatchers.Main,
                                ScLoanProcessorActivityInvalidIntentClosure(this@ScLoanProcessorActivity)
                            )
                            return@launch
                        }

//                        If Openplatform == true
                        if (interactionMetaData.openPlatform) {
                            // The comparison ignores case, so "LOAN_APPLICATION" also matches;
                            // other intents keep the generic loader.
                            if (interactionMetaData.intent.lowercase() == "loan_application") {
                                val lender =
                                    ScLoan.currentEnvironment.getLenderConfig(interactionMetaData.lenderName)
                                updateUI(lender)
                            }
                            val waitTime =
                                ScLoan.currentEnvironment.gatewayAndroidConfig.loaderDuration
                            // The configured loader duration is in milliseconds and keeps the
                            // loader visible before redirecting.
                            delay(waitTime)

                            // Suspends until the custom-tab activity returns its response.
                            val response = ScLoanCustomTabActivity.launchAsync(
                                this@ScLoanProcessorActivity,
                                url = interactionMetaData.url
                            )
                            relayResponseToPartner(response)
                        }
//                      if OpenPlatform == false
                        else {
                            delay(2000)
                            // With baseUrl "B/", gateway "g" and metadata url "/x", this gives
                            // "B/client/g/x", so the metadata url is expected to start with a
                            // slash.
                            val url =
                                "${ScLoan.currentEnvironment.baseUrl}client/${ScLoan.currentGatewayName}${interactionMetaData.url}"
                            ScLoan.registerEvent(
                                mixpanel,
                                "SDK - Unity API Called",
                                hashMapOf("url" to (url))
                            )
                            val response = viewModel.executeNonPlatformInteraction(it, url)
                            relayResponseToPartner(response)
                        }
                    } ?: withContext(
                        Dispatchers.Main,
                        ScLoanProcessorActivityNoInteractionMetaClosure(this@ScLoanProcessorActivity)
                    )
                } ?: withContext(
                    Dispatchers.Main,
                    ScLoanProcessorActivityNoLoanInfoClosure(this@ScLoanProcessorActivity)
                )
            } catch (t: Throwable) {
                // Any throwable from the steps above, such as one from the view model or the
                // custom-tab launch, is turned into a response by the view model and handed to the
                // failure closure on the main thread.
                val response = viewModel.coroutineExceptionHandler(t)
                withContext(
                    Dispatchers.Main,
                    ScLoanProcessorActivityFailureClosure(this@ScLoanProcessorActivity, response)
                )
            }
        }

        // Back presses run a closure in lifecycleScope instead of the default finish.
        onBackPressedDispatcher.addCallback(
            this@ScLoanProcessorActivity
        ) {
            lifecycleScope.launch(block = ScLoanProcessorActivityBackPressedClosure(this@ScLoanProcessorActivity))
        }
    }

    /**
     * The caller's suspended launchAsync throws e.
     */
    internal fun finish(e: Throwable) {
        asyncMap[identifier]?.resumeWithException(e)
        asyncMap.remove(identifier)
        props.remove(identifier)
        overridePendingTransition(0, 0)
        super.finish()
    }

    /**
     * The caller's launchAsync returns this response, which may be null.
     */
    internal fun finish(response: ScLoansResponse?) {
        asyncMap[identifier]?.resume(response)
        asyncMap.remove(identifier)
        props.remove(identifier)
        overridePendingTransition(0, 0)
        super.finish()
    }
}
