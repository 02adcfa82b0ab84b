/*
 * Runs the SDK's lifecycle: configuration, user identification, access-token handling, push-device
 * registration and unregistration, navigation to widget views, and reset. All shared state lives
 * in the singleton SdkContext.instance and in MisaRixSdk.state, which moves from UNINITIALIZED to
 * CONFIGURED in configure, to INITIALIZED in the identify functions, and back to CONFIGURED in
 * resetSdk. Identification launches coroutines on the context's scope that fetch a token into
 * configuration.accessToken, and the identifying flag lets registerDeviceTokenInternal wait for
 * them to finish. Most entry points log and return while the SDK is UNINITIALIZED. View requests
 * made before a plugin widget exists are queued and later drained by flushPendingPayloads.
 */
package ai.misarix.sdk.interfaces

import ai.misarix.sdk.MisaRixSdk
import ai.misarix.sdk.clearSessionProperties
import ai.misarix.sdk.environment.Environment
import ai.misarix.sdk.initializeRecording
import ai.misarix.sdk.model.IdentityDto
import ai.misarix.sdk.model.PushNotification
import ai.misarix.sdk.model.SdkConfig
import ai.misarix.sdk.model.SdkConstants
import ai.misarix.sdk.model.TargetType
import ai.misarix.sdk.model.ViewTarget
import ai.misarix.sdk.model.format
import ai.misarix.sdk.model.registerdevicetoken.DeviceRegisterApiModel
import ai.misarix.sdk.model.revuseridentity.RevUserIdentity
import ai.misarix.sdk.model.toRevUserIdentity
import ai.misarix.sdk.model.unregisterdevice.DeviceUnregister
import ai.misarix.sdk.show
import ai.misarix.sdk.stopRecording
import android.content.Context
import android.util.Log
import com.tordaza.TordaZa
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

fun setCloseWidgetOnLink(value: Boolean) {
    SdkContext.instance.closeWidgetOnLink = value
}

/**
 * Recording needs configuration.appId, which is only set by configure, so an unconfigured SDK just
 * logs and returns.
 */
fun startRecording(context: Context) {
    if (MisaRixSdk.state == SdkStatus.UNINITIALIZED) {
        Log.i("MISARIX SDK", "Make sure you have called the configuration method before!")
        return
    }
    TordaZa.startRecording(context, SdkContext.instance.configuration.appId)
}

fun setSessionExpireTime(expireTime: Int) {
    // The expiry is stored as an absolute epoch time in milliseconds, for example 3600 seconds
    // becomes now + 3,600,000 ms; multiplying by 1000L does the product in Long, so large second
    // counts do not overflow Int.
    SdkContext.instance.preferences.setExpireDate(System.currentTimeMillis() + expireTime * 1000L)
}

fun setUserId(userId: String) {
    SdkContext.instance.preferences.setUserId(userId = userId)
}

/**
 * Events are sent only when the SDK is configured and an access token exists; otherwise the event
 * is dropped after a log line, not queued.
 */
fun trackEvent(name: String, properties: HashMap<String, String>) {
    if (MisaRixSdk.state == SdkStatus.UNINITIALIZED) {
        Log.e("MISARIX SDK", "Make sure you have called the configuration method before!")
        return
    }

    val ctx = SdkContext.instance
    val token = ctx.configuration.accessToken

    if (token == null) {
        Log.e("MISARIX SDK", "Missing access token! Make sure the user is identified!")
        return
    }

    ctx.repository.logEvent(name, properties)
}

fun unregisterDeviceInternal(appContext: Context, deviceId: String) {
    if (MisaRixSdk.state == SdkStatus.UNINITIALIZED) {
        Log.e("MISARIX SDK", "SDK already uninitialized!")
        return
    }

    val ctx = SdkContext.instance
    // The token is read before the coroutine starts, so clearing the session right after this
    // call, as resetSdk does, does not change the token used for the request.
    val token = ctx.configuration.accessToken

    if (token == null) {
        Log.e("MISARIX SDK", "Missing access token in unregister device token!")
        return
    }

    // The try only covers starting the coroutine; a failed Result from the use case is logged by
    // onFailure inside it.
    try {
        ctx.coroutineScope.launch(Dispatchers.IO) {
            val packageName = appContext.packageName

            ctx.unregisterDeviceUseCase.execute(token, DeviceUnregister(deviceId, packageName)).onFailure {
                Log.e("MISARIX SDK", "Error unregistering device token: $it")
            }
        }
    } catch (e: Throwable) {
        Log.e("MISARIX SDK", "Error unregistering device token: $e")
    }
}

