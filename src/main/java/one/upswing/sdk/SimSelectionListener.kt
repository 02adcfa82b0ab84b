/*
 * Turns the user's SIM choice, given as an index into subscriptions, into a
 * SIM_SUBSCRIPTION_ID_CHOSEN event on the owner's publisher.
 */
package one.upswing.sdk

import android.telephony.SubscriptionInfo

class SimSelectionListener(
    private val subscriptions: List<SubscriptionInfo>,
    private val owner: SimCardHelper
) : (Int) -> Unit {
    override fun invoke(requestedSimIndex: Int) {
        // An index outside subscriptions throws here, and nothing is published once the publisher
        // reference is cleared.
        val simEventData =
            "{ \"simIndex\": $requestedSimIndex, \"simSubscriptionId\": ${subscriptions[requestedSimIndex].subscriptionId} }"
        //sends user SIM selection
        owner.eventPublisherRef
            .get()?.publish(
                EventType.SIM_SUBSCRIPTION_ID_CHOSEN,
                simEventData
            )
    }
}
