/*
 * Each call returns a new, empty MutableLiveData for market status response resources; as a
 * function object it can initialize a lazy property.
 */
package com.example

import androidx.lifecycle.MutableLiveData
import com.prirovia.gateway.data.models.BaseReponseDataModel
import com.prirovia.gateway.data.models.MarketStatusCheck

object MarketStatusLiveDataFactory : () -> MutableLiveData<Resource<BaseReponseDataModel<MarketStatusCheck>>> {
    override fun invoke(): MutableLiveData<Resource<BaseReponseDataModel<MarketStatusCheck>>> {
        return MutableLiveData()
    }
}
