/*
 * Builds its repository once during construction by calling createModel with the message LiveData;
 * this runs before any subclass property is initialized.
 */
package com.melrelix.common.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import base.BaseRepo
import message.AppMessage

abstract class BaseViewModel<T : BaseRepo> : ViewModel() {
	
	protected open val liveData: MutableLiveData<AppMessage> = MutableLiveData<AppMessage>()
	
	@JvmField
	protected val model: T = createModel(liveData)
	
	protected fun getModel(): T {
		return model
	}
	
	abstract fun createModel(msgLiveData: MutableLiveData<AppMessage>): T
}
