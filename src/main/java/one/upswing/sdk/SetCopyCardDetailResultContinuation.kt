package one.upswing.sdk

suspend fun setCopyCardDetailResult(
  viewModel: CopyCardDetailsViewModel,
  cardDetails: InitiationResult
) {
  viewModel.cardDetailsFlow.emit(cardDetails)
}
