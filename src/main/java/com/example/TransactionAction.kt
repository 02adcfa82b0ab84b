package com.example

/** What [TransactionViewModel.dispatch] asks of the server for the transaction screen. */
sealed class TransactionAction {
    /** Polls while the broker's page runs: the answer goes to [TransactionViewModel.pollTransactionStatus]. */
    object PollForTransactionStatus : TransactionAction()

    /** The status once the broker's page is left: the answer goes to [TransactionViewModel.transactionStatusLiveData]. */
    object TransactionStatus : TransactionAction()

    /** As [TransactionStatus], when the user gives up on the native login. */
    object ForcedTransactionStatus : TransactionAction()
}
