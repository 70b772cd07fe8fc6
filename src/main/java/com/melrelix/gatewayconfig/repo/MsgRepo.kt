/*
 * Passes the message LiveData to BaseRepo and adds nothing else.
 */
package com.melrelix.gatewayconfig.repo

import androidx.lifecycle.MutableLiveData
import base.BaseRepo
import message.AppMessage

class MsgRepo(msgLiveData: MutableLiveData<AppMessage>) : BaseRepo(msgLiveData) {

}
