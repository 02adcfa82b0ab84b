/*
 * Each call returns a new, empty MutableLiveData for Boolean response resources, so it can serve
 * as a lazy initializer.
 */
package com.example

import androidx.lifecycle.MutableLiveData
import com.prirovia.gateway.data.models.BaseReponseDataModel

object BooleanLiveDataFactory : () -> MutableLiveData<Resource<BaseReponseDataModel<Boolean>>> {
    override fun invoke(): MutableLiveData<Resource<BaseReponseDataModel<Boolean>>> {
        return MutableLiveData()
    }
}
