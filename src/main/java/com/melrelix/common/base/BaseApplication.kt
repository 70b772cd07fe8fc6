/*
 * Runs SdkInit at process start, then stores the application in the static instance, which stays
 * unset until that call returns.
 */
package com.melrelix.common.base

import android.annotation.SuppressLint
import android.app.Application
import sdk.SdkInit

open class BaseApplication : Application() {
	companion object {
		@SuppressLint("StaticFieldLeak")
		lateinit var instance: BaseApplication
	}
	
	override fun onCreate() {
		super.onCreate()
		
		SdkInit.init(this)
		
		instance = this
	}
}