/**
 * Needs a token already stored in the given configuration, so callers must await identification
 * first, as identifyUnverifiedUserSync does; the unverified flag is read from the live context,
 * and a failed Result is ignored.
 */
suspend fun updateRevUserDataInternal(configuration: SdkConfig) {
    val token = configuration.accessToken

    if (token == null) {
        Log.e("MISARIX SDK", "Missing access token!")
        return
    }

    try {
        SdkContext.instance.retrieveCurrentRevUserUseCase.execute(appToken = token).onSuccess { response ->
            val revUser = response.revUser
            TordaZa.updateRevUserData(
                revUser.revOrgId,
                revUser.id,
                SdkContext.instance.configuration.userContext is SdkConstants.UnverifiedUser,
            )
        }
    } catch (e: Throwable) {
        Log.e("MISARIX SDK", "Error updating rev user data: $e")
    }
}

fun updateUser(identification: IdentityDto) {
    if (MisaRixSdk.state == SdkStatus.UNINITIALIZED) {
        Log.e("MISARIX SDK", "Make sure you have called the configuration method before!")
        return
    }

    // Verified users are identified by a host-supplied session token, so their profile fields
    // cannot be pushed through this path.
    if (MisaRixSdk.state == SdkStatus.INITIALIZED && SdkContext.instance.configuration.userContext is SdkConstants.VerifiedUser) {
        Log.e("MISARIX SDK", "updateUser is not supported for verified user")
        return
    }

    val ctx = SdkContext.instance

    // Only identified and unverified users carry a user id; NoUser and VerifiedUser give null and
    // fall through to the error log.
    val userId =
        when (val user = ctx.configuration.userContext) {
            is SdkConstants.IdentifiedUser -> user.details.userId
            is SdkConstants.UnverifiedUser -> user.userId
            else -> null
        }

    if (MisaRixSdk.isInitialized() && userId != null) {
        // The request is launched and not awaited, so the success message is logged before the
        // server has answered.
        revUserIdentify(
            RevUserIdentity(
                displayName = identification.displayName,
                email = identification.email,
                companyName = identification.companyName,
                tenantIdentifier = identification.tenantIdentifier,
                appId = ctx.configuration.appId,
                userId = userId,
                timezone = identification.timezone,
            ),
        )
        Log.i("MISARIX SDK", "The user update has completed successfully!")
        return
    }

    Log.e("MISARIX SDK", "Make sure you have provided the user context to the SDK properly!")
}

fun MisaRixSdk.configure(
    context: Context,
    configuration: SdkConfig,
    prefersDialogMode: Boolean,
) {
    // A second call in any state other than UNINITIALIZED is ignored, so the first configuration
    // and dialog mode stay in effect.
    if (MisaRixSdk.state != SdkStatus.UNINITIALIZED) {
        Log.i("MISARIX SDK", "The SDK can only be configured once!")
        return
    }

    SdkContext.instance.apply {
        this.configuration = configuration
        dialogMode = prefersDialogMode
    }
    // Configuration is stored before the state change and before initializeRecording, which runs
    // only after both.
    MisaRixSdk.state = SdkStatus.CONFIGURED
    initializeRecording(context)
    Log.i("MISARIX SDK", "The SDK has been configured successfully!")
}

/**
 * Re-runs the identification that matches the current user kind to obtain a new token; NoUser and
 * VerifiedUser throw, and the catch turns that into a log line so the caller never sees an
 * exception.
 */
fun MisaRixSdk.refreshAccessToken() {
    try {
        val ctx = SdkContext.instance

        when (val user = ctx.configuration.userContext) {
            is SdkConstants.UnverifiedUser -> {
                identifyUser(user.userId, ctx.configuration.appId)
            }

            is SdkConstants.IdentifiedUser -> {
                identifyRevUser(
                    user.details,
                    ctx.configuration.appId,
                )
            }

            SdkConstants.NoUser -> {
                throw IllegalStateException("Invalid user context!")
            }

            is SdkConstants.VerifiedUser -> {
                throw IllegalStateException("Verified user not supported!")
            }
        }
    } catch (e: Throwable) {
        Log.e("MISARIX SDK", "An error occurred while fetching a refresh token! $e")
    }
}

fun setLinkHandler(handler: (String) -> Unit) {
    SdkContext.instance.linkHandler = handler
}

