/*
 * Application startup: it initializes MMKV storage and logs its root directory, then stores itself
 * as the process-wide instance. Next it runs AppManager.init() and finally configures AppGallery
 * Connect from a bundled JSON asset plus explicit credentials.
 */
package com.melrelix.gatewayconfig.app

import com.huawei.agconnect.AGConnectInstance
import com.huawei.agconnect.AGConnectOptionsBuilder
import com.melrelix.common.base.BaseApplication
import com.tencent.mmkv.MMKV
import manager.AppManager
import log.AppLog
import java.io.IOException

class GcApp : BaseApplication() {

    companion object {
        /**
         * This is set in onCreate, so calling getInstance() before onCreate throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var instance: GcApp
        fun getInstance(): GcApp = instance
    }

    override fun onCreate() {
        super.onCreate()
        AppLog.log(this, "TagApp: rootDir: " + MMKV.initialize(this))
        instance = this

        AppManager.init()

        initAgConnect()
    }

    private fun initAgConnect() {
        try {
            val optionsBuilder = AGConnectOptionsBuilder()
            optionsBuilder.setInputStream(assets.open("agconnect-services.json"))
            optionsBuilder.setClientId("YOUR_CLIENT_ID")
            optionsBuilder.setClientSecret("YOUR_CLIENT_SECRET")
            optionsBuilder.setApiKey("YOUR_API_KEY")
            optionsBuilder.setCPId("YOUR_CP_ID")
            optionsBuilder.setProductId("YOUR_PRODUCT_ID")
            optionsBuilder.setAppId("YOUR_APP_ID")

            AGConnectInstance.initialize(this, optionsBuilder)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

}
