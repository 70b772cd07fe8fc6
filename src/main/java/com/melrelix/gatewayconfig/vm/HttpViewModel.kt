package com.melrelix.gatewayconfig.vm

import androidx.lifecycle.MutableLiveData
import log.AppLog
import message.AppMessage
import app.network.ApiClient
import com.melrelix.common.base.BaseViewModel
import com.melrelix.gateway.http.entity.ConfigResponse
import com.melrelix.gateway.http.entity.HelloResponse
import com.melrelix.gateway.http.entity.RequestCommon
import com.melrelix.gateway.http.entity.RequestHttp
import com.melrelix.gateway.http.entity.RequestMqtt
import com.melrelix.gateway.http.entity.RequestOther
import com.melrelix.gateway.http.entity.RequestScan
import com.melrelix.gateway.http.entity.RequestUpgrade
import com.melrelix.gateway.http.entity.RequestWifi
import com.melrelix.gateway.http.entity.ResponseResult
import com.melrelix.gateway.http.entity.SetConfig
import com.melrelix.gateway.http.entity.VersionsResp
import com.melrelix.gatewayconfig.repo.HttpRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Each request first points the shared ApiClient at a host, so calls without a host argument go to
 * whichever host was set last.
 */
class HttpViewModel : BaseViewModel<HttpRepo>() {

    //get respose config
    var configResponse: ConfigResponse? = null
        /**
         * Holds the last config that came back with code 200; a failed fetch keeps the earlier
         * value.
         */
        private set

    //get respose version
    var helloResponse: HelloResponse? = null
        private set

    //All received data will be included in this object
    private val config = SetConfig("SetConfig", "abc")

    /**
     * get the available OTA versions from [host]
     */
    suspend fun getOTAVersion(host: String, upgradeConfig: RequestUpgrade): VersionsResp {
        ApiClient.host = host
        // A failed request comes back as a VersionsResp too, never as null.
        return model.requestVersions(upgradeConfig).also {
            AppLog.info("voctex", "set-upgrade == $it")
        }
    }

    /**
     * start an upgrade on [host]
     */
    suspend fun upgrade(host: String, upgradeConfig: RequestUpgrade): AppMessage {
        ApiClient.host = host
        return model.upgrade(upgradeConfig).let {
            AppLog.info("voctex", "set-upgrade == $it")
            AppMessage(it.code, it.msg)
        }
    }

    /**
     * get hello response from [host], then the config
     */
    suspend fun prepareConfig(host: String): AppMessage {
        ApiClient.host = host

        // The config is only fetched after hello returns 200; any other code is returned at once
        // and neither response field changes.
        val helloResult = model.getHello()
        val resultMsg: AppMessage
        if (helloResult.code != 200) {
            return AppMessage(helloResult.code, helloResult.msg)
        } else {
            helloResponse = helloResult.data
        }

        // The returned message is the config fetch's, so a 200 here means both requests succeeded.
        fetchConfig().let {
            resultMsg = AppMessage(it.code, it.msg)
            if (it.code == 200) configResponse = it.data
        }

        AppLog.debug("voctex", "get-response-config" + configResponse.toString())
        return resultMsg
    }

    /**
     * get response config
     */
    suspend fun fetchConfig(): ResponseResult<ConfigResponse> {
        // Sets no host and uses the one that the most recent call set on ApiClient.
        return model.getConfig()
    }

    suspend fun reboot(host: String): AppMessage {
        ApiClient.host = host
        return model.reboot().let {
            AppMessage(it.code, it.msg)
        }
    }

    suspend fun reset(host: String): AppMessage {
        ApiClient.host = host
        return model.clearConfig().let {
            AppMessage(it.code, it.msg)
        }
    }

    suspend fun setOtherEnabled(enable: Boolean) : AppMessage {
        // led_on is sent as 1 or 0; every other section goes out as null.
        return setConfig(
            other = RequestOther(
                led_on = if (enable) 1 else 0
            )
        )
    }

    /**
     * Save the received data to [config], send it and then clear it again
     */
    suspend fun setConfig(
        common: RequestCommon? = null,
        http: RequestHttp? = null,
        mqtt: RequestMqtt? = null,
        other: RequestOther? = null,
        scan: RequestScan? = null,
        wifi: RequestWifi? = null
    ): AppMessage {
        // One shared config object is filled, sent and then emptied, so each call sends only the
        // sections passed to it.
        return withContext(Dispatchers.IO) {
            config.apply {
                config.common = common
                config.http = http
                config.mqtt = mqtt
                config.other = other
                config.scan = scan
                config.wifi = wifi
            }
            AppLog.info("voctex", "set-request-config == $config")
            val resultMsg = model.setConfig(config).let {
                AppLog.info("voctex", "set-response-config == $it")
                AppMessage(it.code, it.msg)
            }
            // Clearing keeps sections from this call out of the next request.
            config.apply {
                config.common = null
                config.http = null
                config.mqtt = null
                config.other = null
                config.scan = null
                config.wifi = null
            }
            resultMsg
        }
    }

    override fun createModel(msgLiveData: MutableLiveData<AppMessage>): HttpRepo {
        return HttpRepo(msgLiveData)
    }
}