fun MisaRixSdk.setEnvironment(key: String) {
    // Any key other than "qa" or "development", including an empty or misspelled one, selects
    // production.
    SdkContext.instance.environment =
        when (key) {
            "qa" -> Environment.QaEnvironment
            "development" -> Environment.DevelopmentEnvironment
            else -> Environment.ProductionEnvironment
        }
}

fun showHome(context: Context) {
    showView(context, ViewTarget.HomeView)
}

/**
 * Without a widget the payload is queued and the widget is shown, leaving the queue for
 * flushPendingPayloads; with a widget the view is navigated to at once.
 */
fun showView(context: Context, payload: ViewTarget) {
    SdkContext.instance.let { sdk ->
        if (sdk.pluginWidget == null) {
            enqueuePayload(payload)
            MisaRixSdk.show(context)
        } else {
            sdk.pluginWidget?.navigate(payload)
        }
    }
}

fun identifyUser(userId: String, appId: String) {
    if (MisaRixSdk.state == SdkStatus.UNINITIALIZED) {
        Log.e("MISARIX SDK", "Make sure you have called the configuration method before!")
        return
    }
    // From an IdentifiedUser or VerifiedUser context this target is rejected by
    // isTransitionAllowed, so the current user stays in place.
    val targetUnverifiedUser = SdkConstants.UnverifiedUser(userId = userId)
    if (!isTransitionAllowed(targetUnverifiedUser)) {
        Log.e(
            "MISARIX SDK",
            "Transition not allowed from ${SdkContext.instance.configuration.userContext
                .format()} to ${targetUnverifiedUser.format()}",
        )
        return
    }
    SdkContext.instance.configuration.userContext = targetUnverifiedUser
    // The state becomes INITIALIZED before the launched request stores a token, so accessToken can
    // still be null right after this returns.
    MisaRixSdk.state = SdkStatus.INITIALIZED
    revUserIdentify(
        RevUserIdentity(
            displayName = null,
            email = null,
            companyName = null,
            tenantIdentifier = null,
            appId = appId,
            userId = userId,
            timezone = null,
        ),
    )
}

/**
 * Sets identifying to true for the whole request and back to false on success, failure and
 * exception, so waiters in registerDeviceTokenInternal are released on every path; on success it
 * stores the expiry, the access token and the user id.
 */
suspend fun identifyRevUserAndStoreData(params: RevUserIdentity) {
    val ctx = SdkContext.instance
    try {
        ctx.identifying.value = true
        ctx.identifyRevUserUseCase.execute(params).onSuccess {
            setSessionExpireTime(it.expiresIn)
            ctx.configuration.accessToken = it.accessToken
            setUserId(params.userId)
            ctx.identifying.value = false
        }.onFailure {
            Log.e("MISARIX SDK", "User identification failed")
            ctx.identifying.value = false
        }
    } catch (e: Throwable) {
        Log.e("MISARIX SDK", "Token exception $e")
        ctx.identifying.value = false
    }
}

fun identifyRevUser(identification: IdentityDto, appId: String) {
    revUserIdentify(identification.toRevUserIdentity(appId = appId))
}

/**
 * Fire-and-forget wrapper; callers that need the token to exist afterwards should use
 * identifyUnverifiedUserSync.
 */
fun identifyUnverifiedUserInternal(identification: IdentityDto) {
    SdkContext.instance.coroutineScope.launch {
        identifyUnverifiedUserSync(identification)
    }
}

suspend fun identifyUnverifiedUserSync(identification: IdentityDto) {
    if (MisaRixSdk.state == SdkStatus.UNINITIALIZED) {
        Log.e("MISARIX SDK", "Make sure you have called the configuration method before!")
        return
    }
    // Identifying again with identical details while INITIALIZED is a no-op; different details go
    // on to replace the user.
    if (MisaRixSdk.state == SdkStatus.INITIALIZED) {
        val user = SdkContext.instance.configuration.userContext as? SdkConstants.IdentifiedUser
        if (identification == user?.details) {
            Log.e("MISARIX SDK", "The SDK has already been initialized!")
            return
        }
    }

    val targetIdentifiedUser = SdkConstants.IdentifiedUser(details = identification)
    val ctx = SdkContext.instance

    if (!isTransitionAllowed(targetIdentifiedUser)) {
        Log.e(
            "MISARIX SDK",
            "Transition not allowed from ${ctx.configuration.userContext
                .format()} to ${targetIdentifiedUser.format()}",
        )
        return
    }
    // Order matters: the context is set first, the token request is awaited directly instead of
    // launched, and updateRevUserDataInternal then finds the token; the state becomes INITIALIZED
    // only after both have run.
    ctx.configuration.userContext = targetIdentifiedUser
    val revUserIdentity = identification.toRevUserIdentity(appId = ctx.configuration.appId)
    identifyRevUserAndStoreData(revUserIdentity)
    updateRevUserDataInternal(ctx.configuration)
    MisaRixSdk.state = SdkStatus.INITIALIZED
}

