/*
 * Turns system broadcasts about the Wi-Fi network state and, from Android 9 on, location provider
 * changes into action strings on actionLiveData. The receiver is registered on the application
 * when this view model is created, so observers only compare the posted string with these two
 * action constants.
 */
package com.melrelix.gatewayconfig.vm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.os.Build
import androidx.lifecycle.MutableLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.melrelix.common.base.BaseViewModel
import com.melrelix.gatewayconfig.app.GcApp
import com.melrelix.gatewayconfig.repo.MsgRepo
import message.AppMessage

class ShareViewModel : BaseViewModel<MsgRepo>() {
    val actionLiveData = UnPeekLiveData<String>()

    private val stateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Both known actions post the action string itself; any other action is ignored.
            when (intent.action) {
                WifiManager.NETWORK_STATE_CHANGED_ACTION -> {
                    actionLiveData.value = intent.action
                }
                LocationManager.PROVIDERS_CHANGED_ACTION -> {
                    actionLiveData.value = intent.action
                }
            }
        }
    }

    init {

        val filter = IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        // Before Android 9 only the Wi-Fi action is listened to, so no location string is ever
        // posted there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION)
        }

        // Registering on the application instance ties the receiver to no single screen.
        GcApp.getInstance().registerReceiver(stateReceiver, filter)
    }

    override fun createModel(msgLiveData: MutableLiveData<AppMessage>): MsgRepo {
       return MsgRepo(msgLiveData)
    }
}
