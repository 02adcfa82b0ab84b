/*
 * Internal request holding an app token, path and TrackEventsPayload body as a TypedRequestModel.
 */
package ai.misarix.sdk.model

import ai.misarix.sdk.network.model.TypedRequestModel

internal data class TrackEvent(
    override val appToken: String,
    override val path: String,
    override val body: TrackEventsPayload
) : TypedRequestModel<TrackEventsPayload>