/**
 * Verified users need no network call: the host's session token becomes the access token, and a
 * repeat with the same token while INITIALIZED is skipped.
 */
fun identifyWithSessionToken(
    userId: String,
    sessionToken: String,
    saveSessionToken: Boolean,
) {
    if (MisaRixSdk.state == SdkStatus.UNINITIALIZED) {
        Log.e("MISARIX SDK", "Make sure you have called the configuration method before!")
        return
    }
    if (MisaRixSdk.state == SdkStatus.INITIALIZED) {
        val user = SdkContext.instance.configuration.userContext as? SdkConstants.VerifiedUser
        if (sessionToken == user?.verifiedUserToken) {
            Log.e("MISARIX SDK", "The SDK has already been initialized!")
            return
        }
    }

    val ctx = SdkContext.instance

    val targetVerifiedUser = SdkConstants.VerifiedUser(verifiedUserToken = sessionToken)
    if (!isTransitionAllowed(targetVerifiedUser)) {
        Log.e(
            "MISARIX SDK",
            "Transition not allowed from ${ctx.configuration.userContext
                .format()} to ${targetVerifiedUser.format()}",
        )
        return
    }
    ctx.identifying.value = true
    // The token is persisted only when requested and a store exists; ensureAccessToken passes
    // false because it has just read the token from that store.
    if (saveSessionToken) ctx.store?.saveToken(sessionToken)

    setUserId(userId = userId)
    ctx.configuration.apply {
        userContext = targetVerifiedUser
        accessToken = sessionToken
    }

    MisaRixSdk.state = SdkStatus.INITIALIZED
    ctx.identifying.value = false
}

fun resetSdk(context: Context, deviceId: String) {
    // Unregistration goes first so it can still read the current access token; the request itself
    // runs later on the IO dispatcher.
    unregisterDeviceInternal(context, deviceId)
    MisaRixSdk.state = SdkStatus.CONFIGURED

    val ctx = SdkContext.instance
    ctx.store?.clearSession()
    ctx.preferences.clearUserId()
    ctx.preferences.clearExpireDate()
    ctx.preferences.clearPlugTheme()
    ctx.pluginWidget = null
    ctx.pendingEvents.clear()
    // null is the idle value of identifying, matching what registerDeviceTokenInternal leaves
    // behind and what its wait lets through.
    ctx.identifying.value = null
    ctx.linkHandler = null
    ctx.closeWidgetOnLink = false
    MisaRixSdk.clearSessionProperties()
    MisaRixSdk.stopRecording()
}

// Once initialized, an identified or verified user may only switch to a user of the same kind.
fun isTransitionAllowed(targetState: SdkConstants): Boolean {
    // Before INITIALIZED any user kind may be set; afterwards, for example, an IdentifiedUser
    // moving to UnverifiedUser gives false, while UnverifiedUser moving to VerifiedUser gives
    // true.
    if (MisaRixSdk.state != SdkStatus.INITIALIZED) return true

    val currentState = SdkContext.instance.configuration.userContext

    return when (currentState) {
        is SdkConstants.NoUser,
        is SdkConstants.UnverifiedUser,
        -> true

        is SdkConstants.IdentifiedUser ->
            targetState is SdkConstants.IdentifiedUser

        is SdkConstants.VerifiedUser ->
            targetState is SdkConstants.VerifiedUser
    }
}

/**
 * Drains queued payloads in queue order into the widget; with no widget nothing is removed, so the
 * payloads wait for a later call.
 */
fun flushPendingPayloads() {
    SdkContext.instance.pluginWidget?.let { plugin ->
        while (SdkContext.instance.pendingEvents.isNotEmpty()) {
            val event = SdkContext.instance.pendingEvents.poll() ?: return

            plugin.navigate(event)
        }
    }
}

