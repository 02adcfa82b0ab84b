/*
 * Each call returns a new, empty MutableLiveData for polled transaction status resources; as a
 * function object it can initialize a lazy property.
 */
package com.example

import androidx.lifecycle.MutableLiveData
import com.prirovia.gateway.data.models.PollStatusResponse
import com.prirovia.gateway.data.models.PriroviaTransaction

object PollStatusLiveDataFactory : () -> MutableLiveData<Resource<PollStatusResponse<PriroviaTransaction>>> {
    override fun invoke(): MutableLiveData<Resource<PollStatusResponse<PriroviaTransaction>>> {
        return MutableLiveData()
    }
}
