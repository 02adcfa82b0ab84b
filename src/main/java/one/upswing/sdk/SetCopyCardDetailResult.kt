/*
 * Pushes the card details into the tracker's flow, suspending until emitted.
 */
package one.upswing.sdk

suspend fun setCopyCardDetailResult(
  viewModel: CardDetailTracker,
  cardDetails: InitiationResult
) {
  viewModel.cardDetailsFlow.emit(cardDetails)
}