fun processPushNotificationInternal(context: Context, userInfo: String) {
    if (MisaRixSdk.state == SdkStatus.UNINITIALIZED) {
        Log.e("MISARIX SDK", "SDK already uninitialized!")
        return
    }
    // Token recovery and parsing run on IO, and only the view change is switched to Main.
    SdkContext.instance.coroutineScope.launch(Dispatchers.IO) {
        val isValidAccessToken = ensureAccessToken()
        if (!isValidAccessToken) return@launch

        try {
            val payload = parseUserInfo(userInfo)
            withContext(Dispatchers.Main) { showView(context, payload) }
        } catch (e: Throwable) {
            Log.e("MISARIX SDK", "Error while processing push notification! $e")
            // Malformed or unexpected notification data falls back to the home view instead of
            // showing nothing.
            withContext(Dispatchers.Main) { showView(context, ViewTarget.HomeView) }
        }
    }
}

/**
 * Returns true at once when a token exists; otherwise it rebuilds the session from the stored user
 * id, preferring a stored session token as a verified user and else identifying unverified, and
 * reports whether a token now exists.
 */
suspend fun ensureAccessToken(): Boolean {
    val ctx = SdkContext.instance
    if (ctx.configuration.accessToken != null) {
        return true
    }

    val verifiedId = ctx.preferences.getUserId()

    if (verifiedId == null) {
        Log.e("MISARIX SDK", "User ID was not passed or identification was not done before")
        return false
    }

    val token = ctx.store?.getToken()

    if (token == null) {
        Log.e("MISARIX SDK", "Could not fetch session token from token store or the user was not verified user")
        // This call awaits the token request, so the check below reflects its outcome;
        // identifyWithSessionToken sets the token synchronously.
        identifyUnverifiedUserSync(IdentityDto(verifiedId))
    } else {
        identifyWithSessionToken(
            verifiedId,
            token,
            false,
        )
    }

    return SdkContext.instance.configuration.accessToken != null
}

fun enqueuePayload(payload: ViewTarget) {
    SdkContext.instance.pendingEvents.offer(payload)
}

fun parseUserInfo(userInfo: String): ViewTarget {
    // Unknown keys are ignored, but invalid JSON or missing required fields throw to the caller.
    val json = Json { ignoreUnknownKeys = true }
    val pushNotification =
        json.decodeFromString<PushNotification>(
            userInfo,
        )

    // A null item or an unknown type gives HomeView; for a ticket, any target except "details"
    // maps to DISCUSSION, so {"item":{"type":"ticket","id":"7","target":"x"}} yields Ticket("7",
    // DISCUSSION).
    return when (pushNotification.item?.type) {
        "conversation" -> ViewTarget.Conversation(id = pushNotification.item.id)
        "ticket" ->
            ViewTarget.Ticket(
                id = pushNotification.item.id,
                target =
                    when (pushNotification.item.target) {
                        "discussion" -> TargetType.DISCUSSION
                        "details" -> TargetType.DETAILS
                        else -> TargetType.DISCUSSION
                    },
            )
        else -> ViewTarget.HomeView
    }
}

fun registerDeviceTokenInternal(appContext: Context, deviceId: String, deviceToken: String) {
    if (MisaRixSdk.state == SdkStatus.UNINITIALIZED) {
        Log.e("MISARIX SDK", "Make sure you have called the configuration method before!")
        return
    }
    val ctx = SdkContext.instance
    ctx.coroutineScope.launch(Dispatchers.IO) {
        try {
            // Wait until no user identification is in progress
            ctx.identifying.filter { it != true }.first()

            val token = ctx.configuration.accessToken

            if (token == null) {
                Log.e("MISARIX SDK", "Missing access token in register device token!")
            } else {
                val packageName = appContext.packageName

                ctx.registerDeviceTokenUseCase.execute(
                    token,
                    DeviceRegisterApiModel(
                        deviceIdentifier = deviceId,
                        deviceToken = deviceToken,
                        appId = packageName,
                    ),
                ).onSuccess {
                    Log.i("MISARIX SDK", "Device token registered successfully for ${appContext.packageName}")
                }.onFailure {
                    Log.e("MISARIX SDK", "Error registering device token: $it")
                }
            }
        } catch (e: Throwable) {
            Log.e("MISARIX SDK", "Error registering device token: $e")
        } finally {
            // Resets identifying to idle on every path, including after a failure.
            ctx.identifying.value = null
        }
    }
}

fun revUserIdentify(revUserIdentity: RevUserIdentity) {
    // Runs on the context scope without waiting, so callers continue before the token is stored.
    SdkContext.instance.coroutineScope.launch { identifyRevUserAndStoreData(revUserIdentity) }
}
