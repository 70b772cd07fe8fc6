/*
 * Main-thread Handler tied to a lifecycle owner: it observes the owner from construction and
 * clears its queue when the owner is destroyed.
 */
package com.melrelix.common.model

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

class LifecycleHandler(private val lifecycleOwner: LifecycleOwner) : Handler(Looper.getMainLooper()), LifecycleObserver {

    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun clearMessage() {
        // A null token matches every pending callback and message.
        removeCallbacksAndMessages(null)
        lifecycleOwner.lifecycle.removeObserver(this)
    }

}
