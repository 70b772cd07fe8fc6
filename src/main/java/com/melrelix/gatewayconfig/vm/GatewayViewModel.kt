/*
 * Runs EspTouch v2 Wi-Fi provisioning for gateways and keeps a local record of each gateway that
 * answers. createRequest builds the request from the cached Wi-Fi info and saves the password
 * through the repository. startProvisioning then runs the provisioner, with this view model as its
 * listener, until a timeout or a call to stopProvisioning. Each response is stored in the database
 * by MAC and then posted to resultLiveData. The other methods pass lookups and edits to the
 * repository (model) or observe the gateway table as a Flow.
 */
package com.melrelix.gatewayconfig.vm

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.espressif.iot.esptouch2.provision.EspProvisioningListener
import com.espressif.iot.esptouch2.provision.EspProvisioningRequest
import com.espressif.iot.esptouch2.provision.EspProvisioningResult
import com.espressif.iot.esptouch2.provision.EspProvisioner
import com.espressif.iot.esptouch2.provision.TouchNetUtil
import com.melrelix.common.base.BaseViewModel
import com.melrelix.gatewayconfig.R
import com.melrelix.gatewayconfig.app.GcApp
import com.melrelix.gatewayconfig.repo.GatewayRepo
import com.melrelix.gatewayconfig.room.AppDatabase
import com.melrelix.gatewayconfig.room.entity.ConfigGateway
import com.melrelix.gatewayconfig.room.entity.ConnectedWifi
import com.melrelix.gatewayconfig.util.NetworkUtil
import log.AppLog.log
import message.AppMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GatewayViewModel : BaseViewModel<GatewayRepo>(), EspProvisioningListener {

    private val logTag: String = "GatewayViewModel"
    private val provisioner = EspProvisioner(GcApp.getInstance())
    val resultLiveData = MutableLiveData<EspProvisioningResult>()
    /**
     * Timeout coroutine of the current provisioning run. Replacing it cancels the earlier run's
     * timer, so only the latest stopAction can fire.
     */
    private var job: Job? = null
    /**
     * Key that loadGateway looks up; callers set it before loading.
     */
    var mac: String = ""

    /**
     * Null results are ignored. The row is written before the result is posted, so observers of
     * resultLiveData can already query the stored gateway.
     */
    override fun onResponse(result: EspProvisioningResult?) {
        result?.let {
            log("dev_tag", "result0000= $result")
            val gwMac = it.bssid
            val gwIp = it.address.hostAddress
            Log.d(logTag, "ProvisionListener onResponse: $gwMac $gwIp")
            viewModelScope.launch(Dispatchers.Default) {
                addGateway(it.bssid, it.address.hostAddress)
                log("dev_tag", "result1111= $result")
                resultLiveData.postValue(result)
            }
        }
    }

    override fun onStart() {
        Log.d(logTag, "ProvisionListener onStart")
    }

    override fun onStop() {
        Log.d(logTag, "ProvisionListener onStop")
    }

    override fun onError(e: Exception?) {
        Log.d(logTag, "ProvisionListener onError")
    }

    /**
     * Drops the first row with this mac and inserts a new one with the new ip and the BSSID of the
     * cached Wi-Fi, so provisioning the same gateway again replaces its row instead of adding
     * another.
     */
    suspend fun addGateway(mac: String, ip: String) = withContext(Dispatchers.Default) {
        val wifiInfo = NetworkUtil.getCachedWifiInfo(GcApp.getInstance())
        val dao = AppDatabase.getOrCreate().configGatewayDao()
        val gateways = dao.findConfigsByMac(mac)
        if (gateways.isNotEmpty()) dao.delete(gateways[0])
        dao.insert(ConfigGateway(mac, ip, wifiInfo.bssid))
    }

    /**
     * With the default delayTimes of 60 000 ms, provisioning stops after one minute and stopAction
     * runs.
     */
    fun startProvisioning(request: EspProvisioningRequest, delayTimes: Long = 60_000, stopAction: () -> Unit) {
        job?.cancel()
        job = viewModelScope.launch {
            provisioner.startProvisioning(request, this@GatewayViewModel)
            delay(delayTimes)
            // This also cancels the job running this code, but stopAction still runs because no
            // suspension point follows.
            stopProvisioning()
            stopAction.invoke()
        }
    }

    /**
     * An early call cancels the timer at its delay, so stopAction is not invoked.
     */
    fun stopProvisioning() {
        provisioner.stopProvisioning()
        job?.cancel()
    }

    suspend fun deleteGateway(gateway: ConfigGateway) {
        model.deleteGateway(gateway)
    }

    suspend fun updateGateway(gateway: ConfigGateway) {
        model.updateGateway(gateway)
    }

    suspend fun loadGateway(): ConfigGateway? {
        return model.queryGateway(mac)
    }

    override fun createModel(msgLiveData: MutableLiveData<AppMessage>): GatewayRepo {
        return GatewayRepo(msgLiveData)
    }

    fun observeGateways(): Flow<List<ConfigGateway>> = AppDatabase.getOrCreate().configGatewayDao()
        .observeAll().flowOn(Dispatchers.Default)

    suspend fun getConnectedWifi(bssid: String): ConnectedWifi? {
        return model.queryWifiInfo(bssid)
    }

    fun checkLocationService(context: Context): AppMessage {
        // 定位服务未开启时返回
        if (!NetworkUtil.isLocationEnabled(context)) {
            val message = context.getString(R.string.request_message_location_service)
            // The code -10 marks a disabled location service. Otherwise the Wi-Fi check below
            // decides the result.
            return AppMessage(-10, message)
        }
        return NetworkUtil.checkWifiConnection(context)
    }

    fun createRequest(context: Context, password: String?, bssidSet: Boolean): EspProvisioningRequest {
        val wifiInfo = NetworkUtil.getCachedWifiInfo(context)
        // The password is saved asynchronously, and the request is returned without waiting for
        // the save to finish.
        viewModelScope.launch { model.updateWifiInfo(wifiInfo, password) }

        val ssid = TouchNetUtil.getSsidString(wifiInfo)
        // If the cached Wi-Fi has no BSSID, the bytes of a fixed zero string are used instead of a
        // converted address.
        val bssid = if (wifiInfo.bssid == null) "000000000000".toByteArray() else TouchNetUtil.convertBssid2Bytes(wifiInfo.bssid)
        val customData = if (bssidSet) "bssid_set".toByteArray() else null
        // The raw SSID bytes are preferred, with the bytes of the decoded SSID string as the
        // fallback. A null password is passed as null.
        return EspProvisioningRequest.Builder(context.applicationContext).setSSID(
            TouchNetUtil.getRawSsidBytesOrElse(wifiInfo, ssid.toByteArray())
        ).setBSSID(bssid).setReservedData(customData).setAESKey(null).setPassword(password?.toByteArray()).build()
    }
}
