/*
 * Lets subclass activities get ViewModels scoped to the activity, which ViewModelProvider keeps
 * across configuration changes.
 */
package com.melrelix.common.base

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

open class BaseActivity : AppCompatActivity() {
	protected fun <T : ViewModel> createViewModel(modelClass: Class<T>): T = ViewModelProvider(this).get(modelClass)
}
